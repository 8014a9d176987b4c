package com.zj.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zj.zjsdkplug.util.ServerHost;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sdkserver.SdkServer;

/**
 * Runs the example app under Robolectric (the host here) against the SDK server stand-in serving
 * config.json, and prints what the app prints, until it has printed nothing new for 3 s. It is the
 * README's run command, not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        SdkServer server = SdkServer.start();
        server.registerConfig(MainActivity.APP_ID, new JSONObject(new String(Files.readAllBytes(Paths.get("config.json")), "utf-8")));
        System.setProperty(ServerHost.PROPERTY, server.origin());
        Robolectric.buildActivity(MainActivity.class).setup();
        int printed = 0;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(MainActivity.TAG);
            for (; printed < logs.size(); printed++) {
                System.out.println("[example] " + logs.get(printed).msg);
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
        server.stop();
    }
}
