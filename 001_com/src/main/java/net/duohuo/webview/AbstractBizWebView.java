/*
 * Abstract WebView that only passes its context and attributes on to WebView's constructors.
 * Subclasses add the behavior, as the test's PageWebView does by overriding loadUrl.
 */
package net.duohuo.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of a business page that CjslCompatUtil extends with its JavaScript bridge.
 */
public abstract class AbstractBizWebView extends WebView {

    public AbstractBizWebView(Context context) {
        super(context);
    }

    public AbstractBizWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
