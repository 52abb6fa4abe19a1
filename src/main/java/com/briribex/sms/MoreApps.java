/*
 * Builds the promoted-apps screen in code. For each index it makes one TextView row from the
 * matching entries of three parallel static arrays: the joined label, a start-edge icon, and the
 * store link stored as the row's tag. A single onClick on the activity serves every row by reading
 * that tag. goBack gives a view click the same effect as the back key.
 */
package com.briribex.sms;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.common.text.util.StringHelper;

/**
 * Lists the developer's other apps, the ones that MainActivity's promo names, each opening its
 * store page.
 */
public class MoreApps extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index i of this array, appStrings and appIcons describes the same app. The loop runs over
     * this array's length, so the other two must have at least as many entries.
     */
    public static final String[] appUrls = {
            "https://play.google.com/store/apps/details?id=com.example.promoapp1&hl=en_US&gl=US",
            "https://play.google.com/store/apps/details?id=com.example.promoapp2&hl=en_US&gl=US",
            "https://play.google.com/store/apps/details?id=com.example.promoapp3&hl=en_US&gl=US",
            "https://play.google.com/store/apps/details?id=com.example.promoapp4&hl=en_US&gl=US",
            "https://play.google.com/store/apps/details?id=com.example.promoapp5",
            "https://play.google.com/store/apps/details?id=com.example.promoapp6",
            "https://play.google.com/store/apps/details?id=com.example.promoapp7",
            "https://play.google.com/store/apps/details?id=com.example.promoapp8",
            "https://play.google.com/store/apps/details?id=com.example.promoapp9",
            "https://play.google.com/store/apps/details?id=com.example.promoapp10"};

    /**
     * StringHelper joins each pair with a space, the first resource before the second; the last
     * pair is expected to read "Periodic Table in Pashto".
     */
    public static final int[][] appStrings = {
            {R.string.more_apps_quran, R.string.more_apps_name_quran},
            {R.string.more_apps_jokes, R.string.more_apps_name_joke},
            {R.string.more_apps_namaz, R.string.more_apps_name_namaz},
            {R.string.more_apps_ecg, R.string.more_apps_name_ecg},
            {R.string.more_apps_dic, R.string.more_apps_name_dic},
            {R.string.more_apps_terminology, R.string.more_apps_name_terminology},
            {R.string.more_apps_english, R.string.more_apps_name_english},
            {R.string.more_apps_larshod, R.string.more_apps_name_larshod},
            {R.string.more_apps_player, R.string.more_apps_name_player},
            {R.string.more_apps_periodic, R.string.more_apps_name_period}};

    /**
     * Each icon is drawn at the row's start edge at the drawable's own size.
     */
    public static final int[] appIcons = {R.drawable.quran_icon, R.drawable.joke_pic, R.drawable.namaz,
            R.drawable.ecg_icon, R.drawable.dic, R.drawable.terminology, R.drawable.english,
            R.drawable.larshod, R.drawable.player, R.drawable.periodic};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        // The status bar and the navigation bar share one colour resource.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.status_bar));

        LinearLayout appsList = findViewById(R.id.appsList);
        // Converts 16 dp to pixels: at a density of 2.0 this gives 32 px of side padding and icon
        // gap, and 16 px above and below.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < appUrls.length; i++) {
            TextView row = new TextView(this);
            row.setText(StringHelper.combineStrings(this, appStrings[i][0], appStrings[i][1]));
            // Relative placement puts the icon left of the text in left-to-right layouts and right
            // of it in right-to-left ones.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(appIcons[i], 0, 0, 0);
            row.setCompoundDrawablePadding(padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            // The URL travels on the view, so onClick needs no index lookup.
            row.setTag(appUrls[i]);
            row.setOnClickListener(this);
            appsList.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Every row's tag is a String from appUrls, so the cast holds for the views wired
            // here.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getTag())));
        } catch (Exception e) {
            // Logged instead of crashing, e.g. when no installed app can open the link.
            Log.d("ERROR MOREAPPS", e.getMessage());
        }
    }

    public void goBack(View v) {
        // A click on any view acts like the back key.
        onBackPressed();
    }
}
