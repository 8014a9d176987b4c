/*
 * Acts as both host and user for MainActivity's ad chain in a single-threaded loop. run() points
 * the SDK at a local SdkServer holding config.json before the activity is built. It then
 * repeatedly advances the main looper by 10 ms and echoes any log lines under MainActivity.TAG not
 * yet echoed. After a quiet spell it passes the content view to tapAds, which walks the tree for
 * tagged ad views not tapped before. For each, tapAds calls find twice: first for a closing
 * control, then for anything clickable.
 */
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
 * app has been quiet for 1 s, the user taps each shown ad tagged "tap": its skip, dislike or "X", or
 * where it has none, the ad.
 * It is the README's run command, not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        SdkServer server = SdkServer.start();
        // Reads config.json from the working directory and serves it under MainActivity.APP_ID,
        // the id the app passes to init.
        server.registerConfig(MainActivity.APP_ID, new JSONObject(new String(Files.readAllBytes(Paths.get("config.json")), "utf-8")));
        // Set before the activity is built, since its onCreate starts the SDK init.
        System.setProperty(ServerHost.PROPERTY, server.origin());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Set<View> tapped = new HashSet<>();
        // Count of log lines already echoed. The log list only grows, so the new lines are those
        // from this index on.
        int printed = 0;
        long quietSince = System.currentTimeMillis();
        // Each new line resets quietSince. With the last line at 5.0 s, tapping starts after 6.0 s
        // and the run ends at 8.0 s, unless a tap brings more lines.
        while (System.currentTimeMillis() - quietSince < 3000) {
            // Runs the main-thread tasks due within the next 10 ms of looper time, which is where
            // callbacks posted to the main looper get delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(MainActivity.TAG);
            for (; printed < logs.size(); printed++) {
                System.out.println("[example] " + logs.get(printed).msg);
                quietSince = System.currentTimeMillis();
            }
            ViewGroup root = activity.findViewById(android.R.id.content);
            if (System.currentTimeMillis() - quietSince > 1000) {
                tapAds(root, tapped);
            }
            // A real sleep, so the wall clock that the quiet checks use moves on.
            Thread.sleep(10);
        }
        server.stop();
    }

    private static void tapAds(View view, Set<View> tapped) {
        // A tagged view with no children yet is not added to tapped, so it is checked again on
        // later passes once its ad has drawn into it. Each tagged view is tapped only once.
        if ("tap".equals(view.getTag()) && ((ViewGroup) view).getChildCount() > 0 && tapped.add(view)) {
            View target = find(view, true);
            // Falls back to any clickable view when there is no closing one.
            target = target != null ? target : find(view, false);
            if (target != null) {
                target.performClick();
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapAds(((ViewGroup) view).getChildAt(i), tapped);
            }
        }
    }

    /**
     * The first shown view from view down that closes an ad (skip, dislike, "X"), or else that takes
     * clicks.
     */
    private static View find(View view, boolean close) {
        // isShown needs the view and all its ancestors to be visible, so hidden views never match,
        // though their children are still searched.
        if (view.isShown()) {
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
            // Only TextViews can match as closers, since other views read as empty text.
            boolean closes = text.startsWith("skip") || text.startsWith("跳过") || text.startsWith("dislike") || text.equals("X");
            if (close ? closes : view.hasOnClickListeners()) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), close);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
