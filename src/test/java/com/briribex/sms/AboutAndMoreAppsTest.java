/*
 * Starts AboutActivity and MoreApps under Robolectric, clicks their link views and checks which
 * host the resulting ACTION_VIEW intent names. It also checks that AboutActivity's goBack finishes
 * the screen.
 */
package com.briribex.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutAndMoreAppsTest {

    /**
     * Takes the oldest started intent off the queue, so calls must match clicks one to one. It
     * asserts a view intent and returns its URI host.
     */
    static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData().getHost();
    }

    @Test
    public void aboutLinksOpenTheirPages() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // ids and hosts are paired by index.
        int[] ids = {R.id.about_fbbtn, R.id.about_tlgm_btn, R.id.about_ytube_btn, R.id.play_store_icon};
        String[] hosts = {"www.facebook.com", "t.me", "youtube.com", "play.google.com"};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(hosts[i], opened(activity));
        }
        // A null view is passed, so goBack must not read its argument.
        activity.goBack(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsListsTheTenPromotedAppsAndOpensTheirPages() {
        MoreApps activity = Robolectric.buildActivity(MoreApps.class).setup().get();
        LinearLayout apps = activity.findViewById(R.id.appsList);
        // There is one row per appUrls entry.
        assertEquals(10, apps.getChildCount());
        TextView last = (TextView) apps.getChildAt(9);
        // The text is the last appStrings pair joined by a space.
        assertEquals("Periodic Table in Pashto", last.getText().toString());
        last.performClick();
        assertEquals("play.google.com", opened(activity));
    }
}
