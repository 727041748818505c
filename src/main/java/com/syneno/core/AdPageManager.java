package com.syneno.core;

import android.app.Activity;

import com.ads.sdk.AdSdk;
import com.ads.sdk.InterstitialAd;
import com.android.absbase.AbsBase;
import com.android.absbase.utils.PriorityTask;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows an interstitial between a page and what follows it. It holds at most one interstitial,
 * loaded by prepare() and dropped when shown, so the next prepare() loads a new one.
 */
public class AdPageManager {

    private static AdPageManager instance;

    /**
     * The ad service this manager loads from; a new service (AdSdk.init) gets a new manager.
     */
    private final AdSdk sdk;

    /**
     * Pages added with addPage, kept out of ads until removePage.
     */
    private final Set<String> excludedPages = new HashSet<>();

    private InterstitialAd interstitial;

    private AdPageManager(AdSdk sdk) {
        this.sdk = sdk;
    }

    public static AdPageManager getInstance() {
        if (instance == null || instance.sdk != AdSdk.getInstance()) {
            instance = new AdPageManager(AdSdk.getInstance());
        }
        return instance;
    }

    public void prepare() {
        if (interstitial == null) {
            interstitial = sdk.loadInterstitial();
        }
    }

    public void addPage(String page) {
        excludedPages.add(page);
    }

    public void removePage(String page) {
        excludedPages.remove(page);
    }

    /**
     * Shows the held interstitial on the resumed activity and runs the task when it closes. Returns
     * false, leaving the task to the caller, when the page is kept out of ads, no ad is ready or no
     * activity is resumed.
     */
    public boolean runAfterAd(final PriorityTask task, String page) {
        Activity activity = AbsBase.getTopActivity();
        if (excludedPages.contains(page) || activity == null
                || interstitial == null || !interstitial.isReady()) {
            return false;
        }
        InterstitialAd ad = interstitial;
        interstitial = null;
        ad.show(activity, new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
        return true;
    }
}
