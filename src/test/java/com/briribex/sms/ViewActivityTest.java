/*
 * Robolectric checks for ViewActivity opened with the "love" type code. It lists that type's
 * messages numbered from 1 and opens a popup on a row tap whose layouts share, copy, favourite and
 * close. It counts taps to decide when the interstitial shows, and the interstitial retry is
 * checked through AdEventListener.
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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.sms.helpers.AdEventListener;
import app.sms.helpers.SmsDatabaseHelper;

import com.applovin.mediation.ads.MaxInterstitialAd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {

    ViewActivity activity;
    ListView list;

    @Before
    public void openLoveMessages() {
        // Clearing the static helper keeps a helper from an earlier case's application out of this
        // activity.
        SmsDatabaseHelper.instance = null;
        Intent intent = new Intent().putExtra("SMScode", "love");
        activity = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.listView);
        // Measuring and laying out the list makes it create the child rows that tapRow reads with
        // getChildAt; without this there are no children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
    }

    View tapRow(int position) {
        // Clicks the row at position as a user would, then returns the popup the tap opened.
        list.performItemClick(list.getChildAt(position), position, position);
        return activity.popUp.getContentView();
    }

    @Test
    public void listsTheMessagesOfTheChosenTypeNumbered() {
        assertEquals(activity.getString(R.string.lovex), ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        // There are three love messages, each prefixed with its 1-based number and a period.
        assertEquals(3, list.getCount());
        assertEquals("1. ته زما د زړه سکون یې، بې له تا هره شېبه اوږده ده.", list.getItemAtPosition(0));
        assertTrue(list.getItemAtPosition(2).toString().startsWith("3. ستا یاد"));
    }

    @Test
    public void popupSharesCopiesKeepsAndCloses() {
        View popup = tapRow(1);
        // The popup shows the message text without its list number.
        assertEquals("مینه هغه ډیوه ده چې په تیاره کې هم لار ښیي.", ((TextView) popup.findViewById(R.id.viewText)).getText().toString());

        popup.findViewById(R.id.shareLayout).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The SEND intent is wrapped inside the chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.selectedText, send.getStringExtra(Intent.EXTRA_TEXT));

        popup.findViewById(R.id.copyLayout).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.selectedText, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text matches the copy listener's fixed message.
        assertEquals("پیغام نقل شو.", ShadowToast.getTextOfLatestToast());

        popup.findViewById(R.id.heartLayout).performClick();
        // favorites is read back as a set from the same preferences file.
        assertTrue(activity.getSharedPreferences("pashtoSMSsp", Context.MODE_PRIVATE)
                .getStringSet("favorites", null).contains(activity.selectedText));

        // A tap on the background closes the popup.
        popup.findViewById(R.id.popuplayout).performClick();
        assertFalse(activity.popUp.isShowing());
    }

    @Test
    public void interstitialShowsOnTheFifthTapThenEveryEighthAndReloads() {
        for (int tap = 1; tap <= 4; tap++) {
            tapRow(0);
        }
        // Four taps leave the counter at 7.
        assertEquals(7, activity.adClickCount);
        tapRow(0);
        // The fifth tap brings it to 0 and shows the ad, which is ready again afterwards.
        assertEquals(0, activity.adClickCount);
        assertTrue(activity.interstitialAd.isReady());
        for (int tap = 1; tap <= 8; tap++) {
            tapRow(0);
        }
        // Eight more taps bring it back to 0, so after the first show the ad appears on every
        // eighth tap.
        assertEquals(0, activity.adClickCount);

        activity.interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", activity);
        AdEventListener listener = new AdEventListener(activity);
        activity.interstitialAd.setListener(listener);
        // A simulated failure sets the streak to 1 and schedules a retry 2 seconds later.
        listener.onAdLoadFailed("YOUR_AD_UNIT_ID", null);
        assertEquals(1, activity.adLoadCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.interstitialAd.isReady());
        // The retry loaded the ad and onAdLoaded cleared the streak.
        assertEquals(0, activity.adLoadCount);
    }
}
