// Stand-in for the ironSource ad SDK, which no reachable registry serves: it shows no ads, it
// only answers the app's calls the way the SDK's listeners are called.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public final class IronSource {

    private static String appKey;
    private static LevelPlayInterstitialListener interstitialListener;

    private IronSource() {
    }

    public static void setMetaData(String key, String value) {
    }

    /**
     * Completes inside this call; the real SDK calls back asynchronously.
     */
    public static void init(Activity activity, String appKey, InitializationListener listener) {
        IronSource.appKey = appKey;
        listener.onInitializationComplete();
    }

    /** One listener at a time: each call replaces the last. */
    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        if (appKey == null) {
            interstitialListener.onAdLoadFailed(new IronSourceError("init has not been given an app key"));
        } else {
            interstitialListener.onAdReady(new AdInfo());
        }
    }

    /**
     * Shows nothing: opened, show-succeeded and closed all fire at once, inside this call.
     */
    public static void showInterstitial() {
        AdInfo adInfo = new AdInfo();
        interstitialListener.onAdOpened(adInfo);
        interstitialListener.onAdShowSucceeded(adInfo);
        interstitialListener.onAdClosed(adInfo);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
