// Stands in for the ad service's interstitial (com.ads.sdk, not served): a placeholder shown as a
// plain dialog with the sponsored text and the app name.
package com.ads.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class InterstitialAd {

    private final AdSdk sdk;

    private boolean ready;

    InterstitialAd(AdSdk sdk) {
        this.sdk = sdk;
    }

    void onLoaded() {
        ready = true;
        sdk.report("interstitial_loaded", 0);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * onClosed runs when the dialog is dismissed. A shown ad is no longer ready.
     */
    public void show(Activity activity, final Runnable onClosed) {
        ready = false;
        AdConfig config = sdk.getConfig();
        new AlertDialog.Builder(activity)
                .setTitle(config.getSponsoredText())
                .setMessage(config.getAppName())
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        sdk.report("interstitial_closed", 0);
                        onClosed.run();
                    }
                })
                .show();
    }
}
