/*
 * Runs every ad type the SDK offers, one position at a time, in a chain. After ZjSdk.init
 * succeeds, requestAds queues one Ad per position id and loads the first. Each Ad picks its API
 * from the part of its id before the first underscore, and shows itself from onZjAdLoaded. When it
 * ends (close, error, a click for native and feed ads, or right after showing for content), next()
 * polls the queue and loads the following Ad. Every callback is logged under TAG.
 */
package com.zj.example;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdError;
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
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAdListener;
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
import com.zj.zjsdk.plugin.PlugManager;

import java.util.Collections;
import java.util.LinkedList;

/**
 * The example app: starts the SDK, then asks for an ad of each position of its config, one after the
 * other, shows each once loaded (in a view of its own where it needs one, tagged "tap" where the
 * user ends it with a tap) and prints each callback.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Also the id under which ExampleRun registers config.json with the server, so both must
     * match.
     */
    public static final String APP_ID = "zj-example";
    /**
     * ExampleRun echoes exactly the log lines under this tag.
     */
    public static final String TAG = "ZjExample";

    private LinearLayout root;
    /**
     * Positions still waiting. Each ended Ad polls the next one, and the chain stops when this is
     * empty.
     */
    private final LinkedList<Ad> ads = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
        ZjSdk.init(this, APP_ID, "example-user", new ZjSdk.ZjSdkInitListener() {
            @Override
            public void initSuccess() {
                Log.i(TAG, "initSuccess");
                requestAds();
            }

            @Override
            public void initFail() {
                // After a failed init, nothing is requested and only this line is printed.
                Log.i(TAG, "initFail");
            }
        });
    }

    private void requestAds() {
        // The order here is the order the ads run in, since each waits for the one before it to
        // end. Ids without an underscore, such as "news", are their own type, and "movie" matches
        // no named type, so it goes to the native movie API.
        String[] positions = {"splash_baidu", "splash_ks", "splash_ks_native", "splash_sigmob", "splash_mintegral",
                "splash_absent", "reward_baidu", "reward_ks", "reward_sigmob", "reward_mintegral", "reward_voice",
                "red_voice", "interstitial_ks", "interstitial_mintegral", "fullscreen_ks", "fullscreen_mintegral",
                "fullscreen_sigmob", "express_baidu", "express_ks", "express_mintegral", "native_ks",
                "native_mintegral", "feed_ks", "feed_gdt", "content_ks", "news", "yw", "dy", "mini", "suspend",
                "banner", "h5", "movie"};
        for (String posId : positions) {
            ads.add(new Ad(posId));
        }
        AdApi api = PlugManager.INSTANCE.getAdApi();
        // Only prints the three JS objects the ad API creates; they are not kept.
        Log.i(TAG, "JS objects: " + api.newJSAppSdk() + ", " + api.newJSSdk() + ", " + api.newJSAdSdk());
        // Only the first Ad is loaded here; the rest start from next().
        ads.poll().load();
    }

    private FrameLayout newView(boolean tap) {
        FrameLayout view = new FrameLayout(this);
        // A generated id lets a content ad be shown into this view by its id.
        view.setId(View.generateViewId());
        // ExampleRun taps only views tagged "tap"; untagged views are never tapped.
        view.setTag(tap ? "tap" : null);
        // Views stack in the vertical root in load order, and stay there after their ad ends.
        root.addView(view);
        return view;
    }

    /**
     * An ad of one position: asked for after the one before it has ended, shown once loaded; each
     * callback is printed with the position.
     */
    private class Ad implements ZjSplashAdListener, ZjRewardVideoAdListener, ZjRedAdListener, ZjInterstitialAdListener,
            ZjFullScreenVideoAdListener, ZjNativeExpressAdListener, ZjNativeAdListener, ZjExpressFeedFullVideoListener,
            ZjContentAdListener, ZjNewsListener, ZjYwTaskListener, ZjDouYinAdListener, ZjMiniListener, ZjBannerAdListener,
            ZjH5ContentListener, ZjNativeMovieAdListener {
        final String posId;
        /**
         * The API object, kept so show() can dispatch on its interface. It stays null for news,
         * yw, dy, mini, suspend, banner, h5 and movie, whose loaded callback then only prints.
         */
        Object ad;
        /**
         * Set only for splash, express, feed and content. show() reads it for splash, feed and
         * content.
         */
        FrameLayout view;
        /**
         * Guards next(), so an Ad that gets several ending callbacks, such as an error after a
         * close, starts the next position only once.
         */
        boolean ended;

        Ad(String posId) {
            this.posId = posId;
        }

        void load() {
            AdApi api = PlugManager.INSTANCE.getAdApi();
            MainActivity activity = MainActivity.this;
            // The type is the text before the first underscore: "splash_ks_native" gives "splash",
            // and "news" gives "news".
            String type = posId.split("_")[0];
            if (type.equals("splash")) {
                view = newView(true);
                ad = api.splash(activity, posId, 3, this);
                ((ISplash) ad).loadAd();
            } else if (type.equals("reward")) {
                ad = api.rewardVideo(activity, posId, true, this);
                ((IRewardVideo) ad).loadAd();
            } else if (type.equals("red")) {
                // The reward name and nickname are set before loadAd, and the object is kept in ad
                // for show().
                IRed red = api.red(activity, posId, this);
                ad = red;
                red.setRewardName("gold");
                red.setNickname("Example");
                red.loadAd();
            } else if (type.equals("interstitial")) {
                ad = api.interstitial(activity, posId, this);
                ((IInterstitial) ad).loadAd();
            } else if (type.equals("fullscreen")) {
                ad = api.fullScreenVideo(activity, posId, this);
                ((IFullScreenVideo) ad).loadAd();
            } else if (type.equals("express")) {
                view = newView(true);
                ad = api.nativeExpress(activity, posId, view, this);
                ((INativeExpress) ad).loadAd();
            } else if (type.equals("native")) {
                ad = api.nativeAd(activity, posId, this);
                ((INative) ad).loadAd();
            } else if (type.equals("feed")) {
                view = newView(true);
                ad = api.expressFeedFullVideo(activity, posId, this);
                ((IExpressFeedFullVideo) ad).loadAd();
            } else if (type.equals("content")) {
                // The content view is untagged, because show() ends this ad itself right after
                // showing it.
                view = newView(false);
                ad = api.content(activity, posId, this);
                ((IContent) ad).loadAd();
            } else if (type.equals("news")) {
                // These types are loaded without keeping the object, so show() does nothing for
                // them and they end only through onZjAdClose or onZjAdError.
                api.news(activity, posId, this).loadAd();
            } else if (type.equals("yw")) {
                api.yw(activity, posId, this).loadAd();
            } else if (type.equals("dy")) {
                api.dy(activity, posId, this).loadAd();
            } else if (type.equals("mini")) {
                api.miniProgram(activity, posId, "pages/index", this).loadAd();
            } else if (type.equals("suspend")) {
                // Suspend and movie each get an untagged view of their own at load time.
                api.suspend(activity, posId, newView(false), new ZjUser(), this).loadAd();
            } else if (type.equals("banner")) {
                api.banner(activity, posId, this).loadAd();
            } else if (type.equals("h5")) {
                api.h5(activity, posId, new ZjUser(), this).loadAd();
            } else {
                api.nativeMovie(activity, posId, newView(false), this).loadAd();
            }
        }

        private void show() {
            // Dispatch goes by the interface of the kept object, so a null ad matches no branch.
            if (ad instanceof ISplash) {
                ((ISplash) ad).showAd(view);
            } else if (ad instanceof IRewardVideo) {
                ((IRewardVideo) ad).showAd();
            } else if (ad instanceof IRed) {
                ((IRed) ad).showAd();
            } else if (ad instanceof IInterstitial) {
                ((IInterstitial) ad).showAd();
            } else if (ad instanceof IFullScreenVideo) {
                ((IFullScreenVideo) ad).showAd();
            } else if (ad instanceof INativeExpress) {
                ((INativeExpress) ad).showAd();
            } else if (ad instanceof INative) {
                // Native ads arrive as data only. Each gets its own tagged container holding its
                // title, appended to root, and is bound with the title in a one-item view list.
                for (ZjNativeAdData data : ((INative) ad).getAds()) {
                    ZjNativeAdContainer container = new ZjNativeAdContainer(MainActivity.this, null);
                    container.setTag("tap");
                    TextView title = new TextView(MainActivity.this);
                    title.setText(data.getTitle());
                    container.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    root.addView(container);
                    data.bindAdToView(MainActivity.this, container, null, Collections.singletonList(title));
                }
            } else if (ad instanceof IExpressFeedFullVideo) {
                for (ZjExpressFeedFullVideoAd feedAd : ((IExpressFeedFullVideo) ad).getAds()) {
                    // Every feed ad of the batch renders into the same feed view.
                    feedAd.render(view);
                }
            } else if (ad instanceof IContent) {
                ((IContent) ad).showAd(view.getId());
                ((IContent) ad).hideAd();
                // The content ad is shown and at once hidden, then the chain moves on, since no
                // tap or callback here ends it.
                next();
            }
        }

        private void print(String msg) {
            Log.i(TAG, posId + ": " + msg);
        }

        private void next() {
            if (!ended) {
                ended = true;
                // poll() removes the next position; null means every position has run, and the
                // chain stops.
                Ad next = ads.poll();
                if (next != null) {
                    next.load();
                }
            }
        }

        @Override
        public void onZjAdLoaded() {
            print("onZjAdLoaded");
            // show() is the only place the show APIs are called, so an ad is shown only once this
            // callback arrives.
            show();
        }

        @Override
        public void onZjAdShow() {
            print("onZjAdShow");
        }

        @Override
        public void onZjAdClicked() {
            print("onZjAdClicked");
            // Only native and feed ads end on a click; the rest end on close or error.
            if (ad instanceof INative || ad instanceof IExpressFeedFullVideo) {
                next();
            }
        }

        @Override
        public void onZjAdVideoComplete() {
            print("onZjAdVideoComplete");
        }

        @Override
        public float calculateReward(int coins, int questions) {
            print("calculateReward " + coins + " coins, " + questions + " questions");
            // The reward is a tenth of the coins: 25 coins give 2.5. questions is only printed.
            return coins / 10f;
        }

        @Override
        public void onZjAdReward(String transId) {
            print("onZjAdReward " + transId);
        }

        @Override
        public void onZjAdReward(int coins, String transId) {
            print("onZjAdReward " + coins + " coins, " + transId);
        }

        @Override
        public void onZjAdClose() {
            print("onZjAdClose");
            // Closing ends the ad and starts the next position.
            next();
        }

        @Override
        public void onZjAdError(ZjAdError error) {
            print("onZjAdError " + error.getErrorCode() + " " + error.getErrorMsg());
            // A failing position also moves the chain on, so one error does not stop the positions
            // after it.
            next();
        }

        /**
         * These page and video callbacks only print; none of them ends the ad.
         */
        @Override
        public void onPageEnter(Object item) {
            print("onPageEnter");
        }

        @Override
        public void onPageLeave(Object item) {
            print("onPageLeave");
        }

        @Override
        public void onPagePause(Object item) {
            print("onPagePause");
        }

        @Override
        public void onPageResume(Object item) {
            print("onPageResume");
        }

        @Override
        public void onVideoPlayStart(Object item) {
            print("onVideoPlayStart");
        }

        @Override
        public void onVideoPlayPaused(Object item) {
            print("onVideoPlayPaused");
        }

        @Override
        public void onVideoPlayResume(Object item) {
            print("onVideoPlayResume");
        }

        @Override
        public void onVideoPlayCompleted(Object item) {
            print("onVideoPlayCompleted");
        }

        @Override
        public void onVideoPlayError(Object item, int code, int extra) {
            print("onVideoPlayError " + code + " " + extra);
        }
    }
}
