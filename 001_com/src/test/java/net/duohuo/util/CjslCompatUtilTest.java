/*
 * End-to-end test of the JavaScript bridge that CjslCompatUtil.compatKYW places on a web view. It
 * calls the bridge's methods by reflection and serves an APK from a loopback HttpServer. It then
 * watches the javascript: URLs the bridge loads back into the page to report download progress and
 * the result.
 */
package net.duohuo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.webview.AbstractBizWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CjslCompatUtilTest {

    /**
     * Records each URL passed to loadUrl instead of loading it, so the test can read the bridge's
     * calls back into the page.
     */
    static class PageWebView extends AbstractBizWebView {
        final List<String> loaded = new ArrayList<>();

        PageWebView(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            loaded.add(url);
        }
    }

    private static Object call(WebView webView, String method, String arg) throws Exception {
        // The bridge is registered under the name "android", the same object the callback scripts
        // call.
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        Method m = bridge.getClass().getMethod(method, String.class);
        // setAccessible lets the call succeed even when the bridge's class is not public.
        m.setAccessible(true);
        return m.invoke(bridge, arg);
    }

    private static void awaitLast(PageWebView webView, String suffix) throws InterruptedException {
        // Polls up to 500 rounds with a 10 ms sleep, about 5 seconds in all. Each round idles the
        // main looper so posted loadUrl calls run, and the loop ends once the last loaded URL ends
        // with the suffix.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!webView.loaded.isEmpty() && webView.loaded.get(webView.loaded.size() - 1).endsWith(suffix)) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + suffix + " in " + webView.loaded);
    }

    @Test
    public void pageAsksInstalledAppsAndDownloadsWithProgress() throws Exception {
        // 64 KiB of zero bytes, so the saved file's length can be checked exactly.
        final byte[] apk = new byte[64 * 1024];
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // Sending the exact length gives the client a total against which to measure
                // progress.
                exchange.sendResponseHeaders(200, apk.length);
                OutputStream out = exchange.getResponseBody();
                out.write(apk);
                out.close();
            }
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PageWebView webView = new PageWebView(activity);
            activity.setContentView(webView);
            new CjslCompatUtil().compatKYW(activity, webView);

            // Asking about the test app's own package gives 1; a package that is not installed
            // gives 0.
            assertEquals(1, call(webView, "TMisInstallApp", activity.getPackageName()));
            assertEquals(0, call(webView, "TMisInstallApp", "com.example.absent"));

            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            call(webView, "TMdownload", url);
            // Waits for the final call, whose last two arguments are 2 and 100 after a successful
            // download.
            awaitLast(webView, ",2,100)");
            // The first callback names the same URL with 1 as its next argument.
            assertTrue(webView.loaded.toString(), webView.loaded.get(0).startsWith("javascript:android.TMloading('" + url + "',1,"));
            // The file is saved as download/app.apk under the app's files directory, with all 64
            // KiB present.
            assertEquals(apk.length, new java.io.File(activity.getFilesDir(), "download/app.apk").length());

            call(webView, "TMdownload", url.replace("app.apk", "missing.apk"));
            // The server has no handler for this path, so the download fails and the last call
            // ends with 3 and 0.
            awaitLast(webView, ",3,0)");
        } finally {
            // Stopping with a delay of 0 closes the server at once, even when an assertion has
            // failed.
            server.stop(0);
        }
    }
}
