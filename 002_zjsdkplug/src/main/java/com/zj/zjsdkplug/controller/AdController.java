/*
 * Drives one ad position of one type from config to show. loadAd() turns the position's price
 * tiers into AdRequests for AdLoader, which calls createAd() for each source and later onLoaded()
 * or onError(). createAd() wraps a subclass's adapter in an Item keyed by its tier config. Adapter
 * callbacks carry only that config, so loaded() and failed() use it to find the Item and tell the
 * loader, while shown(), clicked(), closed() and rewarded() report events and tell the app. The
 * chosen adapter and tier are set on the main thread, and a show must follow a successful load.
 */
package com.zj.zjsdkplug.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdConfigItem;
import com.zj.zjsdkplug.core.ad.AdConfigManager;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.core.ad.AdPriceDetail;
import com.zj.zjsdkplug.internal.ad.AdItem;
import com.zj.zjsdkplug.internal.listener.AdListener;
import com.zj.zjsdkplug.internal.loader.AdLoader;
import com.zj.zjsdkplug.internal.loader.BaseLoader;
import com.zj.zjsdkplug.internal.model.AdRequest;
import com.zj.zjsdkplug.internal.model.AdSource;
import com.zj.zjsdkplug.report.event.AdApi2;
import com.zj.zjsdkplug.report.event.AdInfo;
import com.zj.zjsdkplug.report.event.EventReporter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The path every ad type shares: the position's tiers from the config, loaded by AdLoader through
 * the type's platform adapters, the load's outcome told to the app's listener; the chosen adapter
 * and its tier are kept for the show. The adapter's callbacks pass through loaded / failed / shown
 * / clicked / closed / rewarded, which count and report the ad's events and tell the app.
 */
public abstract class AdController<A> implements BaseLoader.LoaderCallback, AdListener {
    /**
     * All app notifications and every adapter load are posted here, so subclasses' adapters and
     * the ad and adConfig fields are touched on the main thread.
     */
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Activity activity;
    protected final String posId;
    protected final AdContext adContext;
    private final String adType;
    private final ZjAdListener listener;
    /**
     * loadAd() fills this map and createAd() reads it, which lets the loader's AdSource be mapped
     * back to the tier config it came from.
     */
    private final Map<AdSource, AdConfig> tiers = new ConcurrentHashMap<>();
    /**
     * Keyed by tier config because adapter callbacks carry only the AdConfig. loaded() and
     * failed() use it to reach the loader's Item for that tier.
     */
    private final Map<AdConfig, Item> items = new ConcurrentHashMap<>();
    /**
     * The chosen adapter and its tier. Both are cleared at the start of loadAd() and set together
     * in onLoaded().
     */
    protected A ad;
    protected AdConfig adConfig;
    /**
     * These once-per-load guards for shown() and closed() are reset whenever onLoaded() picks a
     * new ad.
     */
    private boolean exposed;
    private boolean finished;

    protected AdController(Activity activity, String posId, String adType, AdContext adContext, ZjAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.adType = adType;
        this.adContext = adContext;
        this.listener = listener;
    }

    /**
     * The tier's platform adapter of this type, null where no adapter serves its platform.
     */
    protected abstract A createAdapter(AdConfig config);

    /**
     * Called only from Item.loadAd(), and always on the main thread.
     */
    protected abstract void loadAdapter(A adapter);

    public void loadAd() {
        // Clears the previous choice so that loadedAd() reports not-loaded until this load
        // produces a winner.
        ad = null;
        adConfig = null;
        LinkedList<AdRequest> requests = new LinkedList<>();
        AdConfigItem item = AdConfigManager.getInstance().findAdItem(posId, adType);
        // With no config item for the position and type, the loader receives an empty request
        // list.
        if (item != null) {
            for (AdPriceDetail pd : item.priceDetails) {
                int price = 0;
                try {
                    // The price is parsed as a float and truncated, so "12.9" gives 12. Unparsable
                    // text leaves 0.
                    price = (int) Float.parseFloat(pd.price);
                } catch (NumberFormatException ignored) {
                }
                LinkedList<AdSource> sources = new LinkedList<>();
                // Every config under one price detail becomes a source of the same request,
                // sharing that detail's price.
                for (AdConfig c : pd.configs) {
                    AdSource source = new AdSource(c.posId, c.platform, c.enable, price, 1);
                    tiers.put(source, c);
                    sources.add(source);
                }
                requests.add(new AdRequest(sources, pd.timeout, pd.showGenre, price));
            }
        }
        // The loader's tag joins type and position, so type "x" with position "42" gives "x:42".
        // This controller is passed both as the loader's callback and as its listener.
        new AdLoader(adType + ":" + posId, this).load(requests, this);
    }

    @Override
    public AdItem createAd(AdSource source, BaseLoader loader) {
        AdConfig config = tiers.get(source);
        A adapter = config == null ? null : createAdapter(config);
        if (adapter == null) {
            return null;
        }
        Item item = new Item(source, loader, config, adapter);
        items.put(config, item);
        return item;
    }

