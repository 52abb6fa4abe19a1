/*
 * Loads every row of the SmsTB table into memory and shows one message at a time, starting at a
 * random entry. Next picks an unvisited entry, either at random or in order depending on
 * shuffleOn, and history records each shown index so Back can step back through them. renderSms
 * displays the entry at currentIndex and counts renders to space out interstitial ads, which are
 * also shown when leaving. Copy and share both act on the message at currentIndex.
 */
package com.briribex.sms;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import common.app.helpers.InterstitialAdListener;
import app.sms.helpers.SmsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class AllRandomActivity extends AppCompatActivity {


    public TextView smsTextView, categoryTextView, idTextView;

    /**
     * Each row maps ID to a 1-based position string, SMS to column 0 and CAT to column 1 of the
     * table.
     */
    public ArrayList<HashMap<String ,String>> smsList;
    /**
     * Index into smsList of the message on screen; renderSms, copy and share all read it.
     */
    public int currentIndex = 0;

    public CardView nextCard, copyCard, shareCard, shuffleCard, backCard;

    /**
     * When true, Next draws random indexes; otherwise it advances by one.
     */
    public boolean shuffleOn = true;

    /**
     * Indexes in the order they were shown, the last being the current one; Next appends, Back
     * pops, and it is cleared once it holds as many entries as smsList.
     */
    public ArrayList<Integer> history;

    public MaxInterstitialAd interstitialAd;
    /**
     * Starting at 4 lets the first interstitial come early: renderSms increments before testing >
     * 7, so renders give 5, 6, 7, 8 and the fourth render can show an ad.
     */
    public int adCounter = 4;

    public int adLoadCount;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_random);

        smsTextView = findViewById(R.id.mainTv);
        categoryTextView = findViewById(R.id.catTv);
        idTextView = findViewById(R.id.idTv);

        nextCard = findViewById(R.id.goNextBtn);
        copyCard = findViewById(R.id.goCopyBtn);
        shareCard = findViewById(R.id.goShareBtn);
        shuffleCard = findViewById(R.id.shuffleBtn);
        backCard = findViewById(R.id.goBackBtn);

        history = new ArrayList<>();

        // Loading starts at once so the ad may be ready by the time renderSms or onBackPressed
        // checks isReady.
        interstitialAd = new MaxInterstitialAd( "2adeaae435a8eb81", this );

        interstitialAd.setListener(new InterstitialAdListener(this));

        interstitialAd.loadAd();

        MaxAdView adView = findViewById(R.id.adViewALL);
        adView.loadAd();

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.status_bar));

        // lazily create the shared database helper
        if (SmsDatabaseHelper.instance == null) {
            SmsDatabaseHelper.instance = new SmsDatabaseHelper(getApplicationContext());
        }
        SmsDatabaseHelper helper = SmsDatabaseHelper.instance;
        helper.database = helper.openHelper.getWritableDatabase();


        // fetch data from database, and fill arraylists
        ArrayList<HashMap<String,String>> list = new ArrayList<>();
        helper.cursor = helper.database.rawQuery("select * from SmsTB ", new String[0]);
        // Rows are numbered from 1 in query order, so the shown ID is a position in this list, not
        // a stored key.
        int i =1;
        while (helper.cursor.moveToNext()) {

            HashMap<String, String> row = new HashMap<>();
            row.put("ID", ""+i);

            row.put("SMS",helper.cursor.getString(0));
            row.put("CAT", helper.cursor.getString(1));

            list.add(row);

            i++;
        }
        helper.cursor.close();

        // put arraylist to the original list
        smsList = list;

        // show random sms first time when the activity is onCreate

        currentIndex = new Random().nextInt(smsList.size());
        // The random first index is the base of history; with an empty table the nextInt(0) call
        // above throws before this point.
        history.add(currentIndex);

        renderSms();

        nextCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back is re-enabled on Next because history will then hold at least two entries.
                if (!backCard.isClickable()) {
                    backCard.setElevation(5);
                    backCard.setClickable(true);
                }

                // Once every entry has been visited, a new round starts, so that the draw below ends.
                if (history.size() >= smsList.size()) history.clear();

                // In shuffle mode the loop redraws until it lands on an index not yet in history;
                // in order mode it steps forward past visited ones. Example: size 3, shuffle off,
                // currentIndex 1, history [1] gives 2.
                do {
                    currentIndex  = shuffleOn ? new Random().nextInt(smsList.size()) : currentIndex + 1;
                } while (history.contains(currentIndex));

                // when reach the end, back to zero index
                if (currentIndex >= smsList.size()) currentIndex = 0;

                history.add(currentIndex);

                renderSms();


            }
        });

        backCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the current index and shows the one before it; if that leaves history
                // empty, nothing is rendered.
                if (!history.isEmpty()) {
                    history.remove(history.size() - 1);

                    if (!history.isEmpty()) {
                        currentIndex = history.get(history.size() - 1);
                        renderSms();
                    }
                }

                // Back is disabled when only the starting entry or nothing is left, matching its
                // state at startup.
                if (history.size() <= 1) {
                    backCard.setElevation(0);
                    backCard.setClickable(false);
                }

            }
        });


        copyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the message text of the current entry, not its category or ID.
                ClipData clip = ClipData.newPlainText("content", smsList.get(currentIndex).get("SMS"));
                clipboard.setPrimaryClip(clip);

                Toast.makeText(AllRandomActivity.this, "\u067e\u06cc\u063a\u0627\u0645 \u0646\u0642\u0644 \u0634\u0648.", Toast.LENGTH_SHORT).show();

            }
        });

        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares the current message as plain text through a system chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, smsList.get(currentIndex).get("SMS"));
                startActivity(Intent.createChooser(intent, "\u062f \u0645\u0644\u06ab\u0631\u0648 \u0633\u0631\u0647 \u0634\u0631\u06cc\u06a9 \u06a9\u0693\u064a"));

            }
        });


        // shuffleOn starts true, so this gives the raised look only when shuffle is off; elevation
        // 0 marks shuffle on.
        if (!shuffleOn) {

            shuffleCard.setElevation(5);

        } else  shuffleCard.setElevation(0);


        shuffleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shuffleOn = !shuffleOn;

                shuffleCard.setElevation(shuffleOn ? 0 : 5);

                Toast.makeText(AllRandomActivity.this, shuffleOn ? "Shuffle ON" : "Shuffle OFF", Toast.LENGTH_SHORT).show();
            }
        });


        // Back starts disabled because history holds only the first entry.
        backCard.setElevation(0);
        backCard.setClickable(false);
    }

    /**
     * Maps the CAT code to a localized label, with unknown codes shown as "-", and fills the three
     * text views. It then counts this render, from Next and Back alike, toward the ad pacing;
     * after an ad shows, the count restarts at 0, so eight more renders are needed.
     */
    public final void renderSms() {

        String category = "";

        switch (smsList.get(currentIndex).get("CAT")) {
            case "joke": category = getResources().getString(R.string.joke); break;
            case "islam": category = getResources().getString(R.string.islamx); break;
            case "true": category = getResources().getString(R.string.truex); break;
            case "love": category = getResources().getString(R.string.lovex); break;
            case "sad": category = getResources().getString(R.string.sadx); break;
            case "funny": category = getResources().getString(R.string.funnyx); break;
            case "long": category = getResources().getString(R.string.longx); break;
            default:
                category = "-";
        }

        smsTextView.setText(smsList.get(currentIndex).get("SMS"));
        categoryTextView.setText("\u06a9\u067c\u06ab\u0648\u0631\u064a: " + category);

        idTextView.setText(" ID: " + smsList.get(currentIndex).get("ID"));

               adCounter++;

        // If the ad is not loaded the counter keeps growing, so the ad shows on the first render
        // after loading finishes.
        if (interstitialAd.isReady() && adCounter > 7) {

            interstitialAd.showAd();

            adCounter = 0;


        }


    }



    @Override
    public void onBackPressed() {
        // Back navigation starts first, and then an interstitial that is already loaded is shown
        // as well.
        super.onBackPressed();

        if (interstitialAd.isReady()) interstitialAd.showAd();
    }

    /**
     * Takes a View so it can serve as a click handler, and routes through onBackPressed so leaving
     * here can also trigger the ad.
     */
    public void goBack(View v) {

        onBackPressed();

    }


}
