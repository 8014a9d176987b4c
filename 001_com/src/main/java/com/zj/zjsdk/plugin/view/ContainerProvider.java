/*
 * Supplies the container for ZjNativeAdContainer. It builds the ad library's native container
 * class by reflection through its Context constructor. On any failure it falls back to a plain
 * FrameLayout, so getContainerView does not return null. Its layout params fill the parent in both
 * directions.
 */
package com.zj.zjsdk.plugin.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ContainerProvider extends AbstractContainerProvider {
    private ViewGroup containerView;

    public ContainerProvider(Context context) {
        super(context);
        try {
            containerView = (ViewGroup) Class.forName("com.qq.e.ads.nativ.widget.NativeAdContainer")
                    .getConstructor(Context.class).newInstance(context);
        } catch (Throwable e) {
            containerView = new FrameLayout(context);
        }
    }

    @Override
    public ViewGroup getContainerView() {
        return containerView;
    }

    @Override
    public ViewGroup.LayoutParams getContainerLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
