// Stand-in for AppLovin's SDK entry point, which no registry here serves: nothing is fetched and
// initialisation completes at once.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static AppLovinSdk instance;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdk configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        listener.onSdkInitialized(getInstance(context));
    }

    public void setMediationProvider(String provider) {
        // The stand-in mediates no networks.
    }
}
