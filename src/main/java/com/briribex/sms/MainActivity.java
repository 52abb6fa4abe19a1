/*
 * Runs the main menu screen. On creation it applies the stored light or dark choice, counts
 * launches in shared preferences and starts the AppLovin SDK. It asks Play for a review flow on
 * every launch after the first, and checks for an in-app update, listening for install progress
 * until the screen is destroyed. Menu taps go through onClick, which opens a category in
 * ViewActivity with an "SMScode" extra, swaps the love-SMS panels, opens the about or more-apps
 * screens, or, once enough launches have built up, shows a full-screen promo popup instead.
 * popUPad handles that popup's buttons using the appUrl and popUp fields that onClick just set.
 */
package com.briribex.sms;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.common.text.util.StringHelper;
import app.sms.helpers.AppPromoClickListener;
import app.sms.helpers.InstallHandler;
import app.sms.helpers.ReviewResultListener;
import app.sms.helpers.UpdateResultListener;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Two panels shown one at a time; loveSmsToggled is true while loveSms2Layout is the visible
     * one.
     */
    public RelativeLayout loveSms1Layout, loveSms2Layout;
    public boolean loveSmsToggled = false;

    /**
     * A single Bundle reused for every navigation from this screen; each category tap overwrites
     * its "SMScode" key rather than starting from an empty bundle.
     */
    public Bundle extras;
    public PopupWindow popUp;
    public Intent nextIntent, storeIntent;

    public CollapsingToolbarLayout toolbarLayout;
    public ImageView aboutImage, modeImage;
    public TextView modeText,telegramLinkView;

    /**
     * The initial 3 is replaced in onCreate by the stored launch count, so only the persisted
     * value matters.
     */
    public int timesOpened = 3;
    public boolean lightMode;

    /**
     * Backed by the "pashtoSMSsp" file, which holds "lightMode", the launch counter "timesCound"
     * and the promo switch "isPOPhaveTOShow".
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;


    /**
     * Filled by the promo switch in onClick; popUPad later reads appUrl to open the store page.
     */
    public String appUrl, appName;

    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;

    public static final int anchorId = 0;

    public AppUpdateManager updateManager;

    /**
     * Reacts only to the DOWNLOADED state, leaving an indefinite snackbar whose "Install" action
     * is handled by InstallHandler with this activity.
     */
    public InstallStateUpdatedListener installListener = state -> {

        if (state.installStatus() == InstallStatus.DOWNLOADED) {

            Snackbar snackbar=Snackbar.make(findViewById(android.R.id.content),"New App is ready",Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction("Install",new InstallHandler(MainActivity.this));
            snackbar.show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The same preference file is reopened in setThemes, so both places must keep this name in
        // step.
        prefs = getSharedPreferences("pashtoSMSsp", MODE_PRIVATE);
        editor = prefs.edit();

        lightMode = prefs.getBoolean("lightMode", true);

        // The mode is set before setContentView, so the first inflation of the layout already uses
        // the chosen day or night resources.
        if (lightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        setContentView(R.layout.activity_main);

        extras = new Bundle();


        toolbarLayout = findViewById(R.id.collapsing_toolbar_layout6);

        Typeface face = ResourcesCompat.getFont(this, R.font.parwan);
        toolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        toolbarLayout.setCollapsedTitleTextColor(Color.parseColor("#F65555"));
        toolbarLayout.setExpandedTitleColor(Color.parseColor("#F65555"));
        toolbarLayout.setCollapsedTitleTypeface(face);
        toolbarLayout.setExpandedTitleTypeface(face);

        aboutImage = findViewById(R.id.aboutIMG);

        modeImage = findViewById(R.id.modeIMG);
        modeText = findViewById(R.id.modeTXT);
        telegramLinkView=findViewById(R.id.telegramLink);

        loveSms2Layout = findViewById(R.id.loveSMS2);
        loveSms1Layout = findViewById(R.id.loveSMS1);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.status_bar));

        // The default of 1 means a first launch stores 2; each later launch, including the restart
        // done by setThemes, adds one more.
        timesOpened = prefs.getInt("timesCound", 1);
        timesOpened++;

        editor.putInt("timesCound", timesOpened);
        editor.apply();

        AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(this, configuration -> {
            // Nothing to do once the SDK is initialized
        });

        telegramLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
                startActivity(myIntent);
            }
        });

        // Light mode swaps the mode image's source, while dark mode sets the moon as its
        // background instead, alongside matching about art and label.
        if (lightMode) {
            modeImage.setImageResource(R.drawable.sunn);
            aboutImage.setImageResource(R.drawable.ic_colorful_stingrays);
            modeText.setText("روښانه حالت");
        } else {
            aboutImage.setImageResource(R.drawable.ic_confetti_doodles);
            modeText.setText("تاریکه حالت");
            modeImage.setBackgroundResource(R.drawable.moon);
        }



        // ratings

        SharedPreferences ratingPrefs = getSharedPreferences("ratingSP", MODE_PRIVATE);
        // The first launch only clears the flag, so the review flow is requested on the second
        // launch and every one after it.
        boolean isFirstTime = ratingPrefs.getBoolean("my_first_time", true);

        if (isFirstTime) {
            Log.d("Comments", "First time");
            SharedPreferences.Editor editor = ratingPrefs.edit();
            editor.putBoolean("my_first_time", false);
            editor.apply();
        } else {

            reviewManager = ReviewManagerFactory.create(this);

            Task<ReviewInfo> reviewInfoTask = reviewManager.requestReviewFlow();
            // ReviewResultListener receives the completed request with this activity.
            reviewInfoTask.addOnCompleteListener(new ReviewResultListener(this));

        }

        updateManager = AppUpdateManagerFactory.create(this);

        Task<AppUpdateInfo> appUpdateInfoTask = updateManager.getAppUpdateInfo();

        // Only a successful lookup reaches UpdateResultListener; a failed lookup is not handled
        // here.
        appUpdateInfoTask.addOnSuccessListener(new UpdateResultListener(this));

        // Registered last and removed in onDestroy, so each activity instance listens only while
        // it exists.
        updateManager.registerListener(installListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished instance, such as the one setThemes replaces, no longer offers the install.
        updateManager.unregisterListener(installListener);
    }

    @Override
    public void onClick(@NonNull View view) {

        // The random button skips both the promo check and the extras bundle.
        if (view.getId() == R.id.randombtn) {
            startActivity(new Intent(MainActivity.this, AllRandomActivity.class));
        } else {
            nextIntent = new Intent(MainActivity.this, ViewActivity.class);

            // The promo replaces the requested navigation only when more than six launches have
            // been counted and the user has not turned it off with foreverStop.
            boolean showPromo = prefs.getBoolean("isPOPhaveTOShow", true);
            //show app
            if (timesOpened > 6 && showPromo) {

                // Resetting to 0 and saving it below means the promo needs seven more launches
                // before it can appear again, since onCreate raises 0 to 1, 2 … 7.
                timesOpened = 0;

                // Math.random() lies in [0, 1), so multiplying by 9 and adding 1 yields an index
                // from 1 to 9; for example 0.5 gives 4 + 1 = 5.
                int idx = (int) (Math.random() * 9) + 1;


                View popupView = getLayoutInflater().inflate(R.layout.start_up_show_ad, null);

                // The true flag makes the popup focusable, so it takes touches and the back key
                // while shown.
                popUp = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popUp.setAnimationStyle(android.R.style.Animation_Dialog);
                popUp.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                popUp.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

                ImageView icon = popupView.findViewById(R.id.popIMG);
                TextView titleTXT = popupView.findViewById(R.id.popUPTitle);
                LinearLayout popuplayout = popupView.findViewById(R.id.popuplayout);

                switch (idx) {

                    case 0:
                        appUrl = "https://play.google.com/store/apps/details?id=com.example.promoapp1&hl=en_US&gl=US";
                        appName = StringHelper.combineStrings(this, R.string.more_apps_quran, R.string.more_apps_name_quran);
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.quran_icon));
                        break;

                    case 1:

                        appUrl = "https://play.google.com/store/apps/details?id=com.example.promoapp2&hl=en_US&gl=US";
                        appName = StringHelper.combineStrings(this, R.string.more_apps_jokes, R.string.more_apps_name_joke);
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.joke_pic));
                        break;

                    case 2:

                        appUrl = "https://play.google.com/store/apps/details?id=com.example.promoapp3&hl=en_US&gl=US";
                        appName = StringHelper.combineStrings(this, R.string.more_apps_namaz, R.string.more_apps_name_namaz);
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.namaz));
                        break;
                    case 3:
                        appUrl = "https://play.google.com/store/apps/details?id=com.example.promoapp4&hl=en_US&gl=US";
                        appName = StringHelper.combineStrings(this, R.string.more_apps_ecg, R.string.more_apps_name_ecg);
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.ecg_icon));
                        break;
                    case 4:
                        appUrl = "https://play.google.com/store/apps/details?id=com.example.promoapp5";
                        appName = StringHelper.combineStrings(this, R.string.more_apps_dic, R.string.more_apps_name_dic);
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.dic));
                        break;
                    case 5:
                        appUrl = "https://play.google.com/store/apps/details?id=com.example.promoapp6";
                        appName = StringHelper.combineStrings(this, R.string.more_apps_terminology, R.string.more_apps_name_terminology);
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.terminology));
                        break;
                    case 6:
                        appUrl = "https://play.google.com/store/apps/details?id=com.example.promoapp7";
                        appName = StringHelper.combineStrings(this, R.string.more_apps_english, R.string.more_apps_name_english);
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.english));
                        break;
                    case 7:
                        appUrl = "https://play.google.com/store/apps/details?id=com.example.promoapp8";
                        appName = StringHelper.combineStrings(this, R.string.more_apps_larshod, R.string.more_apps_name_larshod);
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.larshod));
                        break;
                    case 8:
                        appUrl = "https://play.google.com/store/apps/details?id=com.example.promoapp9";
                        appName = StringHelper.combineStrings(this, R.string.more_apps_player, R.string.more_apps_name_player);
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.player));
                        break;
                    case 9:
                        appUrl = "https://play.google.com/store/apps/details?id=com.example.promoapp10";
                        appName = StringHelper.combineStrings(this, R.string.more_apps_periodic, R.string.more_apps_name_period);
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.periodic));
                        break;

                }


                // appName is whatever the chosen case built from two string resources through
                // StringHelper.
                titleTXT.setText(appName);
                // AppPromoClickListener gets this activity and handles taps on the popup body.
                popuplayout.setOnClickListener(new AppPromoClickListener(this));
                // Saving the reset counter here is what stops the promo from appearing again on
                // the next launch.
                editor.putInt("timesCound", timesOpened);
                editor.apply();

            } else { // end show

                // Category buttons only set "SMScode" and leave nextIntent pointing at
                // ViewActivity; aboutUS and moreAPPS replace the intent but still attach the
                // shared extras.
                switch (view.getId()) {

                    case R.id.jokeBTN:
                        extras.putString("SMScode", "joke");
                        break;

                    case R.id.shayeriBTN:
                        extras.putString("SMScode", "long");
                        break;

                    case R.id.love_fun:
                        extras.putString("SMScode", "funny");
                        break;

                    case R.id.love_love:
                        extras.putString("SMScode", "love");
                        break;

                    case R.id.love_sad:
                        extras.putString("SMScode", "sad");
                        break;

                    case R.id.trueBTN:
                        extras.putString("SMScode", "true");

                        break;

                    case R.id.islamicBTN:
                        extras.putString("SMScode", "islam");

                        break;


                    // Toggling the panels returns early, so this button never starts an activity.
                    case R.id.loveSMSbtn:

                        if (loveSmsToggled) {
                            loveSms1Layout.setVisibility(View.VISIBLE);
                            loveSms2Layout.setVisibility(View.INVISIBLE);
                            loveSmsToggled = false;
                        } else {
                            loveSms1Layout.setVisibility(View.INVISIBLE);
                            loveSms2Layout.setVisibility(View.VISIBLE);
                            loveSmsToggled = true;
                        }
                        return;


                    case R.id.aboutUS:
                        nextIntent = new Intent(MainActivity.this, AboutActivity.class);
                        break;

                    case R.id.moreAPPS:
                        nextIntent = new Intent(MainActivity.this, MoreApps.class);
                        break;

                    // Any other id falls through to ViewActivity with whatever the shared bundle
                    // already holds.
                    default:
                        break;

                }
                nextIntent.putExtras(extras);
                startActivity(nextIntent);
            }
        }

    }

    /**
     * Acts on the promo popup, so popUp and appUrl must already be set by onClick. Every branch
     * dismisses the popup.
     */
    public void popUPad(View view) {
        switch (view.getId()) {
            case R.id.moreAppBtn4:
            case R.id.downloadTXT:
                // Opens the Play listing picked in onClick through a generic VIEW intent.
                storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                startActivity(storeIntent);
                popUp.dismiss();
                break;

            case R.id.foreverStop:
                // Once this is false, the promo branch of onClick is never taken again.
                editor.putBoolean("isPOPhaveTOShow", false);
                editor.apply();

                popUp.dismiss();
                break;

            default:
                popUp.dismiss();
                break;
        }
    }


    /**
     * Flips the stored "lightMode" value and recreates the screen, so onCreate applies the new
     * night mode and the matching images.
     */
    public void setThemes(@NonNull View view) {

        // Rereads the value from storage rather than trusting the field, which it then overwrites
        // with the old value.
        prefs = getSharedPreferences("pashtoSMSsp", MODE_PRIVATE);
        lightMode = prefs.getBoolean("lightMode", true);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("lightMode", !lightMode);
        editor.apply();

        // Finishing first and then starting the same intent gives a fresh instance; the old one's
        // onDestroy unregisters its install listener.
        finish();
        startActivity(getIntent());

        // Zero animations make the restart look like an in-place theme change.
        overridePendingTransition(0, 0);


    }

}
