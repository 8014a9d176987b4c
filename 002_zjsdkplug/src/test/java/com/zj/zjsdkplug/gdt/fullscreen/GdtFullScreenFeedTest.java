/*
 * Drives GdtFullScreenFeedLoader on a Robolectric activity and checks the views its
 * GdtFullScreenFeedAd renders. load builds a gdt AdConfig with a clickable extra, starts the
 * loader and idles the main looper so that the DrawAdListener calls arrive. render takes the first
 * ad, attaches the interaction and video listeners, and renders it into the activity's container.
 * Events objects record each listener call as a string, and the tests compare these in order.
 */
package com.zj.zjsdkplug.gdt.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.Events;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdParams;
import com.zj.zjsdkplug.report.listener.DrawAdListener;
import com.zj.zjsdkplug.report.result.DrawAdRecord;
import com.zj.zmmkv.ZMMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The GDT full-screen feed loader and its ads, driven through the GDT stand-in (com.qq.e).
 * The stand-in makes odd posIds video ads and even ones image ads; the posId's last digit also
 * gives the app status (0..4 → app ad of status 0,1,2,4,8; 5..9 → not an app ad).
 */
@RunWith(RobolectricTestRunner.class)
public class GdtFullScreenFeedTest {

    private Activity activity;
    private FrameLayout container;
    /**
     * Separate recorders keep load calls, ad interaction calls and video calls apart, so each list
     * can be checked on its own.
     */
    private Events loadEv;
    private Events ev;
    private Events videoEv;
    /** Holds the loaded ads: a GdtFullScreenFeedAd keeps its ad data only weakly. */
    private GdtFullScreenFeedLoader loader;
    /**
     * Read by load when it builds the AdContext; a test sets it to false before rendering to get a
     * muted ad.
     */
    private boolean soundEnabled = true;

    @Before
    public void setUp() {
        ZMMKV.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        loadEv = new Events();
        ev = new Events();
        videoEv = new Events();
    }

    private GdtFullScreenFeedLoader load(String posId, int drawAdNum) {
        AdConfig config = new AdConfig();
        config.posId = posId;
        config.platform = "gdt";
        config.extras = new AdParams("{\"clickable\":1}");
        loader = new GdtFullScreenFeedLoader(new AdContext("user-1", soundEnabled), activity,
                config, loadEv.listener(DrawAdListener.class), new DrawAdRecord(drawAdNum));
        loader.loadAd();
        // Load callbacks are posted to the main looper, so getAds is only filled in after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        return loader;
    }

    /** Loads one ad of the posId, renders it into the container and runs the posted callbacks. */
    private GdtFullScreenFeedAd render(String posId) {
        // Asks for one ad and casts it, because getAds hands out ZjExpressFeedFullVideoAd.
        GdtFullScreenFeedAd ad = (GdtFullScreenFeedAd) load(posId, 1).getAds().get(0);
        ad.setExpressInteractionListener(ev.listener(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener.class));
        ad.onZjVideoPlayListener(videoEv.listener(ZjExpressFeedFullVideoAd.FeedVideoPlayListener.class));
        ad.render(container);
        return ad;
    }

    private String buttonText(String posId) {
        GdtFullScreenFeedAd ad = render(posId);
        // The button text is set by posted callbacks, so the looper must run before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ad.downloadButton.getText().toString();
    }

    @Test
    public void loadFailsOnBadPosIdAndHandsOutDrawAdNumAdsCappedAtThree() {
        // A posId that is not numeric fails with 40002 and leaves no ads.
        GdtFullScreenFeedLoader bad = load("gdt-abc", 1);
        assertEquals(Collections.singletonList("onAdError 40002"), loadEv.all());
        assertTrue(bad.getAds().isEmpty());

        loadEv.clear();
        assertEquals(2, load("2001", 2).getAds().size());
        assertEquals(Collections.singletonList("onAdLoaded"), loadEv.all());

        loadEv.clear();
        // Asks for five ads and gets three, with a single onAdLoaded.
        List<ZjExpressFeedFullVideoAd> capped = load("2001", 5).getAds();
        assertEquals(3, capped.size());
        assertEquals(Collections.singletonList("onAdLoaded"), loadEv.all());
    }

