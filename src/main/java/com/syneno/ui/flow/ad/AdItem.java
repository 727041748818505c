package com.syneno.ui.flow.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.sdk.AdSdk;
import com.ads.sdk.NativeAd;
import com.syneno.R;

/**
 * One ad cell of the gallery: asks the ad service for a native ad when made and shows its icon and
 * sponsored text in the view made by createAdView.
 */
public class AdItem implements AdSdk.NativeAdListener {
    private final Context context;
    private NativeAd ad;
    private View adView;
    private AdLoadCallback callback;

    public AdItem(Context context) {
        this.context = context;
        AdSdk.getInstance().loadNativeAd(this);
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        this.ad = ad;
        if (callback != null) {
            callback.onLoaded();
        }
    }

    public boolean isLoaded() {
        return ad != null;
    }

    public View getAdView() {
        return adView;
    }

    /**
     * Inflates the layout (with ad_icon and ad_title) and fills it from the loaded ad.
     */
    public View createAdView(int layoutRes) {
        adView = LayoutInflater.from(context).inflate(layoutRes, null);
        ((ImageView) adView.findViewById(R.id.ad_icon)).setImageResource(ad.getIconRes());
        ((TextView) adView.findViewById(R.id.ad_title)).setText(ad.getTitle());
        return adView;
    }

    public void setLoadCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

    public interface AdLoadCallback {
        void onLoaded();
    }
}
