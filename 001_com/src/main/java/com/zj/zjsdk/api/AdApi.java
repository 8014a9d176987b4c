/*
 * Declares the SDK's entry points: initialisation with an app id, a user id and a personalization
 * setting, plus one factory method per ad or content format. Each factory takes the host Activity,
 * an identifier for the slot and a listener for that format. It returns an interface typed to that
 * format, so callers work with the returned handle rather than with this API.
 */
package com.zj.zjsdk.api;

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

public interface AdApi {

    /**
     * Takes a listener for the outcome of initialisation; setUserId returns nothing and takes no
     * listener.
     */
    void init(Context context, String appId, ZjSdk.ZjSdkInitListener listener);

    void setUserId(Context context, String id);

    INews news(Activity activity, String posId, ZjNewsListener newsListener);

    IYw yw(Activity activity, String posId, ZjYwTaskListener ywTaskListener);

    IDy dy(Activity activity, String posId, ZjDouYinAdListener douYinListener);

    /**
     * Takes an id and a path instead of a position id.
     */
    IMiniProgram miniProgram(Activity activity, String id, String path, ZjMiniListener miniListener);

    /**
     * Takes a container view and a ZjUser as well as the listener; the listener is the generic
     * ZjAdListener, not one specific to the format.
     */
    ISuspend suspend(Activity activity, String suspendId, ViewGroup container,
                     ZjUser user, ZjAdListener suspendAdListener);

    /**
     * Only the splash factory takes a delay value.
     */
    ISplash splash(Activity activity, String posId, int delayTime, ZjSplashAdListener splashAdListener);

    /**
     * The muted flag is fixed at creation, before any handle exists.
     */
    IRewardVideo rewardVideo(Activity activity, String posId, boolean muted, ZjRewardVideoAdListener listener);

    IBanner banner(Activity activity, String posId, ZjBannerAdListener bannerAdListener);

    IH5 h5(Activity activity, String posId, ZjUser user, ZjH5ContentListener h5ContentListener);

    /**
     * The express and movie natives take a wrap container view; nativeAd takes none.
     */
    INativeExpress nativeExpress(Activity activity, String posId, ViewGroup wrapContainer, ZjNativeExpressAdListener listener);

    INative nativeAd(Activity activity, String posId, ZjNativeAdListener listener);

    INativeMovie nativeMovie(Activity activity, String posId, ViewGroup wrapContainer, ZjNativeMovieAdListener listener);

    IFullScreenVideo fullScreenVideo(Activity activity, String posId, ZjFullScreenVideoAdListener listener);

    IInterstitial interstitial(Activity activity, String posId, ZjInterstitialAdListener listener);

    IExpressFeedFullVideo expressFeedFullVideo(Activity activity, String posId, ZjExpressFeedFullVideoListener listener);

    IRed red(Activity activity, String posId, ZjRedAdListener adListener);

    IContent content(Activity activity, String posId, ZjContentAdListener adListener);

    /**
     * The three JS factories take no arguments at all, unlike every other factory.
     */
    IJSAppSdk newJSAppSdk();

    IJsSdk newJSSdk();

    IJsAdSdk newJSAdSdk();

    /**
     * The only configuration call that returns a value.
     */
    boolean setPersonalizedState(int state);
}
