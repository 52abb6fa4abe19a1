/*
 * Serves as the snackbar's action and asks MainActivity's shared update manager to install the
 * flexible update that has finished downloading.
 */
package app.sms.helpers;

import android.view.View;

import com.briribex.sms.MainActivity;

/**
 * The Install action of the "New App is ready" snackbar: installs the downloaded update.
 */
public class InstallHandler implements View.OnClickListener {

    public MainActivity activity;

    public InstallHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.updateManager.completeUpdate();
    }
}
