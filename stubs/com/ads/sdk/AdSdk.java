// Stands in for the ad service (com.ads.sdk, not served): no network; it hands out placeholder ads
// built from the config and reports their events to the listener.
package com.ads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.absbase.helper.ErrorHandler;

public class AdSdk {

    public interface NativeAdListener {

        void onNativeAdLoaded(NativeAd ad);
    }

    private static AdSdk instance;

    private final AdConfig config;

    private final AdEventListener listener;

    private ErrorHandler.Callback exceptionHandler;

    private AdSdk(AdConfig config, AdEventListener listener) {
        this.config = config;
        this.listener = listener;
    }

    public static void init(Context context, AdConfig config, AdEventListener listener) {
        instance = new AdSdk(config, listener);
    }

    public static AdSdk getInstance() {
        return instance;
    }

    public AdConfig getConfig() {
        return config;
    }

    public void setExceptionHandler(ErrorHandler.Callback handler) {
        this.exceptionHandler = handler;
    }

    /**
     * Calls back on the main thread, after the messages already queued there.
     */
    public void loadNativeAd(final NativeAdListener l) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onNativeAdLoaded(new NativeAd(config.getSponsoredText(), config.getAdIcon()));
                report("native_loaded", 0);
            }
        });
    }

    /**
     * The ad becomes ready once a message posted to the main thread runs.
     */
    public InterstitialAd loadInterstitial() {
        final InterstitialAd ad = new InterstitialAd(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ad.onLoaded();
            }
        });
        return ad;
    }

    void report(String event, int code) {
        if (listener != null) {
            listener.onAdEvent(event, code);
        }
    }
}
