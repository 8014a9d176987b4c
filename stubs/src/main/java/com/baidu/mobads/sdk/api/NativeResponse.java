// Stand-in for Baidu's native ad response: registers the views of a loaded feed ad and its callbacks.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface NativeResponse {
    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();
    }

    interface AdDislikeListener {
        void onDislikeClick();
    }
}
