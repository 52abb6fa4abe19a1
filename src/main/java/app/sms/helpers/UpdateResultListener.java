/*
 * Runs only when MainActivity's updateManager fetches AppUpdateInfo successfully; a failed fetch
 * never reaches it. When Play reports an update that may be installed the flexible way, it opens
 * Play's confirmation with MainActivity as host and anchorId as the request code.
 */
package app.sms.helpers;

import android.content.IntentSender;
import android.util.Log;

import com.briribex.sms.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Starts a flexible update when the Play Store has one. Its download goes on in the background,
 * and MainActivity.installListener offers the install when it ends.
 */
public class UpdateResultListener implements OnSuccessListener<AppUpdateInfo> {

    public MainActivity activity;

    public UpdateResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // An update that allows only the immediate type is skipped, and so is a state with no
        // update or one already in progress.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                activity.updateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, MainActivity.anchorId);
            } catch (IntentSender.SendIntentException e) {
                // A failed start is only logged, and the app goes on without the update.
                Log.d("UPDATE", e.getMessage());
            }
        }
    }
}
