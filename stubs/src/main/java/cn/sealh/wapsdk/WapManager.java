// Stand-in for the news (wap) SDK's manager: initSDK() records the start and reports success when
// given an app id, else an error.
package cn.sealh.wapsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sealh.wapsdk.listener.WapInitListener;

public class WapManager {
    private static final WapManager INSTANCE = new WapManager();
    private static boolean initialised;

    private WapManager() {
    }

    public static WapManager getInstance() {
        return INSTANCE;
    }

    public static boolean isInitialised() {
        return initialised;
    }

    public void initSDK(Context context, String appId, final WapInitListener listener) {
        final boolean ok = appId != null && !appId.isEmpty();
        initialised = ok;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onError("app id is empty");
                }
            }
        });
    }
}
