// Stands in for the ad service's configuration (com.ads.sdk, not served): keeps what is set.
package com.ads.sdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AdConfig {

    private String publisherId;

    private String siteId;

    private String sdkKey;

    private String appKey;

    private String admobAppId;

    private String mediationAppId;

    private String videoAppId;

    private String partnerAppId;

    private String partnerUnitId;

    private String rewardAppKey;

    private boolean enabled;

    private int preloadCount;

    private String extraUnitId;

    private int firstSlot;

    private String firstSlotKey;

    private int secondSlot;

    private String secondSlotKey;

    private int thirdSlot;

    private String thirdSlotKey;

    private int peRawRes;

    private int seRawRes;

    private String primaryTag;

    private String secondaryTag;

    private String appName;

    private int appIcon;

    private String sponsoredText;

    private int adIcon;

    public static AdConfig build(Function1<AdConfig, Unit> block) {
        AdConfig config = new AdConfig();
        block.invoke(config);
        return config;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public void setMediationAppId(String mediationAppId) {
        this.mediationAppId = mediationAppId;
    }

    public void setVideoAppId(String videoAppId) {
        this.videoAppId = videoAppId;
    }

    public void setPartnerAppId(String partnerAppId) {
        this.partnerAppId = partnerAppId;
    }

    public void setPartnerUnitId(String partnerUnitId) {
        this.partnerUnitId = partnerUnitId;
    }

    public void setRewardAppKey(String rewardAppKey) {
        this.rewardAppKey = rewardAppKey;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPreloadCount(int preloadCount) {
        this.preloadCount = preloadCount;
    }

    public void setExtraUnitId(String extraUnitId) {
        this.extraUnitId = extraUnitId;
    }

    public void setFirstSlot(int firstSlot) {
        this.firstSlot = firstSlot;
    }

    public void setFirstSlotKey(String firstSlotKey) {
        this.firstSlotKey = firstSlotKey;
    }

    public void setSecondSlot(int secondSlot) {
        this.secondSlot = secondSlot;
    }

    public void setSecondSlotKey(String secondSlotKey) {
        this.secondSlotKey = secondSlotKey;
    }

    public void setThirdSlot(int thirdSlot) {
        this.thirdSlot = thirdSlot;
    }

    public void setThirdSlotKey(String thirdSlotKey) {
        this.thirdSlotKey = thirdSlotKey;
    }

    public void setPeRawRes(int peRawRes) {
        this.peRawRes = peRawRes;
    }

    public void setSeRawRes(int seRawRes) {
        this.seRawRes = seRawRes;
    }

    public void setPrimaryTag(String primaryTag) {
        this.primaryTag = primaryTag;
    }

    public void setSecondaryTag(String secondaryTag) {
        this.secondaryTag = secondaryTag;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public void setSponsoredText(String sponsoredText) {
        this.sponsoredText = sponsoredText;
    }

    public void setAdIcon(int adIcon) {
        this.adIcon = adIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getSponsoredText() {
        return sponsoredText;
    }

    public int getAdIcon() {
        return adIcon;
    }
}