    @Override
    public void onLoaded(AdSource info, final AdItem item) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                adConfig = ((Item) item).config;
                ad = ((Item) item).adapter;
                exposed = false;
                finished = false;
                listener.onZjAdLoaded();
            }
        });
    }

    @Override
    public void onError(AdSource info, final int code, final String msg, boolean last) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onZjAdError(new ZjAdError(code, msg));
            }
        });
    }

    /**
     * The chosen ad to show, or null when none has loaded, which the app is told.
     */
    protected A loadedAd() {
        // A show call made before any load, or after loadAd() has restarted, ends here. The app
        // gets the error and the caller gets null.
        if (ad == null) {
            listener.onZjAdError(new ZjAdError(999001, "ad not loaded"));
        }
        return ad;
    }

    protected void loaded(AdConfig config) {
        // Counts the load and reports it. The item then tells the loader this tier succeeded; a
        // config with no item is only counted and reported.
        AdEventRecorder.recordEvent(config, 1);
        report(config, AdInfo.EVENT_LOAD);
        Item item = items.get(config);
        if (item != null) {
            item.loaded();
        }
    }

    /**
     * An error of the chosen ad goes to the app; that of a tier still loading, to the loader.
     */
    protected void failed(AdConfig config, int code, String msg) {
        report(config, AdInfo.EVENT_ERROR);
        Item item = items.get(config);
        // The configs are compared by reference. Before any load wins, adConfig is null, so a
        // tier's error goes to the loader, which may move on. After tier A is chosen, an error
        // from A reaches the app, while a late error from tier B still goes to the loader.
        if (config == adConfig || item == null) {
            listener.onZjAdError(new ZjAdError(code, msg));
        } else {
            item.failed(code, msg);
        }
    }

    /**
     * Counts and reports the exposure, and tells the app, once per loaded ad.
     */
    protected void shown(AdConfig config) {
        // A second show event from the same ad is ignored until onLoaded() resets the guard.
        if (!exposed) {
            exposed = true;
            AdEventRecorder.recordEvent(config, 2);
            report(config, AdInfo.EVENT_SHOW);
            listener.onZjAdShow();
        }
    }

    protected void clicked(AdConfig config) {
        // Has no guard, so every click is reported and passed on.
        report(config, AdInfo.EVENT_CLICK);
        listener.onZjAdClicked();
    }

    /**
     * Reports the end, and tells the app, once per loaded ad.
     */
    protected void closed(AdConfig config) {
        // A second close from the same ad is ignored until onLoaded() resets the guard.
        if (!finished) {
            finished = true;
            report(config, AdInfo.EVENT_FINISH);
            listener.onZjAdClose();
        }
    }

    /**
     * Asks the server for the reward's trans id, reports the reward under it, then hands the id to
     * the callback on the main thread.
     */
    protected void rewarded(AdConfig config, final int amount, final String name, final AdApi2.StringCallback callback) {
        // The callback runs only once a trans id arrives, and always on the main thread, whatever
        // thread the request answers on.
        final AdInfo info = info(config);
        AdApi2.requestTransId(info, amount, name, "", new AdApi2.StringCallback() {
            @Override
            public void onSuccess(final String transId) {
                // The id is set before reportReward, so the reward report carries the same id the
                // callback receives.
                info.tradeId = transId;
                AdApi2.reportReward(info, amount, name, "");
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(transId);
                    }
                });
            }
        });
    }

    private AdInfo info(AdConfig config) {
        // Each event gets a fresh AdInfo built from the position, the tier's platform and platform
        // position, and the user id.
        AdInfo info = new AdInfo(posId, adType);
        info.zjpm = config.platform;
        info.zjpmId = config.posId;
        info.userId = adContext.userId;
        return info;
    }

    private void report(AdConfig config, String event) {
        AdInfo info = info(config);
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("zj_adID", info.adId);
        params.put("ad_type", info.adType);
        params.put("zjpm", info.zjpm);
        params.put("zjpm_id", info.zjpmId);
        params.put("user_id", info.userId);
        // A new reporter and parameter map are made per event, so no state is shared between
        // reports.
        new EventReporter().report(params);
    }

    /**
     * A tier's adapter as the loader's ad: its load starts on the main thread.
     */
    private class Item extends AdItem {
        final AdConfig config;
        final A adapter;

        Item(AdSource info, BaseLoader loader, AdConfig config, A adapter) {
            super(info, loader);
            this.config = config;
            this.adapter = adapter;
        }

        @Override
        protected void loadAd() {
            // Counting and reporting the start happen on the loader's thread; only the adapter's
            // own load waits for the main thread.
            AdEventRecorder.recordEvent(config, 0);
            report(config, AdInfo.EVENT_START);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    loadAdapter(adapter);
                }
            });
        }

        /**
         * Lets the controller pass the adapter's success to the loader through the item's own
         * onLoaded().
         */
        void loaded() {
            onLoaded();
        }

        /**
         * Lets the controller pass a tier's error to the loader through the item's own onError().
         */
        void failed(int code, String msg) {
            onError(code, msg);
        }
    }
}
