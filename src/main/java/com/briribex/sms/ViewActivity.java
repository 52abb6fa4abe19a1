/*
 * Lists the messages of one category. It reads the "SMScode" extra, loads matching rows from the
 * shared SmsDatabaseHelper into a numbered list, and titles the screen by that code. Tapping a row
 * opens a full-screen popup with the message text and share, copy and favorite actions, and stores
 * the tapped row in selectedPosition and selectedText for those listeners. A click counter paces
 * interstitial ads, and the back button may also show one before leaving.
 */
package com.briribex.sms;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.sms.helpers.AdEventListener;
import app.sms.helpers.CopyClickListener;
import app.sms.helpers.FavoriteClickListener;
import app.sms.helpers.PopupDismissListener;
import app.sms.helpers.ShareClickListener;
import app.sms.helpers.SmsDatabaseHelper;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.ArrayList;

public class ViewActivity extends AppCompatActivity {

    public String smsCode, selectedText;
    //Variables
    public ListView listView;
    /**
     * Holds strings of the form "n. message", numbered from 1 in query order.
     */
    public ArrayList items;
    public TextView titleView;
    public int selectedPosition;
    public MaxInterstitialAd interstitialAd;
    public int adLoadCount;

    public ArrayAdapter adapter;

    public PopupWindow popUp;

    /**
     * Starts at 3, so the first interstitial can come sooner than later ones, which need the
     * counter to climb again from 0.
     */
    public int adClickCount = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view);

        getSharedPreferences("pashtoSMSsp", MODE_PRIVATE);

        listView = findViewById(R.id.listView);

        /**
         *
         * Type of SMS is get from getExtras from previews Intent
         *
         */
        smsCode = getIntent().getExtras().getString("SMScode");

        titleView = findViewById(R.id.title_tv);

        //set data to ListView from DB

        if (SmsDatabaseHelper.instance == null) {
            // The singleton is created lazily with the application context and reused by every
            // later instance of this screen.
            SmsDatabaseHelper.instance = new SmsDatabaseHelper(getApplicationContext());
        }
        SmsDatabaseHelper dbHelper = SmsDatabaseHelper.instance;
        dbHelper.database = dbHelper.openHelper.getWritableDatabase();
        ArrayList list = new ArrayList<>();
        // The category code is passed as a bound argument, not concatenated into the SQL.
        dbHelper.cursor = dbHelper.database.rawQuery("select sms from SmsTB where type = ?", new String[]{String.valueOf(smsCode)});
        int number = 0;
        // Numbering starts at 1, so the first row becomes "1. " plus its text and position p
        // always carries the prefix p + 1.
        while (dbHelper.cursor.moveToNext()) {
            number++;
            list.add(number + ". " + dbHelper.cursor.getString(0));
        }
        // The cursor is closed once the list is built; the helper's database stays open.
        dbHelper.cursor.close();
        items = list;
        adapter = new ArrayAdapter(this, R.layout.for_adapter_night, R.id.adapterTXT, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint({"ResourceAsColor", "SetTextI18n"})
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

                // Saved before any listener is created so the popup actions see the tapped row.
                selectedPosition = position;

                View popupView = getLayoutInflater().inflate(R.layout.pop_up_ad_block_land, null);

                popUp = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popUp.setAnimationStyle(android.R.style.Animation_Dialog);
                popUp.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                popUp.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

                LinearLayout popuplayout = popupView.findViewById(R.id.popuplayout);
                TextView msgBoxTXT = popupView.findViewById(R.id.viewText);
                // Drops the "n. " prefix added when the list was built, so "3. text" and "12. text"
                // show as "text".
                msgBoxTXT.setText(items.get(selectedPosition).toString().substring(String.valueOf(selectedPosition + 1).length() + 2));

                popuplayout.setOnClickListener(new PopupDismissListener(ViewActivity.this));

                RelativeLayout shareLayout = popupView.findViewById(R.id.shareLayout);
                shareLayout.setOnClickListener(new ShareClickListener(ViewActivity.this));

                RelativeLayout copyLayout = popupView.findViewById(R.id.copyLayout);
                copyLayout.setOnClickListener(new CopyClickListener(ViewActivity.this));

                RelativeLayout heartLayout = popupView.findViewById(R.id.heartLayout);
                heartLayout.setOnClickListener(new FavoriteClickListener(ViewActivity.this));

                // This is the adapter's row text, so selectedText still includes the "n. " prefix,
                // unlike the popup text.
                TextView rowText = v.findViewById(R.id.adapterTXT);

                selectedText = rowText.getText().toString();

                // From the initial 3, the fifth tap lifts the count to 8, which passes the > 7
                // check; after a reset to 0, eight taps are needed.
                adClickCount++;

                // An ad that is not ready does not reset the counter, so the next tap checks
                // again.
                if (interstitialAd.isReady() && adClickCount > 7) {

                    adClickCount = 0;
                    interstitialAd.showAd();
                }

            }
        });

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.status_bar));

        // Interstitial Ad
        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);
        // The item click listener above reads interstitialAd, which is only safe because taps
        // cannot arrive before onCreate finishes assigning it here.
        interstitialAd.setListener(new AdEventListener(this));

        // Load the first ad
        interstitialAd.loadAd();

//ADview
        MaxAdView adView = findViewById(R.id.adViewView);
        // The banner loads independently of the interstitial pacing.
        adView.loadAd();

        // Set title
        switch (smsCode) {
            // Any code not listed leaves the title as the layout defines it.
            case "true":
                titleView.setText(getResources().getString(R.string.truex));
                break;

            case "joke":
                titleView.setText(getResources().getString(R.string.joke));
                break;

            case "long":
                titleView.setText(getResources().getString(R.string.longx));
                break;

            case "funny":
                titleView.setText(getResources().getString(R.string.funnyx));
                break;

            case "love":
                titleView.setText(getResources().getString(R.string.lovex));
                break;

            case "sad":
                titleView.setText(getResources().getString(R.string.sadx));
                break;

            case "islam":
                titleView.setText(getResources().getString(R.string.islamx));
                break;

            default:
                break;
        }
    }

    /**
     * Duties of back IMG BTN in action bar
     *
     * @param view Onclick
     */
    public void goBack(View view) {

        // Routes the toolbar back button through onBackPressed so it gets the same ad check.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // Check if ad exists
        if (interstitialAd.isReady()) interstitialAd.showAd();

        // The activity still closes right after showing the ad.
        super.onBackPressed();
    }
}
