/*
 * Runs the interstitial cycle of one ViewActivity by reading and writing that activity's public
 * interstitialAd and adLoadCount fields. A failed load raises the count and schedules retryLater,
 * a successful load zeroes the count, and closing a shown ad starts the next load.
 * AllRandomActivity's listener reuses retryLater with its own counter.
 */
package app.sms.helpers;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.briribex.sms.ViewActivity;

/**
 * Keeps ViewActivity's interstitial loaded: the next one loads once one has been shown, and a
 * failed load is tried again later, waiting longer after each failure in a row.
 */
public class AdEventListener implements MaxAdListener {

    public ViewActivity activity;

    public AdEventListener(ViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the ad again after 2, 4, 8, … seconds for one, two, three failures in a row, at most 64.
     */
    public static void retryLater(MaxInterstitialAd interstitialAd, int failures) {
        // The delay in milliseconds is 1000 times 2 to the power of the count capped at 6: 1
        // failure gives 2000 ms, 3 give 8000 ms, and 10 are capped at 6, giving 64000 ms. The
        // method reference binds interstitialAd now, so the delayed load reaches this object even
        // if the field is replaced later. Posting to the main looper means the call works from any
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(interstitialAd::loadAd, (1L << Math.min(6, failures)) * 1000);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Zeroing the streak makes the next failure wait 2 seconds again instead of continuing
        // from the last delay.
        activity.adLoadCount = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Counting before the call makes the first failure wait 2 seconds, not 1.
        activity.adLoadCount++;
        retryLater(activity.interstitialAd, activity.adLoadCount);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        activity.interstitialAd.loadAd();
    }
}
