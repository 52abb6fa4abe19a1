/*
 * Copies whatever ViewActivity holds in selectedText when the click arrives, so that field has to
 * be set before the copy action is used. A short toast then confirms the copy.
 */
package app.sms.helpers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.briribex.sms.ViewActivity;

/**
 * Puts the selected message on the clipboard.
 */
public class CopyClickListener implements View.OnClickListener {

    public ViewActivity activity;

    public CopyClickListener(ViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "content" is only the clip's label; the copied text replaces any earlier primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("content", activity.selectedText));
        Toast.makeText(activity, "\u067e\u06cc\u063a\u0627\u0645 \u0646\u0642\u0644 \u0634\u0648.", Toast.LENGTH_SHORT).show();
    }
}
