/*
 * Holds one ad's identity and reporting state, plus string constants for the event names and ad
 * types used by the reporting code.
 */
package com.zj.zjsdkplug.report.event;

public class AdInfo {
    public static final String EVENT_START = "Event_Start";
    public static final String EVENT_LOAD = "Event_Load";
    public static final String EVENT_SHOW = "Event_Show";
    public static final String EVENT_START_SHOW = "Event_Start_Show";
    public static final String EVENT_FINISH = "Event_finish";
    public static final String EVENT_CLICK = "Event_Click";
    public static final String EVENT_ERROR = "Event_Error";
    public static final String EVENT_OTHER = "Event_Other";

    public static final String AD_TYPE_SPLASH = "Splash";
    public static final String AD_TYPE_REWARD_VIDEO = "RewardVideo";
    public static final String AD_TYPE_H5 = "H5";
    public static final String AD_TYPE_BANNER = "Banner";
    public static final String AD_TYPE_INTERSTITIAL = "Interstitial";
    public static final String AD_TYPE_EXPRESS_FULL_VIDEO_FEED = "ExpressFullVideoFeed";
    public static final String AD_TYPE_CONTENT_VIDEO = "ContentVideo";
    public static final String AD_TYPE_NATIVE_EXPRESS = "NativeExpress";
    public static final String AD_TYPE_NATIVE = "Native";
    public static final String AD_TYPE_FULL_SCREEN_VIDEO = "FullScreenVideo";

    public static final String AD_TYPE_NEWS = "NEWS_AD";

    public static final String AD_TYPE_WECHAT_MINI = "WECHAT_MINI";

    public static final String AD_TYPE_VOICE_RED = "VoiceRed";

    public static final String AD_TYPE_YUWAN = "YuWan";

    public static final String AD_TYPE_DOUYIN = "DouYin";

    /**
     * Only adId and adType are set by the constructor; userId, appName and appVersion stay null
     * until assigned, and reported starts false.
     */
    public String adId;
    public String adType;
    public String zjpm;
    public String zjpmId;
    public String userId;
    public String appName;
    public String appVersion;
    public long createTime;
    public boolean reported;
    /**
     * Starts empty rather than null, so reportReward's sign hashes just the SDK key when no trade
     * id was set.
     */
    public String tradeId = "";

    /**
     * Sets zjpm and zjpmId to "" and stamps createTime with the current wall-clock time in
     * milliseconds.
     */
    public AdInfo(String adId, String adType) {
        this.adId = adId;
        this.adType = adType;
        this.zjpm = "";
        this.zjpmId = "";
        this.createTime = System.currentTimeMillis();
    }
}
