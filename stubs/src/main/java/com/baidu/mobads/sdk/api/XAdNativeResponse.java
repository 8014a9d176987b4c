// Stand-in for Baidu's feed ad response: fields derived from the place id; registering posts the
// exposure, and only views of the click list report clicks.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    final String placeId;
    final String title;
    final String description;
    final String imageUrl;
    NativeResponse.AdDislikeListener dislikeListener;

    XAdNativeResponse(String placeId) {
        this.placeId = placeId;
        this.title = "Ad " + placeId;
        this.description = "Description of ad " + placeId;
        this.imageUrl = "https://ads.example/" + placeId + ".png";
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (creativeViews != null) {
            // Registered, but a click on them is not an ad click.
            for (View view : creativeViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
            }
        }
        // Exposure is posted as soon as the views are registered, whether or not the container is
        // on screen, whereas the Baidu SDK reports it once the ad is actually visible.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        });
    }

    public void setAdDislikeListener(NativeResponse.AdDislikeListener listener) {
        this.dislikeListener = listener;
    }
}
