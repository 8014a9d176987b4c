package com.zj.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IRed;
import com.zj.zjsdk.api.i.IRewardVideo;
import com.zj.zjsdk.api.i.ISplash;
import com.zj.zjsdk.plugin.PlugManager;

import java.util.LinkedList;

/**
 * The example app: starts the SDK, then asks for an ad of each position of its config, one after the
 * other, shows each once loaded (a splash in a container of its own, tagged "splash") and prints
 * each callback.
 */
public class MainActivity extends Activity {
    public static final String APP_ID = "zj-example";
    public static final String TAG = "ZjExample";

    private LinearLayout root;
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
                Log.i(TAG, "initFail");
            }
        });
    }

    private void requestAds() {
        for (String platform : new String[]{"baidu", "ks", "ks_native", "sigmob", "mintegral", "absent"}) {
            ads.add(new Ad("splash_" + platform));
        }
        for (String platform : new String[]{"baidu", "ks", "sigmob", "mintegral", "voice"}) {
            ads.add(new Ad("reward_" + platform));
        }
        ads.add(new Ad("red_voice"));
        ads.poll().load();
    }

    /**
     * An ad of one position: asked for after the one before it has ended, shown once loaded; each
     * callback is printed with the position.
     */
    private class Ad implements ZjSplashAdListener, ZjRewardVideoAdListener, ZjRedAdListener {
        final String posId;
        Object ad;
        FrameLayout container;

        Ad(String posId) {
            this.posId = posId;
        }

        void load() {
            AdApi api = PlugManager.INSTANCE.getAdApi();
            if (posId.startsWith("splash_")) {
                container = new FrameLayout(MainActivity.this);
                container.setTag("splash");
                root.addView(container);
                ISplash splash = api.splash(MainActivity.this, posId, 3, this);
                ad = splash;
                splash.loadAd();
            } else if (posId.startsWith("reward_")) {
                IRewardVideo video = api.rewardVideo(MainActivity.this, posId, true, this);
                ad = video;
                video.loadAd();
            } else {
                IRed red = api.red(MainActivity.this, posId, this);
                ad = red;
                red.setRewardName("gold");
                red.setNickname("Example");
                red.loadAd();
            }
        }

        private void next() {
            Ad next = ads.poll();
            if (next != null) {
                next.load();
            }
        }

        private void print(String msg) {
            Log.i(TAG, posId + ": " + msg);
        }

        @Override
        public void onZjAdLoaded() {
            print("onZjAdLoaded");
            if (ad instanceof ISplash) {
                ((ISplash) ad).showAd(container);
            } else if (ad instanceof IRewardVideo) {
                ((IRewardVideo) ad).showAd();
            } else if (ad instanceof IRed) {
                ((IRed) ad).showAd();
            }
        }

        @Override
        public void onZjAdShow() {
            print("onZjAdShow");
        }

        @Override
        public void onZjAdClicked() {
            print("onZjAdClicked");
        }

        @Override
        public void onZjAdVideoComplete() {
            print("onZjAdVideoComplete");
        }

        @Override
        public float calculateReward(int coins, int questions) {
            print("calculateReward " + coins + " coins, " + questions + " questions");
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
            next();
        }

        @Override
        public void onZjAdError(ZjAdError error) {
            print("onZjAdError " + error.getErrorCode() + " " + error.getErrorMsg());
            next();
        }
    }
}
