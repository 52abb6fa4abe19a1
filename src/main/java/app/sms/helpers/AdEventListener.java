package app.sms.helpers;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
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
     * Seconds to wait before the next try: 2, 4, 8, … after one, two, three failures, at most 64.
     */
    public static long retryDelaySeconds(int failures) {
        return 1L << Math.min(6, failures);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        activity.adLoadCount = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        activity.adLoadCount++;
        new Handler(Looper.getMainLooper()).postDelayed(activity.interstitialAd::loadAd, retryDelaySeconds(activity.adLoadCount) * 1000);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        activity.interstitialAd.loadAd();
    }
}
