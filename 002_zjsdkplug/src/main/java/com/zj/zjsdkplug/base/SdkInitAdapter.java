/*
 * Keeps one platform's config entry and the app context for a subclass's initSdk() to start that
 * SDK with.
 */
package com.zj.zjsdkplug.base;

import android.content.Context;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Starts one platform's SDK from its entry of the config's "platforms".
 */
public abstract class SdkInitAdapter {
    protected final JSONObject config;
    private final WeakReference<Context> contextRef;

    public SdkInitAdapter(Context context, JSONObject config) {
        this.contextRef = new WeakReference<>(context);
        this.config = config;
    }

    /**
     * Returns null once the context has been garbage collected, because only a weak reference
     * holds it.
     */
    protected Context getContext() {
        return contextRef.get();
    }

    /**
     * Returns true when the SDK was started.
     */
    public abstract boolean initSdk();
}
