/*
 * Frame layout that wraps one media view from MediaProvider and sends child adds, removes and
 * layout updates into that view. A child whose class name equals the provider's view name stays a
 * direct child of this frame. Every other child goes into the wrapped container. Only the
 * two-argument addView is overridden, so other addView overloads that do not route through it
 * still attach to this frame directly.
 */
package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.plugin.view.AbstractMediaProvider;
import com.zj.zjsdk.plugin.view.MediaProvider;

public class ZjMediaView extends FrameLayout {

    private Context context;
    private ViewGroup container;
    private AbstractMediaProvider provider;

    public ZjMediaView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ZjMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ZjMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public ZjMediaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * Each constructor calls this, so the container exists before any child arrives, including
     * children inflated from XML.
     */
    private void initView() {
        provider = new MediaProvider(context);
        container = provider.getMediaView();
        super.addView(container, provider.getMediaLayoutParams());
    }

    /**
     * The match is by exact class name. When the provider fell back to a plain FrameLayout, the
     * name is android.widget.FrameLayout, so any FrameLayout child also stays at this level.
     */
    private boolean isMediaView(View child) {
        return child.getClass().getName().equals(provider.getViewName());
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (isMediaView(child)) {
            super.addView(child, params);
        } else {
            if (container != null) {
                container.addView(child, params);
            }
        }
    }

    /**
     * Gives callers the wrapped view that receives the routed children.
     */
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void removeView(View child) {
        if (isMediaView(child)) {
            super.removeView(child);
        } else {
            if (container != null) {
                container.removeView(child);
            }
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        if (isMediaView(view)) {
            super.updateViewLayout(view, params);
        } else {
            if (container != null) {
                container.updateViewLayout(view, params);
            }
        }
    }

}
