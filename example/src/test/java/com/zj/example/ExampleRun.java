package com.zj.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.zjsdkplug.util.ServerHost;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sdkserver.SdkServer;

/**
 * Runs the example app under Robolectric (the host here) against the SDK server stand-in serving
 * config.json, and prints what the app prints, until it has printed nothing new for 3 s. Once the
 * app has been quiet for 1 s, the user taps each splash's skip, or the splash where it has none.
 * It is the README's run command, not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        SdkServer server = SdkServer.start();
        server.registerConfig(MainActivity.APP_ID, new JSONObject(new String(Files.readAllBytes(Paths.get("config.json")), "utf-8")));
        System.setProperty(ServerHost.PROPERTY, server.origin());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Set<View> tapped = new HashSet<>();
        int printed = 0;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(MainActivity.TAG);
            for (; printed < logs.size(); printed++) {
                System.out.println("[example] " + logs.get(printed).msg);
                quietSince = System.currentTimeMillis();
            }
            ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
            if (System.currentTimeMillis() - quietSince > 1000) {
                tapSplashes(root, tapped);
            }
            Thread.sleep(10);
        }
        server.stop();
    }

    private static void tapSplashes(View view, Set<View> tapped) {
        if ("splash".equals(view.getTag()) && ((ViewGroup) view).getChildCount() > 0 && tapped.add(view)) {
            View skip = findSkip(view);
            (skip != null ? skip : ((ViewGroup) view).getChildAt(0)).performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapSplashes(((ViewGroup) view).getChildAt(i), tapped);
            }
        }
    }

    private static View findSkip(View view) {
        if (view instanceof TextView && view.isShown()) {
            String text = ((TextView) view).getText().toString();
            if (text.startsWith("skip") || text.startsWith("跳过")) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View skip = findSkip(((ViewGroup) view).getChildAt(i));
                if (skip != null) {
                    return skip;
                }
            }
        }
        return null;
    }
}
