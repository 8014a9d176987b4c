// Stand-in for Kuaishou's load manager: each load posts to the main looper either the listener's
// error (SDK not started, posId <= 0) or the scene's number of ads built from the posId.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    static final int ERROR_NOT_INITIALISED = 40001;
    static final int ERROR_BAD_POS_ID = 40002;

    KsLoadManager() {
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList);

        void onRequestResult(int adNumber);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> adList);
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        final int code = errorCode(scene);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (code != 0) {
                    listener.onError(code, errorMessage(code, scene));
                } else {
                    listener.onSplashScreenAdLoad(new KsSplashScreenAdImpl(scene.posId));
                }
            }
        });
    }

    /**
     * In this stub a successful load always gives exactly scene.adNum ads, built from the posId
     * with no network request, and an adNum of zero or less gives an empty list. The real SDK asks
     * its server, and the list it returns can be shorter than requested or empty.
     */
    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        final int code = errorCode(scene);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (code != 0) {
                    listener.onError(code, errorMessage(code, scene));
                    return;
                }
                List<KsNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    ads.add(new KsNativeAdImpl(scene.posId));
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        final int code = errorCode(scene);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (code != 0) {
                    listener.onError(code, errorMessage(code, scene));
                    return;
                }
                List<KsRewardVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    ads.add(new KsRewardVideoAdImpl(scene.posId));
                }
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        final int code = errorCode(scene);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (code != 0) {
                    listener.onError(code, errorMessage(code, scene));
                    return;
                }
                List<KsInterstitialAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    ads.add(new KsInterstitialAdImpl(scene.posId));
                }
                listener.onInterstitialAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        final int code = errorCode(scene);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (code != 0) {
                    listener.onError(code, errorMessage(code, scene));
                    return;
                }
                List<KsFullScreenVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    ads.add(new KsFullScreenVideoAdImpl(scene.posId));
                }
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        final int code = errorCode(scene);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (code != 0) {
                    listener.onError(code, errorMessage(code, scene));
                    return;
                }
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    ads.add(new KsFeedAdImpl(scene.posId));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        final int code = errorCode(scene);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (code != 0) {
                    listener.onError(code, errorMessage(code, scene));
                    return;
                }
                List<KsDrawAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    ads.add(new KsDrawAdImpl(scene.posId));
                }
                listener.onDrawAdLoad(ads);
            }
        });
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene == null ? 0 : scene.posId);
    }

    public KsFeedPage loadFeedPage(KsScene scene) {
        return new KsFeedPage(scene == null ? 0 : scene.posId);
    }

    private static int errorCode(KsScene scene) {
        if (!KsAdSDK.started) {
            return ERROR_NOT_INITIALISED;
        }
        if (scene == null || scene.posId <= 0) {
            return ERROR_BAD_POS_ID;
        }
        return 0;
    }

    private static String errorMessage(int code, KsScene scene) {
        if (code == ERROR_NOT_INITIALISED) {
            return "sdk not initialised";
        }
        return "invalid posId " + (scene == null ? "(no scene)" : String.valueOf(scene.posId));
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // A vertical layout whose first child is a TextView with the ad title "Ad <posId>".
    static LinearLayout adView(Context context, long posId) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText("Ad " + posId);
        root.addView(title);
        return root;
    }
}
