/*
 * Forwards clicks from MainActivity's promo popup to its popUPad method and passes the clicked
 * view on unchanged; each instance reaches its one activity through the public field.
 */
package app.sms.helpers;

import android.view.View;

import com.briribex.sms.MainActivity;

/**
 * A tap on the promo popup's background goes to popUPad, which dismisses the popup.
 */
public class AppPromoClickListener implements View.OnClickListener {

    public MainActivity activity;

    public AppPromoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.popUPad(view);
    }
}
