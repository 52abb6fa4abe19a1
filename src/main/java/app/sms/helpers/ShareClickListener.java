/*
 * Builds an ACTION_SEND intent that carries ViewActivity's selectedText and starts it through a
 * system chooser, so the user picks the receiving app every time.
 */
package app.sms.helpers;

import android.content.Intent;
import android.view.View;

import com.briribex.sms.ViewActivity;

/**
 * Sends the selected message to whichever app the user picks.
 */
public class ShareClickListener implements View.OnClickListener {

    public ViewActivity activity;

    public ShareClickListener(ViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The plain-text type limits the chooser to apps that accept text.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.selectedText);
        activity.startActivity(Intent.createChooser(intent, "\u062f \u0645\u0644\u06ab\u0631\u0648 \u0633\u0631\u0647 \u0634\u0631\u06cc\u06a9 \u06a9\u0693\u064a"));
    }
}