    @Test
    public void videoAdRendersPlaysShowsInfoBarOnStartAndReportsClick() {
        // The placeholder shows that rendering replaces whatever the container already held.
        View placeholder = new View(activity);
        container.addView(placeholder);
        GdtFullScreenFeedAd ad = render("3001");

        assertEquals(1, container.getChildCount());
        assertSame(ad.adContainer, container.getChildAt(0));
        // For a video ad, the media view is shown and the poster is hidden; the info bar stays
        // gone until the video starts.
        assertEquals(View.VISIBLE, ad.mediaView.getVisibility());
        assertEquals(View.INVISIBLE, ad.posterImage.getVisibility());
        assertEquals(View.GONE, ad.adInfoContainer.getVisibility());
        assertEquals(1, ad.mediaView.getChildCount());
        assertEquals("Ad 3001", ad.titleText.getText().toString());
        assertEquals("Description of ad 3001 #1", ad.descText.getText().toString());
        assertEquals("启动", ad.downloadButton.getText().toString()); // status 1
        // the app wants sound, so the video does not autoplay muted
        assertFalse(((com.qq.e.ads.nativ.NativeUnifiedADDataImpl) ad.getAd()).videoOption.autoPlayMuted);

        shadowOf(Looper.getMainLooper()).idle();
        // Rendering reports its own success before the show event, and the info bar appears only
        // once the video has started.
        assertEquals(Arrays.asList("onRenderSuccess", "onAdShow 2"), ev.all());
        assertEquals(Collections.singletonList("onVideoStart"), videoEv.all());
        assertEquals(View.VISIBLE, ad.adInfoContainer.getVisibility());

        ev.clear();
        // Clicking the download button reports onAdClicked with the same number as the show event.
        assertTrue(ad.downloadButton.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("onAdClicked 2"), ev.all());

        // With sound off, the next render must autoplay muted and keep the video muted.
        soundEnabled = false;
        com.qq.e.ads.nativ.NativeUnifiedADDataImpl muted = (com.qq.e.ads.nativ.NativeUnifiedADDataImpl) render("3001").getAd();
        assertTrue(muted.videoOption.autoPlayMuted);
        assertTrue("a muted ad's video stays muted", muted.videoMuted);
    }

    @Test
    public void imageAdRendersPosterWithInfoBarShown() {
        // 4000 is even, so it is an image ad, and its last digit 0 gives app status 0.
        GdtFullScreenFeedAd ad = render("4000");
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(ad.adContainer, container.getChildAt(0));
        assertEquals(View.VISIBLE, ad.posterImage.getVisibility());
        assertEquals(View.INVISIBLE, ad.mediaView.getVisibility());
        assertEquals(View.VISIBLE, ad.adInfoContainer.getVisibility());
        // An image ad adds nothing to the media view, and no video callback fires.
        assertEquals(0, ad.mediaView.getChildCount());
        assertEquals("下载", ad.downloadButton.getText().toString()); // status 0
        assertEquals(Arrays.asList("onRenderSuccess", "onAdShow 1"), ev.all());
        assertTrue(videoEv.all().isEmpty());
    }

    @Test
    public void downloadButtonTextFollowsAppStatus() {
        // status 0 ("下载") and 1 ("启动") are checked in the image and video tests
        assertEquals("更新", buttonText("5002"));   // status 2
        assertEquals("23%", buttonText("5023"));    // status 4: progress = last two digits
        assertEquals("安装", buttonText("5004"));   // status 8
        assertEquals("浏览", buttonText("5005"));   // not an app ad
    }
}
