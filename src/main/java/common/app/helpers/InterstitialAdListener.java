/*
 * Mirrors AdEventListener for AllRandomActivity and uses that activity's public interstitialAd and
 * adLoadCount. Failures raise the count and call AdEventListener.retryLater, success resets the
 * count, and a closed ad starts the next load.
 */
package common.app.helpers;

import app.sms.helpers.AdEventListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.briribex.sms.AllRandomActivity;

/**
 * Keeps AllRandomActivity's interstitial loaded, with the same retry rule as AdEventListener and
 * the failures counted in adLoadCount.
 */
public class InterstitialAdListener implements MaxAdListener {

    public AllRandomActivity activity;

    public InterstitialAdListener(AllRandomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        activity.adLoadCount = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        activity.adLoadCount++;
        // Passing the field's current value makes the retry reload the ad object that failed, even
        // if the field changes later.
        AdEventListener.retryLater(activity.interstitialAd, activity.adLoadCount);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Loading right after the ad closes keeps one ready for the next show.
        activity.interstitialAd.loadAd();
    }
}
