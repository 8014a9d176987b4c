/*
 * Loads a content page or feed page from the com.kwad SDK and shows it as a fragment inside the
 * host activity. The fragment classes are looked up once by reflection, AndroidX first and the
 * support library second. loadAd picks the page kind from resultInfo.code and must finish before
 * showAd. showAd pulls the fragment out of that page, adds it to the container whose id is
 * resultInfo.type and shows it, and hideFragment later hides the same fragment. Page and video
 * callbacks from the SDK are forwarded to contentListener.
 */
package com.zj.zjsdkplug.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedPage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.report.adapter.AbstractContentAdapter;
import com.zj.zjsdkplug.report.config.ContentAdConfig;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.report.result.ResultInfo;
import com.zj.zjsdkplug.util.ErrorUtil;

import java.lang.reflect.InvocationTargetException;

public class KsContentPageAdapter extends AbstractContentAdapter implements KsContentPage.PageListener,KsContentPage.VideoListener {

    /**
     * Set once by the static block; fragmentActivityClass is null when neither library is present,
     * and the other three stay null when their own lookup fails.
     */
    private static Class fragmentActivityClass;
    private static Class fragmentManagerClass;
    private static Class fragmentTransactionClass;
    private static Class fragmentClass;

    static {
        try {
            // Records which library FragmentActivity came from, so the manager, transaction and
            // fragment classes are taken from that same library.
            boolean haveX = true;
            try {
                fragmentActivityClass = Class.forName("androidx.fragment.app.FragmentActivity");
            } catch (ClassNotFoundException e) {
                try {
                    fragmentActivityClass = Class.forName("android.support.v4.app.FragmentActivity");
                    haveX = false;
                } catch (ClassNotFoundException e1) {
                    fragmentActivityClass = null;
                }
            }
            if (fragmentActivityClass !=null) {
                try {
                    if (haveX) {
                        fragmentManagerClass = Class.forName("androidx.fragment.app.FragmentManager");
                        fragmentTransactionClass = Class.forName("androidx.fragment.app.FragmentTransaction");
                        fragmentClass = Class.forName("androidx.fragment.app.Fragment");
                    } else {
                        fragmentManagerClass = Class.forName("android.support.v4.app.FragmentManager");
                        fragmentTransactionClass = Class.forName("android.support.v4.app.FragmentTransaction");
                        fragmentClass = Class.forName("android.support.v4.app.Fragment");
                    }
                }catch (Exception e){

                }
            }
        } catch (Throwable e) {
            ErrorUtil.log(e);
        }
    }

    /**
     * A load sets contentPage when resultInfo.code is 0 and feedPage otherwise; showAd uses
     * contentPage whenever it is non-null.
     */
    private KsContentPage contentPage;
    private KsFeedPage feedPage;
    /**
     * Taken from the page on the first showAd and reused afterwards, so later calls only show the
     * same fragment again.
     */
    Object fragment = null;

    public KsContentPageAdapter(AdContext context, Activity activity, AdConfig adConfig, ContentAdConfig contentAdConfig, ZjContentAdListener listener, ResultInfo resultInfo) {
        super(context, activity, adConfig, contentAdConfig, listener, resultInfo);
    }

