/*
 * Unit tests that drive the Baidu adapters directly: splash, reward video, feed and its native
 * express ads, and BaiduSdkInitAdapter. Every test but the first starts the SDK with app id 70001.
 * The first test stops the SDK to check that loads fail before a start unless the ad's extras
 * carry init_switch 1 and their own appId, and that a start copies the app's location answer into
 * MobadsPermissionSettings. The clickable extra decides whether a container click reaches the
 * listener, and the "dislike" view removes the ad and hides its container.
 */
package com.zj.zjsdkplug.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.kwad.sdk.api.KsCustomController;
import com.zj.zjsdk.ZjKsCustomController;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener;
import com.zj.zjsdkplug.Events;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.data.FeedAdSlot;
import com.zj.zjsdkplug.base.listener.RewardAdListener;
import com.zj.zjsdkplug.base.listener.SplashAdData;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdConfigManager;
import com.zj.zjsdkplug.core.ad.AdParams;
import com.zj.zjsdkplug.report.result.FeedAdLoadListener;
import com.zj.zjsdkplug.report.result.SplashAdParams;
import com.zj.zmmkv.ZMMKV;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaiduAdaptersTest {
    private final AdContext ctx = new AdContext("user-1", true);
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        ZMMKV.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        // ZjKsCustomController is a shared instance, so a controller set by one test is cleared
        // here before the next test runs.
        ZjKsCustomController.getInstance().setKsCustomController(null);
    }

    /**
     * The platform is always "baidu"; only the position id and the extras JSON vary.
     */
    private static AdConfig config(String posId, String extras) {
        AdConfig c = new AdConfig();
        c.posId = posId;
        c.platform = "baidu";
        c.extras = new AdParams(extras);
        return c;
    }

    private static boolean startSdk() throws Exception {
        return new BaiduSdkInitAdapter(RuntimeEnvironment.getApplication(), new JSONObject().put("appId", "70001")).initSdk();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsFailBeforeStartUnlessTheAdHasItsOwnSidAndStartCopiesPrivacyAnswers() throws Exception {
        // static SDK state may be left by other classes: stop the SDK first
        new BDAdConfig.Builder().setAppsid("").build(activity).init();
        // The sid kept in AdConfigManager is cleared too, so neither a started SDK nor the config
        // can supply one.
        AdConfigManager.getInstance().baiduAppSid = null;

        Events splash = new Events();
        new BaiduSplashAdapter(ctx, activity, config("10001", "{}"), splash.listener(SplashAdData.class), container, new SplashAdParams(5)).loadAd();
        Events reward = new Events();
        new BaiduRewardVideoAdapter(ctx, activity, config("10002", "{}"), reward.listener(RewardAdListener.class), new com.zj.zjsdkplug.report.result.AdParams(false)).loadAd();
        idle();
        // Both loads fail with 10000, reported through onAdError by the splash and through
        // onLoadError by the reward video.
        assertEquals(Arrays.asList("onAdError 10000"), splash.all());
        assertEquals(Arrays.asList("onLoadError 10000"), reward.all());

        // AppSidResolver: init_switch 1 with the ad's own appId loads without a started SDK
        Events own = new Events();
        // This position's extras give its own appId 80001, so its load succeeds while the SDK is
        // still stopped.
        new BaiduSplashAdapter(ctx, activity, config("10003", "{\"init_switch\":1,\"appId\":\"80001\"}"),
                own.listener(SplashAdData.class), container, new SplashAdParams(5)).loadAd();
        idle();
        assertEquals(Arrays.asList("onLoadSuccess"), own.all());

        // Both flags start true and the controller refuses only location, so after start only
        // location must have turned false.
        MobadsPermissionSettings.location = true;
        MobadsPermissionSettings.readDeviceID = true;
        ZjKsCustomController.getInstance().setKsCustomController(new KsCustomController() {
            @Override
            public boolean canReadLocation() {
                return false;
            }
        });
        assertTrue(startSdk());
        assertFalse(MobadsPermissionSettings.location);
        assertTrue(MobadsPermissionSettings.readDeviceID);
    }

    @Test
    public void splashLoadsShowsAndAClickEndsIt() throws Exception {
        assertTrue(startSdk());
        Events ev = new Events();
        BaiduSplashAdapter ad = new BaiduSplashAdapter(ctx, activity, config("10004", "{}"), ev.listener(SplashAdData.class), container, new SplashAdParams(5));
        ad.loadAd();
        idle();
        assertEquals(Arrays.asList("onLoadSuccess"), ev.all());
        ad.showAd(container);
        idle();
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("onLoadSuccess", "onAdShow", "onAdClick", "onAdEnd"), ev.all());
    }

    @Test
    public void rewardLoadsAndPlaysThrough() throws Exception {
        assertTrue(startSdk());
        Events ev = new Events();
        BaiduRewardVideoAdapter ad = new BaiduRewardVideoAdapter(ctx, activity, config("10005", "{}"),
                ev.listener(RewardAdListener.class), new com.zj.zjsdkplug.report.result.AdParams(false));
        // Showing before loading reports 999001 with true.
        ad.showAd();
        assertEquals(Arrays.asList("onAdError 999001 true"), ev.all());
        ev.clear();
        ad.loadAd();
        idle();
        assertEquals(Arrays.asList("onLoadSuccess"), ev.all());
        ad.showAd();
        idle();
        assertEquals(Arrays.asList("onLoadSuccess", "onPreShow", "onShow", "onVideoCompleted", "onReward", "onClose"), ev.all());
        ev.clear();
        // Called directly on the adapter after the full show; it must add nothing, not even an
        // error.
        ad.onRewardVerify(false);
        assertTrue("a failed verification gives no reward", ev.all().isEmpty());
    }

    /**
     * Builds a feed adapter whose extras carry clickable as 0 or 1, loads it into box, and checks
     * that onAdLoaded is the only call so far, before any show.
     */
    private BaiduFeedAdapter loadedFeed(String posId, int clickable, Events ev, FrameLayout box) {
        BaiduFeedAdapter ad = new BaiduFeedAdapter(ctx, activity, config(posId, "{\"clickable\":" + clickable + "}"),
                new FeedAdSlot(true, null), box, ev.listener(FeedAdLoadListener.class));
        ad.loadAd();
        idle();
        assertEquals(Arrays.asList("onAdLoaded"), ev.all());
        return ad;
    }

    /**
     * Finds the control tagged "dislike" inside the FeedNativeView that showAd or render placed
     * first in the box.
     */
    private static View dislikeOf(FrameLayout box) {
        return ((FeedNativeView) box.getChildAt(0)).findViewWithTag("dislike");
    }

    @Test
    public void feedShowsInTheContainerClicksOnlyWhenClickableAndDislikeCloses() throws Exception {
        assertTrue(startSdk());
        Events ev = new Events();
        BaiduFeedAdapter ad = loadedFeed("10006", 1, ev, container);
        ad.showAd();
        idle();
        assertTrue(container.getChildAt(0) instanceof FeedNativeView);
        // The click goes to the container, not the ad view, and with clickable 1 it still reaches
        // the listener as onAdClicked.
        container.performClick();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown", "onAdClicked"), ev.all());
        dislikeOf(container).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals("onAdClosed", ev.last());

        Events off = new Events();
        FrameLayout box = new FrameLayout(activity);
        // With clickable 0, the same container click adds nothing after onAdShown.
        loadedFeed("10007", 0, off, box).showAd();
        idle();
        box.performClick();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown"), off.all());
    }

    @Test
    public void nativeExpressAdRendersClicksOnlyWhenClickableAndDislikeCloses() throws Exception {
        assertTrue(startSdk());
        // The native ad is taken from a loaded feed adapter whose own load listener is not checked
        // further.
        List<ZjNativeAd> ads = loadedFeed("10008", 1, new Events(), new FrameLayout(activity)).getNativeAds();
        assertEquals(1, ads.size());
        Events ev = new Events();
        ads.get(0).setExpressInteractionListener(ev.listener(FeedFullVideoAdInteractionListener.class));
        ads.get(0).render(container);
        idle();
        assertTrue(container.getChildAt(0) instanceof FeedNativeView);
        container.performClick();
        // Express callbacks carry an int, recorded as 0 here, so the expected entries read
        // "onAdShow 0" and "onAdClicked 0".
        assertEquals(Arrays.asList("onRenderSuccess", "onAdShow 0", "onAdClicked 0"), ev.all());
        dislikeOf(container).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        // Here dislike ends with onZjAdClose on the express listener rather than onAdClosed.
        assertEquals("onZjAdClose", ev.last());

        ZjNativeAd off = loadedFeed("10009", 0, new Events(), new FrameLayout(activity)).getNativeAds().get(0);
        Events offEv = new Events();
        off.setExpressInteractionListener(offEv.listener(FeedFullVideoAdInteractionListener.class));
        FrameLayout box = new FrameLayout(activity);
        // Render alone, with no showAd, places the view and reports onRenderSuccess and onAdShow.
        off.render(box);
        idle();
        box.performClick();
        assertEquals(Arrays.asList("onRenderSuccess", "onAdShow 0"), offEv.all());

        // rendered again into another container, the view moves there
        FrameLayout other = new FrameLayout(activity);
        off.render(other);
        // assertSame demands the identical view object, and the old box must be left empty.
        assertSame(off.getExpressAdView(), other.getChildAt(0));
        assertEquals(0, box.getChildCount());
    }
}
