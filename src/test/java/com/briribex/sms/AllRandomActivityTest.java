/*
 * Robolectric checks for AllRandomActivity. It shows one of 21 messages with a category and a
 * 1-based id, and steps forward in order or in shuffled order while keeping a history for the back
 * button. It also copies and shares the shown message and manages its interstitial through
 * InterstitialAdListener.
 */
package com.briribex.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.sms.helpers.SmsDatabaseHelper;

import com.applovin.mediation.ads.MaxInterstitialAd;

import common.app.helpers.InterstitialAdListener;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AllRandomActivityTest {

    AllRandomActivity activity;

    @Before
    public void open() {
        // Clearing the static helper means each activity here starts without a helper left by an
        // earlier case, which belonged to another Robolectric application.
        SmsDatabaseHelper.instance = null;
        activity = Robolectric.buildActivity(AllRandomActivity.class).setup().get();
    }

    String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAMessageWithItsCategoryAndId() {
        // The bundled data gives 21 messages across all categories.
        assertEquals(21, activity.smsList.size());
        int index = activity.currentIndex;
        assertEquals(activity.smsList.get(index).get("SMS"), shown(R.id.mainTv));
        // The id shown is the zero-based index plus one, after a leading space.
        assertEquals(" ID: " + (index + 1), shown(R.id.idTv));
        assertFalse(shown(R.id.catTv).endsWith("-"));
    }

    @Test
    public void nextInOrderThenBackThroughTheHistory() {
        // Shuffle starts on; this click turns it off, as the toast confirms, so the next step goes
        // in order.
        activity.findViewById(R.id.shuffleBtn).performClick();
        assertEquals("Shuffle OFF", ShadowToast.getTextOfLatestToast());
        int first = activity.currentIndex;
        activity.findViewById(R.id.goNextBtn).performClick();
        // In order, the next index is one more and wraps after the last: from 20 it goes to 0.
        assertEquals((first + 1) % 21, activity.currentIndex);
        // Moving forward leaves an entry to return to, so the back button becomes clickable.
        assertTrue(activity.findViewById(R.id.goBackBtn).isClickable());

        activity.findViewById(R.id.goBackBtn).performClick();
        assertEquals(first, activity.currentIndex);
        assertEquals(activity.smsList.get(first).get("SMS"), shown(R.id.mainTv));
        // Back at the first message there is no earlier entry, so the button stops taking clicks.
        assertFalse(activity.findViewById(R.id.goBackBtn).isClickable());
    }

    @Test
    public void shuffleShowsEveryMessageOnceThenStartsAgain() {
        // The opening message plus 20 more steps makes 21 messages with shuffle on.
        for (int next = 1; next < 21; next++) {
            activity.findViewById(R.id.goNextBtn).performClick();
        }
        // Twenty-one distinct indexes in history mean no message repeated before all of them were
        // shown.
        assertEquals(21, new java.util.HashSet<>(activity.history).size());
        activity.findViewById(R.id.goNextBtn).performClick();
        // The 22nd step starts a new round, with history holding only the new message.
        assertEquals(1, activity.history.size());
    }

    @Test
    public void copiesAndSharesTheShownMessage() {
        String sms = activity.smsList.get(activity.currentIndex).get("SMS");
        activity.findViewById(R.id.goCopyBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(sms, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.goShareBtn).performClick();
        // The started intent is the chooser; the ACTION_SEND intent sits inside its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(sms, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void interstitialShowsOnTheFourthMessageAndReloads() {
        // Steps to the second, third and fourth messages.
        for (int next = 1; next <= 3; next++) {
            activity.findViewById(R.id.goNextBtn).performClick();
        }
        // The counter is back at 0 once the fourth message shows, and the preloaded ad is ready.
        assertEquals(0, activity.adCounter);
        assertTrue(activity.interstitialAd.isReady());

        // A fresh ad and listener keep the retry path apart from the activity's own listener.
        activity.interstitialAd = new MaxInterstitialAd("2adeaae435a8eb81", activity);
        InterstitialAdListener listener = new InterstitialAdListener(activity);
        activity.interstitialAd.setListener(listener);
        listener.onAdLoadFailed("2adeaae435a8eb81", null);
        assertEquals(1, activity.adLoadCount);
        // The first failure waits 2 seconds, so advancing the main looper by that much runs the
        // retry load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.interstitialAd.isReady());
        // The retry's load succeeded and onAdLoaded cleared the streak.
        assertEquals(0, activity.adLoadCount);
    }
}
