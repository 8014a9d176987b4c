// Stand-in for Baidu's feed ad view: a FrameLayout showing the response's title, with a "dislike"
// child that calls the response's dislike listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FeedNativeView extends FrameLayout {
    public StyleParams styleParams;
    private final TextView titleView;
    private XAdNativeResponse adData;

    public FeedNativeView(Context context) {
        super(context);
        titleView = new TextView(context);
        addView(titleView);
        TextView dislike = new TextView(context);
        dislike.setText("dislike");
        dislike.setTag("dislike");
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adData != null && adData.dislikeListener != null) {
                    adData.dislikeListener.onDislikeClick();
                }
            }
        });
        addView(dislike, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /**
     * This stub shows only the response's title, while Baidu's own view draws the whole feed
     * template from the response.
     */
    public void setAdData(XAdNativeResponse adData) {
        this.adData = adData;
        titleView.setText(adData.title);
    }

    public void changeViewLayoutParams(StyleParams styleParams) {
        this.styleParams = styleParams;
    }
}
