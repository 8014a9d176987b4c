/*
 * Runs each of the platform's adapters (reward video, splash, interstitial, interstitial video,
 * express native and native data) and checks the exact order of their listener callbacks. Each
 * test builds an adapter with a config from config() and a proxy listener from listener(), then
 * follows every call with idle(), because callbacks are posted to the main looper and reach ev
 * only once it runs. setUp starts the SDK after ZMMKV and the activity exist; a test that needs it
 * unstarted calls startSdk again. Finishing the activity is how each test drives a load into its
 * failure path.
 */
package com.zj.zjsdkplug.mediation.mintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.RewardInfo;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdkplug.Events;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.data.FeedAdSlot;
import com.zj.zjsdkplug.base.listener.InterstitialAdData;
import com.zj.zjsdkplug.base.listener.InterstitialAdListener;
import com.zj.zjsdkplug.base.listener.RewardAdListener;
import com.zj.zjsdkplug.base.listener.SplashAdData;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdParams;
import com.zj.zjsdkplug.report.listener.NativeAdListener;
import com.zj.zjsdkplug.report.result.BaseRecord;
import com.zj.zjsdkplug.report.result.FeedAdLoadListener;
import com.zj.zjsdkplug.report.result.NativeAdRecord;
import com.zj.zjsdkplug.report.result.SplashAdParams;
import com.zj.zmmkv.ZMMKV;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MintegralAdaptersTest {
    /**
     * Collects the callbacks as text such as "onLoadError 1002", which the assertions compare in
     * order.
     */
    private final Events ev = new Events();
    /**
     * Every String argument passed to a listener, in arrival order, so the last entry is the most
     * recent message.
     */
    private final List<String> msgs = new ArrayList<>();
    private final AdContext ctx = new AdContext("user-1", true);
    private Activity act;
    /**
     * The activity's content view, where the splash and native adapters are expected to add their
     * ad view.
     */
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        // Initialised before startSdk runs, in every test.
        ZMMKV.initialize(RuntimeEnvironment.getApplication());
        act = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(act);
        act.setContentView(container);
        startSdk("key-1");
    }

    // the init adapter keeps appId/appKey in static fields: clear them so each start reads its config
    private static boolean startSdk(String appKey) throws Exception {
        SdkInitAdapter.appId = null;
        SdkInitAdapter.appKey = null;
        // The result of initSdk is returned so a test can assert that the start succeeded, as the
        // reward test does with "key-1".
        return new SdkInitAdapter(RuntimeEnvironment.getApplication(),
                new JSONObject().put("appId", "90001").put("appKey", appKey)).initSdk();
    }

    private static AdConfig config(String posId, String extras) {
        AdConfig c = new AdConfig();
        c.posId = posId;
        c.platform = "mtg";
        // The extras are a JSON string; the tests vary its "unitID" to reach the different load
        // errors.
        c.extras = new AdParams(extras);
        return c;
    }

    // an Events listener that also keeps the String arguments (the error messages)
    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object p, Method m, Object[] args) {
                // Collecting before delegating means msgs already holds a call's message when ev
                // records that call.
                if (args != null) for (Object a : args) if (a instanceof String) msgs.add((String) a);
                // ev still answers the call, so both the proxy's return value and the recorded
                // event come from Events.
                return ev.invoke(p, m, args);
            }
        }));
    }

    private static void idle() {
        // Runs every task already posted to the main looper; without it, callbacks posted there
        // would not be in ev yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardVideoLoadsThroughTheTemplateLoaderAndShows() throws Exception {
        startSdk(""); // an empty key leaves the SDK not started
        RewardVideoAdapter ad = new RewardVideoAdapter(ctx, act, config("5001", "{\"unitID\":\"3001\"}"),
                listener(RewardAdListener.class), new com.zj.zjsdkplug.report.result.AdParams(false));
        ad.loadAd();
        idle();
        // With the SDK not started, a load ends in exactly one onLoadError 1002.
        assertEquals(Arrays.asList("onLoadError 1002"), ev.all());
        // Showing with no loaded ad reports onAdError 999001 true instead of showing.
        ad.showAd();
        idle();
        assertEquals("onAdError 999001 true", ev.last());

        assertTrue(startSdk("key-1"));
        ev.clear();
        // MBRewardVideoHandler -> RewardLoadTask -> RewardTemplateRunnable -> RewardTemplateLoader
        ad.loadAd();
        idle();
        // After the restart with a key, the same adapter loads again and succeeds.
        assertEquals(Arrays.asList("onLoadSuccess"), ev.all());
        ev.clear();
        ad.showAd();
        idle();
        // A full play reports onVideoCompleted, then onClose, then onReward, so the reward arrives
        // after the close.
        assertEquals(Arrays.asList("onPreShow", "onShow", "onVideoCompleted", "onClose", "onReward"), ev.all());
        ev.clear();
        // Calling the close callback directly with RewardInfo(false) checks the branch where no
        // reward is given.
        ad.onAdClose(null, new RewardInfo(false));
        assertEquals("closed before the end: no reward", Arrays.asList("onClose"), ev.all());

        ev.clear();
        // Once the activity is finished, the next load fails with onLoadError 999000, and the last
        // String passed to the listener is "-3-1".
        act.finish();
        ad.loadAd();
        idle();
        assertEquals(Arrays.asList("onLoadError 999000"), ev.all());
        assertEquals("-3-1", msgs.get(msgs.size() - 1));
    }

    @Test
    public void splashShowsInTheContainerAndAClickEndsIt() {
        SplashAdapter bad = new SplashAdapter(ctx, act, config("5002", "{\"unitID\":\"abc\"}"),
                listener(SplashAdData.class), container, new SplashAdParams(3));
        // A non-numeric unitID ends the load in onAdError 1000 without any show.
        bad.loadAd();
        idle();
        assertEquals(Arrays.asList("onAdError 1000"), ev.all());

        ev.clear();
        SplashAdapter ad = new SplashAdapter(ctx, act, config("5002", "{\"unitID\":\"3002\"}"),
                listener(SplashAdData.class), container, new SplashAdParams(3));
        ad.loadAd();
        idle();
        assertEquals(Arrays.asList("onLoadSuccess"), ev.all());
        // showAd puts exactly one view into the container and reports onAdShow.
        ad.showAd(container);
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals("onAdShow", ev.last());
        // Clicking that view reports onAdClick, then onAdEnd, and removes the view, leaving the
        // container empty.
        container.getChildAt(0).performClick();
        idle();
        assertEquals(Arrays.asList("onLoadSuccess", "onAdShow", "onAdClick", "onAdEnd"), ev.all());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialsShowOncePerLoad() {
        NewInterstitialAdapter ad = new NewInterstitialAdapter(ctx, act, config("5003", "{\"unitID\":\"3003\"}"),
                listener(InterstitialAdData.class), new BaseRecord());
        // Showing before any load reports onAdError 999001 true.
        ad.showAd(false);
        idle();
        assertEquals(Arrays.asList("onAdError 999001 true"), ev.all());
        ev.clear();
        ad.loadAd();
        idle();
        assertEquals(Arrays.asList("onAdLoaded"), ev.all());
        ad.showAd(false);
        idle();
        // A second show of the same load reports onAdError 999002 true, so one load allows only
        // one show.
        ad.showAd(false);
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClosed", "onAdError 999002 true"), ev.all());

        ev.clear();
        NewInterstitialVideoAdapter video = new NewInterstitialVideoAdapter(ctx, act,
                config("5004", "{\"unitID\":\"3004\"}"), listener(InterstitialAdListener.class), new BaseRecord());
        video.loadAd();
        idle();
        video.showAd();
        idle();
        // The video interstitial reports onVideoCompleted between its show and its close.
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onVideoCompleted", "onAdClosed"), ev.all());

        ev.clear();
        // As in the reward test, a finished activity turns the load into onAdError 999000, here
        // with "-5-1" as the last message.
        act.finish();
        ad.loadAd();
        idle();
        assertEquals(Arrays.asList("onAdError 999000"), ev.all());
        assertEquals("-5-1", msgs.get(msgs.size() - 1));
    }

    @Test
    public void nativeAdvancedRendersShowsAndCloses() {
        NativeAdvancedAdapter ad = new NativeAdvancedAdapter(ctx, act, config("5005", "{\"unitID\":\"3005\"}"),
                new FeedAdSlot(true, null), container, listener(FeedAdLoadListener.class));
        // There is no idle() before the assertion, so this error is reported synchronously from
        // showAd.
        ad.showAd();
        assertEquals(Arrays.asList("onAdError 999001 true"), ev.all());
        ev.clear();
        ad.loadAd();
        idle();
        assertEquals(Arrays.asList("onAdLoaded"), ev.all());

        // the loaded ad handed out as a ZjNativeAd, rendered by the app into its container
        Events renderEv = new Events();
        ZjNativeAd nativeAd = ad.getNativeAds().get(0);
        // Render callbacks go to renderEv, a separate recorder, so ev keeps only the adapter
        // listener's events.
        nativeAd.setExpressInteractionListener(renderEv.listener(ZjNativeAd.FeedFullVideoAdInteractionListener.class));
        nativeAd.render(container);
        idle();
        assertEquals(Arrays.asList("onRenderSuccess"), renderEv.all());
        // The rendered express view is the container's first child and the same object that
        // getExpressAdView returns.
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        assertSame(nativeAd.getExpressAdView(), adView);
        // After this click, ev holds onAdShown and onAdClicked following the load.
        adView.performClick();
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown", "onAdClicked"), ev.all());

        // its close view: the container is emptied and hidden
        adView.getChildAt(1).performClick();
        idle();
        assertEquals("onAdClosed", ev.last());
        assertEquals(0, container.getChildCount());
        // The close does more than empty the container: it also hides it with View.GONE, which the
        // next show must undo.
        assertEquals(View.GONE, container.getVisibility());

        // a new load shown by the adapter itself
        ev.clear();
        ad.loadAd();
        idle();
        // This time showAd runs without render(): the adapter adds the view to the container
        // itself and makes the container visible again.
        ad.showAd();
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown"), ev.all());
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void nativeLoaderHandsOutBindableAdData() throws Exception {
        // Extras without a unitID end the load in onAdError 1001.
        NativeAdLoader bad = new NativeAdLoader(ctx, act, config("5006", "{}"),
                listener(NativeAdListener.class), new NativeAdRecord(1, true));
        bad.loadAd();
        idle();
        assertEquals(Arrays.asList("onAdError 1001"), ev.all());

        ev.clear();
        NativeAdLoader loader = new NativeAdLoader(ctx, act, config("5006", "{\"unitID\":\"3006\"}"),
                listener(NativeAdListener.class), new NativeAdRecord(1, true));
        loader.loadAd();
        idle();
        assertEquals(Arrays.asList("onAdLoaded"), ev.all());
        List<ZjNativeAdData> ads = loader.getAds();
        assertEquals(1, ads.size());
        ZjNativeAdData data = ads.get(0);
        // The title is built from the unit id, so unit 3006 gives "Ad 3006".
        assertEquals("Ad 3006", data.getTitle());
        int logo = data.getAdLogoResId();
        // The logo is the SDK's mtg drawable, checked both by resource id and by resource entry
        // name.
        assertEquals(com.zj.zjsdk.R.drawable.zj_sdk_logo_mtg, logo);
        assertEquals("zj_sdk_logo_mtg", act.getResources().getResourceEntryName(logo));

        ZjNativeAdContainer adContainer = new ZjNativeAdContainer(act);
        // Binding with a null third argument and no click views still sets a click listener on the
        // container itself; performClick returns true only when a listener is set.
        data.bindAdToView(act, adContainer, null, new ArrayList<View>());
        assertTrue(adContainer.hasOnClickListeners());
        assertTrue(adContainer.performClick());
    }
}
