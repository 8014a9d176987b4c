// Stand-in for Mintegral's reward template loader: a template with an address loads, one without
// fails; the loaded address goes to the load's callback, the result to the listener of the unit.
package com.mbridge.msdk.reward.adapter;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.reward.load.RewardTemplateCallback;

import java.util.List;

public class RewardTemplateLoader {
    private static final RewardTemplateLoader INSTANCE = new RewardTemplateLoader();

    public static RewardTemplateLoader getInstance() {
        return INSTANCE;
    }

    public void loadTemplate(Context context, String placementId, String unitId, String bidToken, String extra,
                             String templateUrl, int templateMode, List campaigns, List list, String resAddress,
                             String first, String second, String third, String requestId,
                             RewardVideoListener listener, RewardTemplateCallback callback) {
        MBridgeIds ids = new MBridgeIds(placementId, unitId, bidToken);
        if (context == null || templateUrl == null || templateUrl.isEmpty()) {
            listener.onVideoLoadFail(ids, "template of " + unitId + " not found");
            return;
        }
        callback.onTemplateLoaded(resAddress != null ? resAddress : templateUrl);
        listener.onLoadSuccess(ids);
        listener.onVideoLoadSuccess(ids);
    }
}