    /**
     * Calls the page's public getFragment method by reflection; a null page throws
     * NullPointerException, which showAd reports as an error.
     */
    private Object extractFragment(Object page) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return page.getClass().getMethod("getFragment").invoke(page);
    }

    @Override
    public void loadAd() {
        String msgSuffix = "";
        try {
            // The load is posted to the UI thread only for a live activity; a null, finishing or
            // destroyed activity falls through to the -75-1 failure with an empty suffix.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KsLoadManager loadManager = KsAdSDK.getLoadManager();
                        if (loadManager == null){
                            if (loadListener != null) loadListener.onAdLoadFailed(adConfig, 999988,"SDK初始化错误");
                            return;
                        }
                        long posIdNum;
                        try {
                            // posId must parse as a decimal long, e.g. "123" gives 123 while "abc"
                            // ends the load with 999987.
                            posIdNum = Long.parseLong(adConfig.posId);
                        } catch (NumberFormatException e) {
                            if (loadListener != null) loadListener.onAdLoadFailed(adConfig, 999987, "posId解析异常");
                            return;
                        }
                        try {
                            KsScene scene = new KsScene.Builder(posIdNum).build();
                            // Code 0 selects a content page; any other code selects a feed page.
                            if (resultInfo.code == 0){
                                contentPage = loadManager.loadContentPage(scene);
                                contentPage.setPageListener(KsContentPageAdapter.this);
                                contentPage.setVideoListener(KsContentPageAdapter.this);
                            }else {
                                feedPage = loadManager.loadFeedPage(scene);
                                feedPage.setPageListener(KsContentPageAdapter.this);
                                feedPage.setVideoListener(KsContentPageAdapter.this);
                            }
                            // Success is reported as soon as the page object exists and its
                            // listeners are attached.
                            loadListener.onAdLoaded(adConfig,KsContentPageAdapter.this);
                        } catch (Throwable e) {
                            ErrorUtil.log(e);
                            if (loadListener != null) loadListener.onAdLoadFailed(adConfig,999987,"-75_"+ErrorUtil.describe(e));
                        }
                    }
                });
                // Returns before the posted work runs; success or failure is then reported from
                // the runnable.
                return;
            }
        } catch (Throwable e) {
            ErrorUtil.log(e);
            msgSuffix = "_"+ErrorUtil.describe(e);
        }
        if (loadListener != null) loadListener.onAdLoadFailed(adConfig,999000,"-75-1"+msgSuffix);
    }

    @Override
    public void showAd() {
        try {
            // Without a FragmentActivity there is no support fragment manager, so the activity's
            // class name is reported with 999997 and nothing is shown.
            if (fragmentActivityClass == null || !fragmentActivityClass.isInstance(activity)) {
                if (eventListener != null)
                    eventListener.onAdError(adConfig, 999997, activity.getClass().getName() + " should be instance of FragmentActivity", false);
                return;
            }
            try {
                Object fragmentManager;
                // A fragment manager passed in resultInfo.payload takes precedence over the
                // activity's support fragment manager.
                if (resultInfo.payload == null) {
                    fragmentManager = fragmentActivityClass.getMethod("getSupportFragmentManager").invoke(activity);
                } else {
                    fragmentManager = resultInfo.payload;
                }
                Object fragmentTransaction = fragmentManagerClass.getMethod("beginTransaction").invoke(fragmentManager);
                if (fragment == null) {
                    if (contentPage != null){
                        fragment = extractFragment(contentPage);
                    }else {
                        fragment = extractFragment(feedPage);
                    }
                    // The fragment is added to the container with id resultInfo.type only on the
                    // first call.
                    fragmentTransactionClass.getMethod("add",int.class,fragmentClass).invoke(fragmentTransaction,resultInfo.type,fragment);
                }
                if (fragment != null) {
                    // Hide and show are queued in the same transaction and applied in order, so
                    // the fragment ends up shown.
                    fragmentTransactionClass.getMethod("hide",fragmentClass).invoke(fragmentTransaction,fragment);
                }
                fragmentTransactionClass.getMethod("show",fragmentClass).invoke(fragmentTransaction,fragment);
                fragmentTransactionClass.getMethod("commit").invoke(fragmentTransaction);
                // Runs the committed transaction at once, so the fragment is attached by the time
                // showAd returns.
                fragmentManagerClass.getMethod("executePendingTransactions").invoke(fragmentManager);
            } catch (Throwable e) {
                ErrorUtil.log(e);
                // Reflection and transaction failures are reported as -1 with false as the last
                // argument; only an error outside this block uses 999000 and true.
                if (eventListener != null) eventListener.onAdError(adConfig, -1, "未知错误:" + ErrorUtil.describe(e), false);
            }
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (eventListener != null) eventListener.onAdError(adConfig,999000,"-76_"+ErrorUtil.describe(e),true);
        }
    }

    @Override
    public void hideFragment() {
        try {
            Object fragmentManager;
            if (resultInfo.payload == null) {
                fragmentManager = fragmentActivityClass.getMethod("getSupportFragmentManager").invoke(activity);
            } else {
                fragmentManager = resultInfo.payload;
            }
            Object fragmentTransaction = fragmentManagerClass.getMethod("beginTransaction").invoke(fragmentManager);
            fragmentTransactionClass.getMethod("hide",fragmentClass).invoke(fragmentTransaction,fragment);
            fragmentTransactionClass.getMethod("commit").invoke(fragmentTransaction);
        } catch (Throwable e) {
            ErrorUtil.log(e);
        }
    }

    @Override
    public Object getFragment() {
        // Null until showAd has pulled the fragment out of the loaded page.
        return fragment;
    }

    @Override
    public void onPageEnter(KsContentPage.ContentItem ksContentItem) {
        // Page and video callbacks are passed through unchanged and dropped when no
        // contentListener is set.
        if (contentListener != null) contentListener.onPageEnter(ksContentItem);
    }

    @Override
    public void onPageLeave(KsContentPage.ContentItem ksContentItem) {
        if (contentListener != null) contentListener.onPageLeave(ksContentItem);
    }

    @Override
    public void onPagePause(KsContentPage.ContentItem ksContentItem) {
        if (contentListener != null) contentListener.onPagePause(ksContentItem);
    }

    @Override
    public void onPageResume(KsContentPage.ContentItem ksContentItem) {
        if (contentListener != null) contentListener.onPageResume(ksContentItem);
    }

    @Override
    public void onVideoPlayCompleted(KsContentPage.ContentItem ksContentItem) {
        if (contentListener != null) contentListener.onVideoPlayCompleted(ksContentItem);
    }

    @Override
    public void onVideoPlayError(KsContentPage.ContentItem ksContentItem, int code, int extra) {
        if (contentListener != null) {
            contentListener.onVideoPlayError(ksContentItem, code, extra);
            // Play errors are also recorded, with extra converted to text, but only when a content
            // listener exists.
            AdEventRecorder.recordEventDetail(adConfig, 4, code, String.valueOf(extra));
        }
    }

    @Override
    public void onVideoPlayPaused(KsContentPage.ContentItem ksContentItem) {
        if (contentListener != null) contentListener.onVideoPlayPaused(ksContentItem);
    }

    @Override
    public void onVideoPlayResume(KsContentPage.ContentItem ksContentItem) {
        if (contentListener != null) contentListener.onVideoPlayResume(ksContentItem);
    }

    @Override
    public void onVideoPlayStart(KsContentPage.ContentItem ksContentItem) {
        if (contentListener != null) contentListener.onVideoPlayStart(ksContentItem);
    }
}
