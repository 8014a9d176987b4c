/*
 * Builds the media view for ZjMediaView by reflectively constructing the ad library's media view
 * class. When that fails, it uses a plain FrameLayout. Its layout params fill the parent and
 * center the view.
 */
package com.zj.zjsdk.plugin.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MediaProvider extends AbstractMediaProvider {
    private ViewGroup mediaView;

    public MediaProvider(Context context) {
        super(context);
        try {
            mediaView = (ViewGroup) Class.forName("com.qq.e.ads.nativ.MediaView").getConstructor(Context.class)
                    .newInstance(context);
        } catch (Throwable e) {
            mediaView = new FrameLayout(context);
        }
    }

    @Override
    public String getViewName() {
        // The name is taken from the actual instance, so with the fallback it is
        // android.widget.FrameLayout, and ZjMediaView matches children against that name.
        return mediaView.getClass().getName();
    }

    @Override
    public ViewGroup getMediaView() {
        return mediaView;
    }

    @Override
    public ViewGroup.LayoutParams getMediaLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }
}
