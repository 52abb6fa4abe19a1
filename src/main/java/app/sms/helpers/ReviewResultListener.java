/*
 * Receives the outcome of MainActivity's review request. On success it stores the ReviewInfo on
 * the activity and hands it straight back to the same reviewManager, which shows the review
 * dialog.
 */
package app.sms.helpers;

import androidx.annotation.NonNull;

import com.briribex.sms.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

/**
 * Launches the in-app review flow once the request for it succeeds. A failed request, as on a
 * device without the Play Store, is left alone.
 */
public class ReviewResultListener implements OnCompleteListener<ReviewInfo> {

    public MainActivity activity;

    public ReviewResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<ReviewInfo> task) {
        // getResult is read only after isSuccessful, because on a failed task it throws.
        if (task.isSuccessful()) {
            activity.reviewInfo = task.getResult();
            activity.reviewManager.launchReviewFlow(activity, activity.reviewInfo);
        }
    }
}
