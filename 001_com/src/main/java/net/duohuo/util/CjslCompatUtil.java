/*
 * Registers a JavaScript bridge named android on a web view. It lets the page ask whether a
 * package is installed, launch that package and start a download. Download progress goes back to
 * the page as a TMloading call, loaded as a javascript: URL on the view's thread, with the state
 * codes declared below.
 */
package net.duohuo.util;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.jxw.demo.down.DownLoadManager;
import com.jxw.demo.utils.AppUtils;
import com.jxw.demo.utils.TooMeeUtils;

import net.duohuo.webview.AbstractBizWebView;

public class CjslCompatUtil {
    public static final int ON_DOWNLOAD = 1;
    public static final int DOWNLOAD_SUCCESS = 2;
    public static final int DOWNLOAD_ERROR = 3;
    /**
     * Set by compatKYW; until then callJs does nothing.
     */
    AbstractBizWebView webView;

    public void compatKYW(final Activity activity, AbstractBizWebView webView) {
        TooMeeUtils.init(activity.getApplicationContext());
        this.webView = webView;
        // The page sees only the anonymous class's @JavascriptInterface methods; the empty
        // interface adds none.
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {

            @JavascriptInterface
            public int TMisInstallApp(String packname) {
                Log.i("test", "收到事件TMisInstallApp");
                if (AppUtils.isInstallApp(packname)) {
                    return 1;
                } else {
                    return 0;
                }
            }

            @JavascriptInterface
            public void TMwakeApp(String packname) {
                Log.i("test", "收到事件TMwakeApp");
                AppUtils.launchApp(packname);
            }

            @JavascriptInterface
            public void TMdownload(String downloadUrl) {
                Log.i("test", "收到事件TMdownload");
                DownLoadManager.get().download(activity, downloadUrl, "", new DownLoadManager.OnDownLoadProgressListener() {
                    @Override
                    public void onProgress(String downloadUrl, int progress) {
                        // Example: a download of it's.apk at 40 percent sends
                        // TMloading('it\'s.apk',1,40).
                        callJs(String.format("TMloading('%s',%d,%d)", escapeJs(downloadUrl), ON_DOWNLOAD, progress));
                    }

                    @Override
                    public void onDownLoadSuccess(String downloadUrl) {
                        // Success always reports 100 and failure always reports 0, whatever the
                        // last progress was.
                        callJs(String.format("TMloading('%s',%d,%d)", escapeJs(downloadUrl), DOWNLOAD_SUCCESS, 100));
                    }

                    @Override
                    public void onDownLoadFail(String downloadUrl) {
                        callJs(String.format("TMloading('%s',%d,%d)", escapeJs(downloadUrl), DOWNLOAD_ERROR, 0));
                    }
                });
            }
        }, "android");

    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first, so the backslashes added for quotes and line breaks are
        // not doubled again.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private void callJs(final String method) {
        if (webView != null) {
            // loadUrl must run on the view's UI thread, while bridge and download callbacks may
            // arrive on other threads, so the call is posted.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("test", "javascript:android." + method);
                    webView.loadUrl("javascript:android." + method);
                }
            });
        }
    }

    public interface WebViewJavaScriptFunction{

    }
}
