/*
 * Base for providers of the media view that ZjMediaView wraps. The defaults are an empty view
 * name, no view (null), and match-parent by wrap-content params, for subclasses to override.
 */
package com.zj.zjsdk.plugin.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class AbstractMediaProvider {
    protected Context context;

    public AbstractMediaProvider(Context context) {
        this.context = context;
    }

    public String getViewName() {
        return "";
    }

    public ViewGroup getMediaView() {
        return null;
    }

    public ViewGroup.LayoutParams getMediaLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
