// Stand-in for GDT's NativeUnifiedAD: loadData(count) posts count ads derived from the pos id, or onNoAD for a bad id.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Builds Math.max(count, 1) ads locally and posts them to the main looper, or posts onNoAD for
     * a pos id that is not all digits, whereas GDT requests its ads over the network.
     */
    public void loadData(int count) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!isDigits(posId)) {
            final AdError error = new AdError(40002, "invalid pos id '" + posId + "'");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(error);
                }
            });
            return;
        }
        int total = Math.max(count, 1);
        final List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            ads.add(new NativeUnifiedADDataImpl(posId, i));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(ads);
            }
        });
    }

    private static boolean isDigits(String id) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
