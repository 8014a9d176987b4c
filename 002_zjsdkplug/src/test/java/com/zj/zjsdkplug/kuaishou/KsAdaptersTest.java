/*
 * Runs every Kuaishou adapter of the plugin against com.kwad.sdk on Robolectric and checks the
 * listener calls each one makes. setUp resets KsAdSDK's private static started flag by reflection,
 * so every test begins with the SDK not started; start initialises it through KsSdkInit with an
 * appId. Tests load with a shake_status extra and idle or advance the main looper so posted and
 * delayed callbacks run. They then compare the recorded calls in order, clearing them after each
 * check.
 */
package com.zj.zjsdkplug.kuaishou;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdkplug.Events;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.data.FeedAdSlot;
import com.zj.zjsdkplug.base.listener.InterstitialAdData;
import com.zj.zjsdkplug.base.listener.InterstitialAdListener;
import com.zj.zjsdkplug.base.listener.RewardAdListener;
import com.zj.zjsdkplug.base.listener.SplashAdData;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdParams;
import com.zj.zjsdkplug.report.config.ContentAdConfig;
import com.zj.zjsdkplug.report.listener.DrawAdListener;
import com.zj.zjsdkplug.report.listener.NativeAdListener;
import com.zj.zjsdkplug.report.result.BaseRecord;
import com.zj.zjsdkplug.report.result.DrawAdRecord;
import com.zj.zjsdkplug.report.result.FeedAdLoadListener;
import com.zj.zjsdkplug.report.result.NativeAdRecord;
import com.zj.zjsdkplug.report.result.ResultInfo;
import com.zj.zjsdkplug.report.result.SplashAdParams;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KsAdaptersTest {
    /**
     * Sound is on for every adapter, and the same context is shared across all loads in a test.
     */
    private final AdContext ctx = new AdContext("user-1", true);
    private Activity activity;
    private FrameLayout container;
    private Events ev;

    @Before
    public void setUp() throws Exception {
        // The started flag is static, so without this reset a start in one test would carry into
        // the next.
        Field started = KsAdSDK.class.getDeclaredField("started");
        started.setAccessible(true);
        started.setBoolean(null, false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(container = new FrameLayout(activity));
        ev = new Events();
    }

    private static AdConfig cfg(String posId) {
        AdConfig c = new AdConfig();
        c.posId = posId;
        c.platform = "ks";
        c.extras = new AdParams("{\"shake_status\":1}");
        return c;
    }

    private boolean start() throws Exception {
        // Returns what initSdk reports; the first test shows that a config without appId gives
        // false.
        return new KsSdkInit(RuntimeEnvironment.getApplication(), new JSONObject().put("appId", "90001")).initSdk();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        // Moves the looper clock forward, so delayed posts such as the splash countdown fire as if
        // that much time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private <T> T l(Class<T> type) {
        return ev.listener(type);
    }

    /**
     * Clears after comparing, so each check sees only the calls made since the last one.
     */
    private void assertEvents(String... calls) {
        assertEquals(asList(calls), ev.all());
        ev.clear();
    }

    /**
     * Counts the views under root whose text contains the given text, ignoring case, as
     * FIND_VIEWS_WITH_TEXT matches.
     */
    private static int withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    // every adapter of the family, in this order
    private void loadAll(String posId) {
        AdConfig c = cfg(posId);
        // All nine adapters report to the same Events object, so their failure calls end up in one
        // list in this order.
        new KsSplash(ctx, activity, c, l(SplashAdData.class), container, new SplashAdParams(3)).loadAd();
        new KsNativeSplash(ctx, activity, c, l(SplashAdData.class), container, new SplashAdParams(3)).loadAd();
        new KsRewardVideo(ctx, activity, c, l(RewardAdListener.class), null).loadAd();
        new KsInterstitialLoader(ctx, activity, c, l(InterstitialAdData.class), new BaseRecord()).loadAd();
        new KsFullScreenVideoLoader(ctx, activity, c, l(InterstitialAdListener.class), new BaseRecord()).loadAd();
        new KsFeedAdapter(ctx, activity, c, new FeedAdSlot(true, null), container, l(FeedAdLoadListener.class)).loadAd();
        new KsNativeAdLoader(ctx, activity, c, l(NativeAdListener.class), new NativeAdRecord(1, true)).loadAd();
        new KsDrawAdLoader(ctx, activity, c, l(DrawAdListener.class), new DrawAdRecord(1)).loadAd();
        new KsContentPageAdapter(ctx, activity, c, l(ContentAdConfig.class), null, new ResultInfo()).loadAd();
        idle();
    }

    private void assertRefused(int code) {
        // One failure name per adapter, in loadAll's order; for example, the third, onLoadError,
        // is KsRewardVideo's and the sixth, onAdLoadFailed, is the feed's. Reordering loadAll
        // means reordering this list.
        String[] calls = "onAdError onAdError onLoadError onAdError onAdError onAdLoadFailed onAdError onAdError onAdLoadFailed".split(" ");
        for (int i = 0; i < calls.length; i++) {
            calls[i] += " " + code;
        }
        assertEvents(calls);
    }

    @Test
    public void everyAdapterRefusesLoadsBeforeStartAndUnparsablePosIds() throws Exception {
        // Without an appId the SDK does not start, so every adapter refuses with 999988.
        assertFalse(new KsSdkInit(RuntimeEnvironment.getApplication(), new JSONObject()).initSdk());
        loadAll("10001");
        assertRefused(999988);
        assertTrue(start());
        // Once the SDK has started, a posId with a non-numeric prefix is refused with 999987
        // instead.
        loadAll("ks-10001");
        assertRefused(999987);
    }

    @Test
    public void splashShowsClicksAndSkips() throws Exception {
        start();
        KsSplash splash = new KsSplash(ctx, activity, cfg("10001"), l(SplashAdData.class), container, new SplashAdParams(3));
        splash.loadAd();
        idle();
        splash.showAd(container);
        idle();
        assertEquals(1, container.getChildCount());
        ViewGroup view = (ViewGroup) container.getChildAt(0);
        view.performClick();
        // The second child acts as the skip button: one click gives onAdSkip followed by onAdEnd.
        view.getChildAt(1).performClick();
        assertEvents("onLoadSuccess", "onAdShow", "onAdClick", "onAdSkip", "onAdEnd");
    }

    private void showNativeSplash(String posId) {
        KsNativeSplash splash = new KsNativeSplash(ctx, activity, cfg(posId), l(SplashAdData.class), container, new SplashAdParams(3));
        splash.loadAd();
        idle();
        assertEvents("onLoadSuccess");
        splash.showAd(container);
    }

    @Test
    public void nativeSplashCountsDownAndEnds() throws Exception {
        start();
        // image ad (even posId): 5 s countdown, then onAdSkip
        showNativeSplash("10002");
        idle();
        assertEvents("onAdShow");
        TextView skip = container.findViewById(R.id.zj_ks_button_skip);
        container.findViewById(R.id.zj_ks_nativeAdContainer).performClick();
        assertEvents("onAdClick");
        // After 1000 ms the label shows 4 s; at 4900 ms in total it shows 1 s with no event yet;
        // at 5100 ms the countdown has ended and onAdSkip fires.
        idleFor(1000);
        assertEquals("跳过 4s", skip.getText().toString());
        idleFor(3900);
        assertEquals("跳过 1s", skip.getText().toString());
        assertEvents();
        idleFor(200);
        assertEquals("跳过", skip.getText().toString());
        assertEvents("onAdSkip");

        // skip click: onAdEnd, countdown stopped
        showNativeSplash("10004");
        idleFor(1000);
        assertEvents("onAdShow");
        container.findViewById(R.id.zj_ks_button_skip).performClick();
        assertEvents("onAdEnd");
        // Six more seconds pass with no call, showing that the skip click stopped the countdown.
        idleFor(6000);
        assertEvents();

        // video ad: its end is onAdEnd, no skip
        showNativeSplash("10003");
        // A video ad reports onAdEnd when the video finishes within the six seconds, with no
        // onAdSkip.
        idleFor(6000);
        assertEvents("onAdShow", "onAdEnd");
        assertEquals(1, withText(container.findViewById(R.id.zj_ks_nativeAdContainer), "Ad 10003"));
    }

    @Test
    public void fullScreenAdsPlayOnceAfterLoad() throws Exception {
        start();
        KsRewardVideo reward = new KsRewardVideo(ctx, activity, cfg("20001"), l(RewardAdListener.class), null);
        // Showing before loading fails with 999001, with true as its second value.
        reward.showAd();
        reward.loadAd();
        idle();
        reward.showAd();
        idle();
        assertEvents("onAdError 999001 true", "onLoadSuccess", "onPreShow", "onVideoStart", "onVideoCompleted", "onReward", "onPageDismiss");

        KsInterstitialLoader inter = new KsInterstitialLoader(ctx, activity, cfg("20002"), l(InterstitialAdData.class), new BaseRecord());
        // The interstitial reports 40003 rather than 999001 when shown before loading, and a
        // second show after the first fails with 999002.
        inter.showAd(false);
        inter.loadAd();
        idle();
        inter.showAd(false);
        idle();
        inter.showAd(false);
        idle();
        assertEvents("onAdError 40003 true", "onAdLoaded", "onAdShow", "onAdClosed", "onAdError 999002 true");

        KsFullScreenVideoLoader full = new KsFullScreenVideoLoader(ctx, activity, cfg("20003"), l(InterstitialAdListener.class), new BaseRecord());
        full.showAd();
        full.loadAd();
        idle();
        full.showAd();
        idle();
        assertEvents("onAdError 40003 true", "onAdLoaded", "onAdShow", "onVideoCompleted", "onPageDismiss");
    }

    @Test
    public void feedShowsOnceAndItsDislikeClosesOnce() throws Exception {
        start();
        KsFeedAdapter feed = new KsFeedAdapter(ctx, activity, cfg("30001"), new FeedAdSlot(true, null), container, l(FeedAdLoadListener.class));
        // The feed follows the same rule: 999001 before loading, one show, and 999002 on a repeat.
        feed.showAd();
        feed.loadAd();
        idle();
        feed.showAd();
        idle();
        feed.showAd();
        assertEvents("onAdError 999001 true", "onAdLoaded", "onAdShown", "onAdError 999002 true");
        ViewGroup view = (ViewGroup) container.getChildAt(0);
        view.performClick();
        view.getChildAt(1).performClick();
        // The second dislike click adds no call, and the first one removed the view from the
        // container.
        view.getChildAt(1).performClick();
        assertEvents("onAdClicked", "onAdClosed");
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeAndDrawLoadersCapTheirCountsAndRender() throws Exception {
        start();
        KsNativeAdLoader natives = new KsNativeAdLoader(ctx, activity, cfg("40001"), l(NativeAdListener.class), new NativeAdRecord(7, true));
        natives.loadAd();
        idle();
        assertEvents("onAdLoaded");
        // Seven ads were asked for, and five are handed out.
        assertEquals(5, natives.getAds().size());

        ZjNativeAdData data = natives.getAd();
        data.setNativeAdEventListener(l(ZjNativeAdEventListener.class));
        ZjNativeAdContainer adContainer = new ZjNativeAdContainer(activity, null);
        ZjMediaView media = new ZjMediaView(activity, null);
        View button = new View(activity);
        adContainer.addView(media, -1, -1);
        adContainer.addView(button, 10, 10);
        container.addView(adContainer);
        // Binding with the button as a clickable view makes its click report onAdClicked after the
        // exposure and video calls.
        data.bindAdToView(activity, adContainer, null, asList(button));
        data.bindMediaView(media, l(ZjNativeAdMediaListener.class));
        idle();
        button.performClick();
        assertEvents("onAdExposed", "onVideoStart", "onVideoCompleted", "onAdClicked");
        assertEquals(1, withText(media.getContainer(), "Ad 40001"));

        KsDrawAdLoader draws = new KsDrawAdLoader(ctx, activity, cfg("50001"), l(DrawAdListener.class), new DrawAdRecord(5));
        draws.loadAd();
        idle();
        // Five draw ads were asked for, and three are handed out.
        assertEquals(3, draws.getAds().size());
        ZjExpressFeedFullVideoAd draw = draws.getAds().get(0);
        draw.setExpressInteractionListener(l(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener.class));
        draw.onZjVideoPlayListener(l(ZjExpressFeedFullVideoAd.FeedVideoPlayListener.class));
        draw.render(container);
        idle();
        container.getChildAt(0).performClick();
        assertEvents("onAdLoaded", "onAdShow 0", "onVideoStart", "onVideoCompleted", "onAdClicked 0");
    }

    @Test
    public void contentPageLoadsAndEndsWithoutFragmentActivity() throws Exception {
        start();
        // Result codes 0 and 1 give the same outcome: loading succeeds, but showing from a plain
        // Activity fails with 999997 and false.
        for (int code : new int[]{0, 1}) {
            ResultInfo info = new ResultInfo();
            info.code = code;
            KsContentPageAdapter page = new KsContentPageAdapter(ctx, activity, cfg("60001"), l(ContentAdConfig.class), null, info);
            page.loadAd();
            idle();
            page.showAd();
            assertEvents("onAdLoaded", "onAdError 999997 false");
        }
    }
}
