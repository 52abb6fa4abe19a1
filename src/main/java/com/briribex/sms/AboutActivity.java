/*
 * Shows a static about screen with system bars tinted to the app's status-bar color, and opens
 * external web pages in whatever app handles a view intent when one of its link buttons is
 * clicked.
 */
package com.briribex.sms;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by onClick from the clicked view's id just before it is started, and it keeps its value
     * between clicks.
     */
    public Intent linkIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.status_bar));

    }




    @Override
    public void onClick(View v) {
        // The whole lookup and launch sit in the try, so a failure such as no installed app being
        // able to open the link is logged instead of crashing the screen.
        try {




        switch (v.getId()) {

            case R.id.about_fbbtn:
                linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleApps/"));
                break;
            case R.id.about_tlgm_btn:
                linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleApps"));
                break;
            case R.id.about_ytube_btn:
                linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                break;

            case R.id.play_store_icon:

                linkIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                break;




        }

            startActivity(linkIntent);
        } catch (Exception e) {
            Log.d("ERROR ABOUTX", e.getMessage());
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and leaves through the normal back
     * handling, exactly like the system back button.
     */
    public void goBack(View v) {
        onBackPressed();
    }
}
