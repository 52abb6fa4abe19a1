/*
 * Closes ViewActivity's current message popup through its public popUp field, which must already
 * hold a window when the click arrives.
 */
package app.sms.helpers;

import android.view.View;

import com.briribex.sms.ViewActivity;

/**
 * A tap on the message popup's background closes it.
 */
public class PopupDismissListener implements View.OnClickListener {

    public ViewActivity activity;

    public PopupDismissListener(ViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.popUp.dismiss();
    }
}
