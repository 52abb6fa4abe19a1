/*
 * Robolectric checks for MainActivity's start-up work and buttons. Each start() builds a fresh
 * activity against the same "pashtoSMSsp" preferences. Values one launch writes there, such as the
 * launch count, theme flag and promo choice, therefore steer the next launch in the same case.
 * Night mode is process-wide and is reset after every case. The update case shares one fake update
 * manager between two activities.
 */
package com.briribex.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.sms.helpers.ReviewResultListener;
import app.sms.helpers.UpdateResultListener;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric gives every case a fresh application, so this file starts empty each time.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pashtoSMSsp", Context.MODE_PRIVATE);

    @After
    public void resetNightMode() {
        // AppCompatDelegate keeps night mode in a static, so a mode set in one case would
        // otherwise leak into the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent tap(Activity activity, int id) {
        // Clicks the view and returns the intent it started, or null when it started none.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsInLightModeAndCountsTheLaunch() {
        MainActivity activity = start();
        // A first launch with no stored choice picks light mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals("روښانه حالت", ((TextView) activity.findViewById(R.id.modeTXT)).getText().toString());
        // After one launch the stored count reads 2.
        assertEquals(2, prefs.getInt("timesCound", 0));
    }

    @Test
    public void categoriesOpenTheirListAndOtherButtonsTheirScreens() {
        MainActivity activity = start();
        // Each button is paired by index with the type code it must pass to ViewActivity in the
        // "SMScode" extra.
        int[] ids = {R.id.jokeBTN, R.id.shayeriBTN, R.id.love_fun, R.id.love_love, R.id.love_sad, R.id.trueBTN, R.id.islamicBTN};
        String[] codes = {"joke", "long", "funny", "love", "sad", "true", "islam"};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = tap(activity, ids[i]);
            assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(codes[i], intent.getStringExtra("SMScode"));
        }
        assertEquals(AllRandomActivity.class.getName(), tap(activity, R.id.randombtn).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), tap(activity, R.id.aboutUS).getComponent().getClassName());
        assertEquals(MoreApps.class.getName(), tap(activity, R.id.moreAPPS).getComponent().getClassName());
        // The Telegram link opens as a view intent on t.me.
        Intent telegram = tap(activity, R.id.telegramLink);
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals("t.me", telegram.getData().getHost());
    }

    @Test
    public void loveButtonSwapsTheLoveRows() {
        MainActivity activity = start();
        // This button starts nothing; it swaps which love row is visible.
        assertNull(tap(activity, R.id.loveSMSbtn));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loveSMS2).getVisibility());
        // The row is INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loveSMS1).getVisibility());
        tap(activity, R.id.loveSMSbtn);
        // A second tap swaps the rows back.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loveSMS2).getVisibility());
    }

    @Test
    public void themeToggleComesBackInTheOtherMode() {
        MainActivity activity = start();
        // Toggling the theme finishes this screen and starts MainActivity again.
        Intent restart = tap(activity, R.id.modeLayout);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The new launch reads the stored choice and comes up in dark mode.
        MainActivity dark = start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("تاریکه حالت", ((TextView) dark.findViewById(R.id.modeTXT)).getText().toString());
        tap(dark, R.id.modeLayout);
        // Toggling from dark stores lightMode as true.
        assertTrue(prefs.getBoolean("lightMode", false));
    }

    @Test
    public void promoShowsFromTheSeventhLaunchUntilStoppedForever() {
        // With the count stored as 5, the first launch below still opens the category directly.
        prefs.edit().putInt("timesCound", 5).commit();
        assertNotNull(tap(start(), R.id.jokeBTN));

        MainActivity activity = start();
        // The next launch reaches the promo threshold, and the joke button starts nothing because
        // the popup is up.
        assertNull(tap(activity, R.id.jokeBTN));
        assertTrue(activity.popUp.isShowing());
        View popup = activity.popUp.getContentView();
        // The popup title shows the chosen app's name, which is never empty.
        assertEquals(activity.appName, ((TextView) popup.findViewById(R.id.popUPTitle)).getText().toString());
        assertFalse(activity.appName.isEmpty());
        // Download opens the promoted app's store link and closes the popup.
        popup.findViewById(R.id.downloadTXT).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.appUrl, store.getDataString());
        assertFalse(activity.popUp.isShowing());
        // Once the popup is closed, the category button works again.
        assertNotNull(tap(activity, R.id.jokeBTN));

        // Resetting to 6 makes the next launch show the promo again; a tap on its background
        // closes it through popUPad.
        prefs.edit().putInt("timesCound", 6).commit();
        activity = start();
        tap(activity, R.id.trueBTN);
        popup = activity.popUp.getContentView();
        popup.findViewById(R.id.popuplayout).performClick();
        assertFalse(activity.popUp.isShowing());

        prefs.edit().putInt("timesCound", 6).commit();
        activity = start();
        tap(activity, R.id.trueBTN);
        // foreverStop closes the popup, and the launch with count 9 shows that it stays away
        // afterwards.
        activity.popUp.getContentView().findViewById(R.id.foreverStop).performClick();
        assertFalse(activity.popUp.isShowing());
        prefs.edit().putInt("timesCound", 9).commit();
        // Past the threshold again, the button opens its screen, so the stop choice persisted.
        assertNotNull(tap(start(), R.id.trueBTN));
    }

    @Test
    public void reviewIsSkippedOnTheFirstLaunchThenLaunched() {
        // The first launch creates no review manager, and the second one does.
        assertNull(start().reviewManager);
        MainActivity activity = start();
        assertNotNull(activity.reviewManager);

        boolean[] launched = {false};
        // This fake records whether launchReviewFlow is called.
        activity.reviewManager = new FakeReviewManager(activity) {
            @Override
            public Task<Void> launchReviewFlow(Activity a, ReviewInfo info) {
                launched[0] = true;
                return super.launchReviewFlow(a, info);
            }
        };
        activity.reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewResultListener(activity));
        // Runs the queued task callbacks so that ReviewResultListener fires.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.reviewInfo);
        assertTrue(launched[0]);
    }

    @Test
    public void availableUpdateStartsAndOnlyTheOpenScreenOffersTheInstall() {
        // One screen is closed before the download ends and the other stays open.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> open = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = open.get();
        FakeAppUpdateManager fake = new FakeAppUpdateManager(activity);
        // The fake reports an update with version code 2.
        fake.setUpdateAvailable(2);
        // Both screens use the fake and register their install listeners on it.
        for (MainActivity each : new MainActivity[]{closed.get(), activity}) {
            each.updateManager = fake;
            fake.registerListener(each.installListener);
        }
        // Destroying the first screen must keep it from offering the install.
        closed.pause().stop().destroy();
        fake.getAppUpdateInfo().addOnSuccessListener(new UpdateResultListener(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // The visible confirmation shows that UpdateResultListener started the flexible flow.
        assertTrue(fake.isConfirmationDialogVisible());

        fake.userAcceptsUpdate();
        fake.downloadStarts();
        // Completing the download makes the registered install listeners react.
        fake.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        // The destroyed screen has no snackbar action view.
        assertNull(closed.get().findViewById(com.google.android.material.R.id.snackbar_action));
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // Tapping Install calls completeUpdate through InstallHandler, and the fake marks this by
        // showing its install splash.
        assertTrue(fake.isInstallSplashScreenVisible());
        open.destroy();
    }
}
