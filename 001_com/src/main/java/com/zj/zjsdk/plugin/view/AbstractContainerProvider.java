/*
 * Base for providers of the view that ZjNativeAdContainer wraps. The defaults are no container
 * (null) and match-parent width by wrap-content height params, which subclasses override.
 */
package com.zj.zjsdk.plugin.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class AbstractContainerProvider {
    protected Context context;

    public AbstractContainerProvider(Context context) {
        this.context = context;
    }

    public ViewGroup getContainerView() {
        return null;
    }

    public ViewGroup.LayoutParams getContainerLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
