/*
 * Unit tests that drive the Sigmob, voice, yw and news adapters directly, without ZjSdk.init. Each
 * adapter gets an AdConfig built in the test and an Events proxy as its listener, and the main
 * looper is idled after each load or show so queued callbacks have run before the assertions. The
 * tests cover Sigmob loads failing until its SDK starts, the stored personalized state, each ad
 * type showing once per load, and how voice rewards follow question counts and the sharing ratio.
 */
package com.zj.zjsdkplug.a;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import cn.sealh.wapsdk.WapManager;
import com.component.dly.xzzq_ywsdk.YwSDK;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.zj.zjsdkplug.Events;
import com.zj.zjsdkplug.a.news.NewsSdkInitAdapter;
import com.zj.zjsdkplug.a.sigmob.SigmobInterstitialAd;
import com.zj.zjsdkplug.a.sigmob.SigmobRewardVideoAd;
import com.zj.zjsdkplug.a.sigmob.SigmobSdkInitAdapter;
import com.zj.zjsdkplug.a.sigmob.SigmobSplashAd;
import com.zj.zjsdkplug.a.voice.VoiceRewardAd;
import com.zj.zjsdkplug.a.voice.VoiceSdkInitAdapter;
import com.zj.zjsdkplug.a.voice.VoiceShareRewardAd;
import com.zj.zjsdkplug.a.voice.YwSdkInitAdapter;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.listener.InterstitialAdListener;
import com.zj.zjsdkplug.base.listener.RewardAdListener;
import com.zj.zjsdkplug.base.listener.SplashAdData;
import com.zj.zjsdkplug.base.listener.VoiceRewardListener;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdParams;
import com.zj.zjsdkplug.report.result.BaseRecord;
import com.zj.zjsdkplug.report.result.SplashAdParams;
import com.zj.zjsdkplug.util.KvStorage;
import com.zj.zmmkv.ZMMKV;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SigmobVoiceAdaptersTest {
    /**
     * One context shared by every adapter in the class.
     */
    private final AdContext ctx = new AdContext("user-1", true);
    private Application app;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Done in each setUp because Robolectric gives each test a fresh Application.
        ZMMKV.initialize(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * The minimal AdConfig an adapter needs: position id, platform name, and extras JSON parsed
     * into AdParams.
     */
    private static AdConfig config(String posId, String platform, String extras) {
        AdConfig c = new AdConfig();
        c.posId = posId;
        c.platform = platform;
        c.extras = new AdParams(extras);
        return c;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject keys(String appId) throws Exception {
        return new JSONObject().put("appId", appId).put("appKey", "key-" + appId);
    }

    @Test
    public void sigmobLoadsOnlyAfterInitAndShowsEachTypeOnce() throws Exception {
        Events ev = new Events();
        SplashAdData sl = ev.listener(SplashAdData.class);
        WindAds.sharedAds().startWithOptions(app, new WindAdOptions("", "", false)); // not started, whatever ran before
        // With Sigmob unstarted, this load is expected to report only error 40001.
        new SigmobSplashAd(ctx, activity, config("1001", "sig", "{}"), sl, container, new SplashAdParams(3)).loadAd();
        idle();
        assertEquals(asList("onAdError 40001"), ev.all());

        // stored personalized state 1 turns personalised ads off
        KvStorage.getInstance(app).putInt("personalized_state", 1);
        // initSdk reads personalized_state when it runs, so each putInt must come before the init
        // it is meant to affect: 1 turns personalised advertising off and 0 turns it back on.
        assertTrue(new SigmobSdkInitAdapter(app, keys("5001")).initSdk());
        assertFalse(WindAds.sharedAds().isPersonalizedAdvertisingOn());
        KvStorage.getInstance(app).putInt("personalized_state", 0);
        assertTrue(new SigmobSdkInitAdapter(app, keys("5001")).initSdk());
        assertTrue(WindAds.sharedAds().isPersonalizedAdvertisingOn());

        ev.clear();
        SigmobSplashAd splash = new SigmobSplashAd(ctx, activity, config("1001", "sig", "{}"), sl, container, new SplashAdParams(3));
        splash.loadAd();
        idle();
        assertEquals(asList("onLoadSuccess"), ev.all());
        splash.showAd(container);
        idle();
        assertEquals(1, container.getChildCount());
        // One click on the shown view yields both onAdClick and onAdEnd, with no idling in
        // between.
        container.getChildAt(0).performClick();
        assertEquals(asList("onLoadSuccess", "onAdShow", "onAdClick", "onAdEnd"), ev.all());

        Events rv = new Events();
        SigmobRewardVideoAd reward = new SigmobRewardVideoAd(ctx, activity, config("1002", "sig", "{}"),
                rv.listener(RewardAdListener.class), new com.zj.zjsdkplug.report.result.AdParams(false));
        // Showing before loading reports error 999001 with true and nothing more; the same object
        // can still be loaded afterwards.
        reward.showAd();
        assertEquals(asList("onAdError 999001 true"), rv.all());
        rv.clear();
        reward.loadAd();
        idle();
        reward.showAd();
        idle();
        // A full show runs every reward callback in order, ending with onClose after onReward.
        assertEquals(asList("onLoadSuccess", "onPreShow", "onShow", "onVideoCompleted", "onReward", "onClose"), rv.all());

        Events iv = new Events();
        SigmobInterstitialAd inter = new SigmobInterstitialAd(ctx, activity, config("1003", "sig", "{}"),
                iv.listener(InterstitialAdListener.class), new BaseRecord());
        inter.showAd();
        assertEquals(asList("onAdError 999001 true"), iv.all());
        iv.clear();
        inter.loadAd();
        idle();
        inter.showAd();
        idle();
        // A second show after the first one completed is rejected with 999002, so one load allows
        // one show.
        inter.showAd();
        idle();
        assertEquals(asList("onAdLoaded", "onAdShow", "onVideoCompleted", "onAdClosed", "onAdError 999002 true"), iv.all());
    }

    @Test
    public void voiceRewardPaysByQuestionLevelAndFailsWithNoneLeft() throws Exception {
        assertTrue(new VoiceSdkInitAdapter(app, keys("v-1")).initSdk());
        // the stand-in gives (resource id length % 4) questions
        String[] posIds = {"1", "12", "123"};
        // Ids of length 1, 2 and 3 give 1, 2 and 3 questions, and these are the reward counts the
        // voice SDK is expected to keep for them.
        float[] levels = {20f, 300f, 900f};
        for (int i = 0; i < posIds.length; i++) {
            Events ev = new Events();
            VoiceRewardAd ad = new VoiceRewardAd(ctx, activity, config(posIds[i], "voice", "{}"),
                    ev.listener(RewardAdListener.class), new com.zj.zjsdkplug.report.result.AdParams(false));
            ad.loadAd();
            idle();
            ad.showAd();
            idle();
            assertEquals(asList("onLoadSuccess", "onPreShow", "onShow", "onReward", "onClose"), ev.all());
            AdReward kept = SpeechVoiceSdk.getAdManger().getLastReward();
            assertEquals(levels[i], kept.getRewardCount(), 0f);
            // With no reward name set, the kept reward's name is empty.
            assertEquals("", kept.getRewardName());
        }
        Events none = new Events();
        // "1234" has length 4, so 4 % 4 = 0 questions, and loading fails with onLoadError 999005
        // instead of onLoadSuccess.
        new VoiceRewardAd(ctx, activity, config("1234", "voice", "{}"),
                none.listener(RewardAdListener.class), new com.zj.zjsdkplug.report.result.AdParams(false)).loadAd();
        idle();
        assertEquals(asList("onLoadError 999005"), none.all());
    }

    @Test
    public void voiceShareRewardSplitsCoinsByItsSharingRatio() throws Exception {
        assertTrue(new VoiceSdkInitAdapter(app, keys("v-1")).initSdk());
        Events ev = new Events();
        // "123": 3 questions, 300 coins, 30 income coins
        VoiceShareRewardAd ad = new VoiceShareRewardAd(activity, ev.listener(VoiceRewardListener.class),
                config("123", "voice", "{\"sharing\":\"0.5\"}"));
        // The user id, reward name and nickname are all set before loadAd.
        ad.setUserId("user-1");
        ad.setRewardName("红包");
        ad.setNickname("nick");
        ad.loadAd();
        idle();
        ad.showAd();
        idle();
        // Sharing 0.5 halves the 300 coins to 150, which is sent to calculateReward with the
        // question count 3 and to onReward with the 30 income coins.
        assertEquals(asList("onLoadSuccess", "calculateReward 150 3", "onShow", "onReward 150 30", "onClose"), ev.all());
        AdReward kept = SpeechVoiceSdk.getAdManger().getLastReward();
        assertEquals("红包", kept.getRewardName());
        // the listener's 0 falls back to the level reward
        assertEquals(900f, kept.getRewardCount(), 0f);
    }

    @Test
    public void ywAndNewsInitStartTheirSdks() throws Exception {
        assertTrue(new YwSdkInitAdapter(app, keys("yw-1")).initSdk());
        assertTrue(YwSDK.isInitialised());
        // initSdk succeeds with only an appId in the keys.
        assertTrue(new NewsSdkInitAdapter(app, new JSONObject().put("appId", "news-1")).initSdk());
        assertTrue(WapManager.isInitialised());
    }
}
