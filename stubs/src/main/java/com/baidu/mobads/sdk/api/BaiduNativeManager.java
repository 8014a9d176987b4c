// Stand-in for Baidu's feed ad loader: loadFeedAd checks init and place id and delivers one
// XAdNativeResponse built from the place id.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    public final Context context;
    public final String placeId;
    public RequestParameters lastParameters;
    private String appSid;

    public BaiduNativeManager(Context context, String placeId) {
        this.context = context;
        this.placeId = placeId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    /**
     * When the checks pass, this stub always delivers exactly one response and never calls onNoAd,
     * unlike the real SDK, which can report that no ad filled.
     */
    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        lastParameters = parameters;
        final int code = BDAdConfig.checkLoad(placeId, appSid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    listener.onNativeFail(code, BDAdConfig.describe(code, placeId));
                    return;
                }
                listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(placeId)));
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
