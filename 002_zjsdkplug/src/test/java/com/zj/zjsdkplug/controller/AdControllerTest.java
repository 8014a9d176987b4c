/*
 * Drives every ad type through the plugin's AdApi after a real ZjSdk.init. setUp registers keys
 * for the ks, voice and baidu platforms and thirteen positions, each with one group of one tier
 * unless noted, and keeps the AdApi that TestSupport.start returns. Each test loads through that
 * api, waits with awaitCall for the callback it needs, acts on the views the ad placed, then
 * compares the whole callback list; awaitReceived checks the reports the server logged under a
 * path. Positions missing from the config, and a position whose platform has no keys, cover the
 * error paths.
 */
package com.zj.zjsdkplug.controller;

import static com.zj.zjsdkplug.TestSupport.ad;
import static com.zj.zjsdkplug.TestSupport.awaitCall;
import static com.zj.zjsdkplug.TestSupport.config;
import static com.zj.zjsdkplug.TestSupport.group;
import static com.zj.zjsdkplug.TestSupport.tier;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjNewsListener;
import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IContent;
import com.zj.zjsdk.api.i.IExpressFeedFullVideo;
import com.zj.zjsdk.api.i.IFullScreenVideo;
import com.zj.zjsdk.api.i.IInterstitial;
import com.zj.zjsdk.api.i.INative;
import com.zj.zjsdk.api.i.INativeExpress;
import com.zj.zjsdk.api.i.IRed;
import com.zj.zjsdk.api.i.IRewardVideo;
import com.zj.zjsdk.api.i.ISplash;
import com.zj.zjsdkplug.Events;
import com.zj.zjsdkplug.TestSupport;
import com.zj.zjsdkplug.core.ad.AdConfigManager;
import com.zj.zjsdkplug.report.event.AdInfo;
import com.zj.zjsdkplug.util.ServerHost;
import com.zj.zmmkv.ZMMKV;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/**
 * Each ad type as an app runs it: ZjSdk.init, then the plugin's AdApi on a config from the SDK
 * server stand-in, down to the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    private SdkServer server;
    private Activity activity;
    private AdApi api;
    /**
     * Shared by the listeners of one test; tests that use two ads clear it between them.
     */
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ZMMKV is initialised before TestSupport.start, whose init stores values there.
        ZMMKV.initialize(activity);
        server = SdkServer.start();
        JSONArray platforms = new JSONArray();
        for (String p : new String[]{"ks", "voice", "baidu"}) {
            platforms.put(new JSONObject().put("platform", p).put("appId", "90001").put("appKey", "key"));
        }
        // "splash" has exposed_num 1 and "once" has start_num 1, limits the tests expect to
        // exclude a position after one show or one load. "failing" has two groups, priced 10 and
        // 5, whose tiers "x" and "y" are expected to fail.
        api = TestSupport.start(activity, server, config(platforms,
                ad("splash", AdInfo.AD_TYPE_SPLASH, group("10", 1, 3000, tier("1001", "ks", null).put("exposed_num", 1))),
                ad("once", AdInfo.AD_TYPE_SPLASH, group("10", 1, 3000, tier("1002", "ks", null).put("start_num", 1))),
                ad("reward", AdInfo.AD_TYPE_REWARD_VIDEO, group("10", 1, 3000, tier("2001", "ks", null))),
                ad("failing", AdInfo.AD_TYPE_REWARD_VIDEO, group("10", 1, 3000, tier("x", "ks", null)),
                        group("5", 2, 3000, tier("y", "ks", null))),
                ad("red", AdInfo.AD_TYPE_VOICE_RED, group("10", 1, 3000, tier("301", "voice", null))),
                ad("interstitial", AdInfo.AD_TYPE_INTERSTITIAL, group("10", 1, 3000, tier("3001", "ks", null))),
                ad("full", AdInfo.AD_TYPE_FULL_SCREEN_VIDEO, group("10", 1, 3000, tier("4001", "ks", null))),
                ad("express", AdInfo.AD_TYPE_NATIVE_EXPRESS, group("10", 1, 3000, tier("5001", "ks", null))),
                ad("express-baidu", AdInfo.AD_TYPE_NATIVE_EXPRESS, group("10", 1, 3000, tier("5002", "baidu", null))),
                ad("native", AdInfo.AD_TYPE_NATIVE, group("10", 1, 3000, tier("6002", "ks", null))),
                ad("feed", AdInfo.AD_TYPE_EXPRESS_FULL_VIDEO_FEED, group("10", 1, 3000, tier("7001", "ks", null))),
                ad("content", AdInfo.AD_TYPE_CONTENT_VIDEO, group("10", 1, 3000, tier("8001", "ks", null))),
                ad("news", AdInfo.AD_TYPE_NEWS, group("10", 1, 3000, tier("9001", "news", null)))));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerHost.PROPERTY);
    }

    @Test
    public void splashIsShownInTheContainerUntilSkipped() throws Exception {
        ISplash splash = api.splash(activity, "splash", 3, events.listener(ZjSplashAdListener.class));
        splash.loadAd();
        awaitCall(events, "onZjAdLoaded");
        FrameLayout container = new FrameLayout(activity);
        splash.showAd(container);
        awaitCall(events, "onZjAdShow");
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        adView.getChildAt(adView.getChildCount() - 1).performClick(); // "skip"
        // The skip click closes the ad with no click callback in between.
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow", "onZjAdClose"), events.all());
        // hasLimited is read straight from AdConfigManager: after one show, exposed_num 1 marks
        // the position as used up.
        assertTrue("exposed once: left out", AdConfigManager.getInstance().findAdItem("splash", AdInfo.AD_TYPE_SPLASH).hasLimited);
        Map<String, String> show = awaitReceived(SdkServer.EVENT, "event", AdInfo.EVENT_SHOW);
        // The show report names the position, tier adId, platform and user id, giving "splash 1001
        // ks user-1".
        assertEquals("splash 1001 ks user-1", show.get("zj_adID") + " " + show.get("zjpm_id") + " " + show.get("zjpm") + " " + show.get("user_id"));
    }

    @Test
    public void rewardVideoRewardIsReportedWithTheUserId() throws Exception {
        IRewardVideo video = api.rewardVideo(activity, "reward", true, events.listener(ZjRewardVideoAdListener.class));
        video.loadAd();
        awaitCall(events, "onZjAdLoaded");
        video.showAd();
        awaitCall(events, "onZjAdReward");
        // onZjAdReward comes after onZjAdClose, so the test waits for the reward rather than the
        // close.
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow", "onZjAdVideoComplete", "onZjAdClose", "onZjAdReward"), events.all());
        Map<String, String> reward = awaitReceived(SdkServer.INCENTIVE, "user_id", "user-1");
        // The incentive report's trade_id must equal the first id in server.transIds().
        assertEquals(server.transIds().get(0), reward.get("trade_id"));
    }

    @Test
    public void redSharesTheCoinsAndReportsTheReward() throws Exception {
        IRed red = api.red(activity, "red", events.listener(ZjRedAdListener.class));
        // The name set before loading is reported as reward_name, which awaitReceived matches
        // below.
        red.setRewardName("gold");
        red.loadAd();
        awaitCall(events, "onZjAdLoaded");
        red.showAd();
        awaitCall(events, "onZjAdReward 240");
        // calculateReward gets the amount 240 and the question count 3; the same amount reaches
        // the app and, as the string "240", the incentive report.
        assertEquals(Arrays.asList("onZjAdLoaded", "calculateReward 240 3", "onZjAdShow", "onZjAdClose", "onZjAdReward 240"), events.all());
        assertEquals("240", awaitReceived(SdkServer.INCENTIVE, "reward_name", "gold").get("reward_amount"));
    }

    @Test
    public void errorsOfAPositionReachTheApp() throws Exception {
        ZjSplashAdListener splash = events.listener(ZjSplashAdListener.class);
        api.splash(activity, "absent", 3, splash).loadAd();
        // A position missing from the config fails at load with 999996.
        awaitCall(events, "onZjAdError 999996");

        api.splash(activity, "once", 3, splash).loadAd();
        awaitCall(events, "onZjAdLoaded");
        // The first load of "once" succeeds and uses up start_num 1, so the second load fails with
        // the same 999996.
        api.splash(activity, "once", 3, splash).loadAd();
        awaitCall(events, "onZjAdError 999996");
        assertEquals("started once: left out", Arrays.asList("onZjAdError 999996", "onZjAdLoaded", "onZjAdError 999996"), events.all());

        events.clear();
        // Both groups fail, yet the app gets a single error, 999987, and no per-tier or per-group
        // errors.
        api.rewardVideo(activity, "failing", false, events.listener(ZjRewardVideoAdListener.class)).loadAd();
        awaitCall(events, "onZjAdError 999987");
        assertEquals(1, events.all().size());
    }

    @Test
    public void interstitialAndFullScreenVideoPlayOverTheApp() throws Exception {
        IInterstitial interstitial = api.interstitial(activity, "interstitial", events.listener(ZjInterstitialAdListener.class));
        interstitial.loadAd();
        awaitCall(events, "onZjAdLoaded");
        interstitial.showAd();
        awaitCall(events, "onZjAdClose");
        // The interstitial closes on its own after showing, with no action from the test.
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow", "onZjAdClose"), events.all());

        events.clear();
        IFullScreenVideo video = api.fullScreenVideo(activity, "full", events.listener(ZjFullScreenVideoAdListener.class));
        video.loadAd();
        awaitCall(events, "onZjAdLoaded");
        video.showAd();
        awaitCall(events, "onZjAdClose");
        // The full-screen video adds onZjAdVideoComplete before closing, unlike the interstitial.
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow", "onZjAdVideoComplete", "onZjAdClose"), events.all());
    }

    @Test
    public void nativeExpressLeavesTheWrapContainerWhenClosed() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        INativeExpress express = api.nativeExpress(activity, "express", container, events.listener(ZjNativeExpressAdListener.class));
        express.loadAd();
        awaitCall(events, "onZjAdLoaded");
        express.showAd();
        awaitCall(events, "onZjAdShow");
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        adView.getChildAt(adView.getChildCount() - 1).performClick(); // "dislike"
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow", "onZjAdClose"), events.all());
        // Closing also removes the ad view from the app's container.
        assertEquals(0, container.getChildCount());

        events.clear();
        express = api.nativeExpress(activity, "express-baidu", container, events.listener(ZjNativeExpressAdListener.class));
        express.loadAd();
        awaitCall(events, "onZjAdLoaded");
        FrameLayout own = new FrameLayout(activity);
        // For the baidu position, the test renders the first native ad into its own layout instead
        // of calling showAd, and the view appears there at once.
        express.getNativeAds().get(0).render(own);
        assertEquals("the app renders the ad itself", 1, own.getChildCount());
    }

    @Test
    public void nativeAdDataAndFeedVideosAreShownInTheAppsViews() throws Exception {
        INative nativeAd = api.nativeAd(activity, "native", events.listener(ZjNativeAdListener.class));
        nativeAd.loadAd();
        awaitCall(events, "onZjAdLoaded");
        ZjNativeAdContainer container = new ZjNativeAdContainer(activity, null);
        // Binding to the container is what shows the ad, so onZjAdShow is awaited without any
        // showAd call.
        nativeAd.getAds().get(0).bindAdToView(activity, container, null, null);
        awaitCall(events, "onZjAdShow");
        container.getContainer().performClick();
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow", "onZjAdClicked"), events.all());

        events.clear();
        IExpressFeedFullVideo feed = api.expressFeedFullVideo(activity, "feed", events.listener(ZjExpressFeedFullVideoListener.class));
        feed.loadAd();
        awaitCall(events, "onZjAdLoaded");
        FrameLayout feedView = new FrameLayout(activity);
        feed.getAds().get(0).render(feedView);
        awaitCall(events, "onZjAdShow");
        // The rendered view's first child takes the click that becomes onZjAdClicked.
        feedView.getChildAt(0).performClick();
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow", "onZjAdClicked"), events.all());
    }

    @Test
    public void contentPageIsShownAndHiddenInTheFragmentActivity() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout view = new FrameLayout(host);
        // A fixed id lets showAd find this view by id; one child is present right after the call,
        // with no idling.
        view.setId(0x7f0f0001);
        host.setContentView(view);
        IContent content = api.content(host, "content", events.listener(ZjContentAdListener.class));
        content.loadAd();
        awaitCall(events, "onZjAdLoaded");
        content.showAd(view.getId());
        assertEquals(1, view.getChildCount());
        // hideAd closes the ad, and onPageLeave comes after onZjAdClose, so it is awaited.
        content.hideAd();
        awaitCall(events, "onPageLeave");
        assertEquals(Arrays.asList("onZjAdLoaded", "onPageEnter", "onZjAdShow", "onZjAdClose", "onPageLeave"), events.all());
    }

    @Test
    public void typesNoAdapterServesEndInAnError() throws Exception {
        ZjNewsListener listener = events.listener(ZjNewsListener.class);
        api.news(activity, "news", listener).loadAd();
        // "news" uses the platform "news", which has no keys in this config, and fails with
        // 999997; "banner" is not configured and fails with 999996.
        awaitCall(events, "onZjAdError 999997");
        api.banner(activity, "banner", events.listener(ZjBannerAdListener.class)).loadAd();
        awaitCall(events, "onZjAdError 999996");
        // The three JS factories only have to return non-null objects; nothing is called on them.
        assertTrue(api.newJSAppSdk() != null && api.newJSSdk() != null && api.newJSAdSdk() != null);
    }

    /**
     * The first request to path whose key has value, once it arrived.
     */
    private Map<String, String> awaitReceived(final String path, final String key, final String value) throws Exception {
        // A one-cell array lets the anonymous Callable hand its result out; the generic array
        // creation is unchecked.
        final Map<String, String>[] found = new Map[1];
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll rescans every request under path, and each match overwrites found[0],
                // so when several requests match, the last one in the list is returned.
                for (Map<String, String> r : server.received(path)) {
                    if (value.equals(r.get(key))) {
                        found[0] = r;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }
}
