/*
 * Plugin entry that loads the app's ad config, starts one SDK adapter per platform listed in it,
 * and then builds a controller for each ad call. The Context stored by init and the id stored by
 * setUserId are kept in fields. setPersonalizedState reads the context. Every controller gets a
 * new AdContext built from the user id held at that moment, which is null until setUserId is
 * called.
 */
package com.zj.zjsdkplug;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.ad.ZjDouYinAdListener;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjMiniListener;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjNewsListener;
import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.ZjYwTaskListener;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAdListener;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IBanner;
import com.zj.zjsdk.api.i.IContent;
import com.zj.zjsdk.api.i.IDy;
import com.zj.zjsdk.api.i.IExpressFeedFullVideo;
import com.zj.zjsdk.api.i.IFullScreenVideo;
import com.zj.zjsdk.api.i.IH5;
import com.zj.zjsdk.api.i.IInterstitial;
import com.zj.zjsdk.api.i.IJSAppSdk;
import com.zj.zjsdk.api.i.IJsAdSdk;
import com.zj.zjsdk.api.i.IJsSdk;
import com.zj.zjsdk.api.i.IMiniProgram;
import com.zj.zjsdk.api.i.INative;
import com.zj.zjsdk.api.i.INativeExpress;
import com.zj.zjsdk.api.i.INativeMovie;
import com.zj.zjsdk.api.i.INews;
import com.zj.zjsdk.api.i.IRed;
import com.zj.zjsdk.api.i.IRewardVideo;
import com.zj.zjsdk.api.i.ISplash;
import com.zj.zjsdk.api.i.ISuspend;
import com.zj.zjsdk.api.i.IYw;
import com.zj.zjsdkplug.a.news.NewsSdkInitAdapter;
import com.zj.zjsdkplug.a.sigmob.SigmobSdkInitAdapter;
import com.zj.zjsdkplug.a.voice.VoiceSdkInitAdapter;
import com.zj.zjsdkplug.a.voice.YwSdkInitAdapter;
import com.zj.zjsdkplug.baidu.BaiduSdkInitAdapter;
import com.zj.zjsdkplug.base.SdkInitAdapter;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.controller.ContentController;
import com.zj.zjsdkplug.controller.ExpressFeedFullVideoController;
import com.zj.zjsdkplug.controller.FullScreenVideoController;
import com.zj.zjsdkplug.controller.InterstitialController;
import com.zj.zjsdkplug.controller.NativeController;
import com.zj.zjsdkplug.controller.NativeExpressController;
import com.zj.zjsdkplug.controller.RedController;
import com.zj.zjsdkplug.controller.RewardVideoController;
import com.zj.zjsdkplug.controller.SplashController;
import com.zj.zjsdkplug.controller.UnservedController;
import com.zj.zjsdkplug.core.ad.AdConfigManager;
import com.zj.zjsdkplug.kuaishou.KsSdkInit;
import com.zj.zjsdkplug.report.event.AdInfo;
import com.zj.zjsdkplug.util.KvStorage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The plugin's AdApi, created by the host's PlugManager: starts the platforms of the config and
 * serves each ad type.
 */
public class ZjAdApi implements AdApi {
    /**
     * Set by init and read by setPersonalizedState.
     */
    private Context context;
    /**
     * Each AdContext receives the value current when its controller is made, so a later setUserId
     * does not change controllers already built.
     */
    private String userId;

    @Override
    public void init(final Context context, String appId, final ZjSdk.ZjSdkInitListener listener) {
        this.context = context;
        // The listener hears from inside the config callback, not when init returns. It gets
        // initFail when no platform array arrives, and initSuccess otherwise, even if the array is
        // empty or no entry matched an adapter.
        AdConfigManager.getInstance().init(context, appId, new AdConfigManager.ConfigCallback() {
            @Override
            public void onPlatforms(JSONArray platforms) {
                if (platforms == null) {
                    if (listener != null) {
                        listener.initFail();
                    }
                    return;
                }
                // Entries are handled in array order. Entries that are not objects, or that name
                // no known platform, are skipped. For example, with [{"platform":"ks"}, "x",
                // {"platform":"foo"}] only KsSdkInit is created and started.
                for (int i = 0; i < platforms.length(); i++) {
                    JSONObject platform = platforms.optJSONObject(i);
                    SdkInitAdapter adapter = platform == null ? null : initAdapter(context, platform);
                    if (adapter != null) {
                        // Each adapter's SDK is started as soon as it is created, before the next
                        // entry is read.
                        adapter.initSdk();
                    }
                }
                if (listener != null) {
                    listener.initSuccess();
                }
            }
        });
    }

    /**
     * Maps the "platform" string to an adapter, passing each one the context and the whole
     * platform object; a missing or unlisted name gives null.
     */
    private static SdkInitAdapter initAdapter(Context context, JSONObject platform) {
        switch (platform.optString("platform")) {
            case "ks":
                return new KsSdkInit(context, platform);
            case "baidu":
                return new BaiduSdkInitAdapter(context, platform);
            case "sigmob":
                return new SigmobSdkInitAdapter(context, platform);
            case "mintegral":
                // Named in full because this class is also called SdkInitAdapter, which clashes
                // with the imported base type.
                return new com.zj.zjsdkplug.mediation.mintegral.SdkInitAdapter(context, platform);
            case "voice":
                return new VoiceSdkInitAdapter(context, platform);
            case "yw":
                return new YwSdkInitAdapter(context, platform);
            case "news":
                return new NewsSdkInitAdapter(context, platform);
            default:
                return null;
        }
    }

