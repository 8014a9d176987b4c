/*
 * Frame layout that wraps the container from ContainerProvider and forwards child adds, removes
 * and layout updates into it. Views that are instances of the ad library's native container class
 * are kept as direct children. That class is looked up by reflection. When it is missing, every
 * child goes into the wrapped container, which ContainerProvider has then made a plain
 * FrameLayout.
 */
package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.plugin.view.AbstractContainerProvider;
import com.zj.zjsdk.plugin.view.ContainerProvider;

public class ZjNativeAdContainer extends FrameLayout {

    private ViewGroup container;
    private Context context;

    public ZjNativeAdContainer(Context context) {
        super(context);
        this.context = context;
        initContainer();
    }

    public ZjNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initContainer();
    }

    public ZjNativeAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initContainer();
    }

    public ZjNativeAdContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initContainer();
    }

    private void initContainer() {
        AbstractContainerProvider provider = new ContainerProvider(context);

        container = provider.getContainerView();
        // super.addView is needed here: through the override, a fallback FrameLayout container
        // would fail the class check and be added into itself.
        super.addView(container, provider.getContainerLayoutParams());
    }

    /**
     * The class is looked up by name on every call. Any failure, such as the class not being on
     * the classpath, counts as "not a match", so the ad library is optional at runtime.
     */
    private boolean isNativeAdContainer(View child) {
        try {
            Class cls = Class.forName("com.qq.e.ads.nativ.widget.NativeAdContainer");
            return cls.isInstance(child);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // A view of the native container class goes on this frame. Anything else is nested inside
        // the wrapped container, or dropped if there is no container.
        if (isNativeAdContainer(child)) {
            super.addView(child, params);
        } else {
            if (container != null) {
                container.addView(child, params);
            }
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void removeView(View child) {
        super.removeView(child);
        if (isNativeAdContainer(child)) {
            super.removeView(child);
        } else {
            if (container != null) {
                container.removeView(child);
            }
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        // Uses the same routing as addView, so a view is updated on the parent it was actually
        // added to.
        if (isNativeAdContainer(view)) {
            super.updateViewLayout(view, params);
        } else {
            if (container != null) {
                container.updateViewLayout(view, params);
            }
        }
    }

}