    @Override
    public void setUserId(Context context, String id) {
        this.userId = id;
    }

    @Override
    public boolean setPersonalizedState(int state) {
        // Stores the state under "personalized_state" in KvStorage and returns true whatever the
        // value is.
        KvStorage.getInstance(context).putInt("personalized_state", state);
        return true;
    }

    @Override
    public INews news(Activity activity, String posId, ZjNewsListener newsListener) {
        // News, yw, douyin, mini program, suspend, banner, h5 and native movie all go to
        // UnservedController. Each is told its ad type name, taken from AdInfo or given as a
        // literal.
        return new UnservedController(activity, posId, AdInfo.AD_TYPE_NEWS, new AdContext(userId, true), newsListener);
    }

    @Override
    public IYw yw(Activity activity, String posId, ZjYwTaskListener ywTaskListener) {
        return new UnservedController(activity, posId, AdInfo.AD_TYPE_YUWAN, new AdContext(userId, true), ywTaskListener);
    }

    @Override
    public IDy dy(Activity activity, String posId, ZjDouYinAdListener douYinListener) {
        return new UnservedController(activity, posId, AdInfo.AD_TYPE_DOUYIN, new AdContext(userId, true), douYinListener);
    }

    @Override
    public IMiniProgram miniProgram(Activity activity, String id, String path, ZjMiniListener miniListener) {
        // The mini program id serves as the position id.
        return new UnservedController(activity, id, AdInfo.AD_TYPE_WECHAT_MINI, new AdContext(userId, true), miniListener);
    }

    @Override
    public ISuspend suspend(Activity activity, String suspendId, ViewGroup container, ZjUser user, ZjAdListener suspendAdListener) {
        // Uses the literal "Suspend" as its type, as nativeMovie uses "NativeMovie".
        return new UnservedController(activity, suspendId, "Suspend", new AdContext(userId, true), suspendAdListener);
    }

    /**
     * Each served type has its own controller, built from the activity, the position id, a new
     * AdContext and the listener, plus any extra the type needs.
     */
    @Override
    public ISplash splash(Activity activity, String posId, int delayTime, ZjSplashAdListener splashAdListener) {
        // delayTime goes to SplashController unchanged.
        return new SplashController(activity, posId, new AdContext(userId, true), delayTime, splashAdListener);
    }

    @Override
    public IRewardVideo rewardVideo(Activity activity, String posId, boolean muted, ZjRewardVideoAdListener listener) {
        // The AdContext's second argument is !muted here and true for every other type. For
        // example, muted true gives AdContext(userId, false), and muted itself also goes to the
        // controller.
        return new RewardVideoController(activity, posId, new AdContext(userId, !muted), muted, listener);
    }

    @Override
    public IBanner banner(Activity activity, String posId, ZjBannerAdListener bannerAdListener) {
        return new UnservedController(activity, posId, AdInfo.AD_TYPE_BANNER, new AdContext(userId, true), bannerAdListener);
    }

    @Override
    public IH5 h5(Activity activity, String posId, ZjUser user, ZjH5ContentListener h5ContentListener) {
        return new UnservedController(activity, posId, AdInfo.AD_TYPE_H5, new AdContext(userId, true), h5ContentListener);
    }

    @Override
    public INativeExpress nativeExpress(Activity activity, String posId, ViewGroup wrapContainer, ZjNativeExpressAdListener listener) {
        // The app's wrapContainer is passed to NativeExpressController along with the listener.
        return new NativeExpressController(activity, posId, new AdContext(userId, true), wrapContainer, listener);
    }

    @Override
    public INative nativeAd(Activity activity, String posId, ZjNativeAdListener listener) {
        return new NativeController(activity, posId, new AdContext(userId, true), listener);
    }

    @Override
    public INativeMovie nativeMovie(Activity activity, String posId, ViewGroup wrapContainer, ZjNativeMovieAdListener listener) {
        return new UnservedController(activity, posId, "NativeMovie", new AdContext(userId, true), listener);
    }

    @Override
    public IFullScreenVideo fullScreenVideo(Activity activity, String posId, ZjFullScreenVideoAdListener listener) {
        return new FullScreenVideoController(activity, posId, new AdContext(userId, true), listener);
    }

    @Override
    public IInterstitial interstitial(Activity activity, String posId, ZjInterstitialAdListener listener) {
        return new InterstitialController(activity, posId, new AdContext(userId, true), listener);
    }

    @Override
    public IExpressFeedFullVideo expressFeedFullVideo(Activity activity, String posId, ZjExpressFeedFullVideoListener listener) {
        return new ExpressFeedFullVideoController(activity, posId, new AdContext(userId, true), listener);
    }

    @Override
    public IRed red(Activity activity, String posId, ZjRedAdListener adListener) {
        return new RedController(activity, posId, new AdContext(userId, true), adListener);
    }

    @Override
    public IContent content(Activity activity, String posId, ZjContentAdListener adListener) {
        return new ContentController(activity, posId, new AdContext(userId, true), adListener);
    }

    @Override
    public IJSAppSdk newJSAppSdk() {
        // Each call returns a new anonymous instance of the empty interface.
        return new IJSAppSdk() {
        };
    }

    @Override
    public IJsSdk newJSSdk() {
        return new IJsSdk() {
        };
    }

    @Override
    public IJsAdSdk newJSAdSdk() {
        return new IJsAdSdk() {
        };
    }
}
