/*
 * Runs the event reporter and the reward API against a local SdkServer and checks what the server
 * received, recomputing the signatures from the same inputs. setUp starts the server, points
 * ServerHost's system property at it and waits until AdConfigManager's init has delivered a
 * platform list, so every test starts with the config loaded. tearDown stops the server and clears
 * the property. Requests are asynchronous, so each test polls the server with await before reading
 * from it.
 */
package com.zj.zjsdkplug.report.event;

import static com.zj.zjsdkplug.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.text.TextUtils;

import com.zj.zjsdkplug.core.ad.AdConfigManager;
import com.zj.zjsdkplug.util.Hash;
import com.zj.zjsdkplug.util.ServerHost;
import com.zj.zmmkv.ZMMKV;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        ZMMKV.initialize(RuntimeEnvironment.getApplication());
        server = SdkServer.start();
        System.setProperty(ServerHost.PROPERTY, server.origin());
        // The config registered for "app-r" has empty platforms and ads arrays.
        server.registerConfig("app-r", new org.json.JSONObject().put("platforms", new org.json.JSONArray()).put("ads", new org.json.JSONArray()));
        final AtomicReference<org.json.JSONArray> platforms = new AtomicReference<>();
        AdConfigManager.getInstance().init(RuntimeEnvironment.getApplication(), "app-r", new AdConfigManager.ConfigCallback() {
            @Override
            public void onPlatforms(org.json.JSONArray received) {
                platforms.set(received);
            }
        });
        // Blocks until onPlatforms has run.
        awaitValue(platforms);
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so later tests do not send requests to a server that has stopped.
        System.clearProperty(ServerHost.PROPERTY);
    }

    private static <T> T awaitValue(final AtomicReference<T> ref) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Polling ends only on a non-null value, so a callback that delivers null never
                // ends the wait.
                return ref.get() != null;
            }
        });
        return ref.get();
    }

    @Test
    public void eventReportArrivesSigned() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("event", AdInfo.EVENT_SHOW);
        params.put("zj_adID", "pos 1");
        // An empty value is included to check that it is left out of the signed string, as the
        // loop below does.
        params.put("empty", "");
        new EventReporter().report(params);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.received(SdkServer.EVENT).size() == 1;
            }
        });

        // The TreeMap sorts the received parameters by key, which is the order the signed string
        // is built in.
        Map<String, String> got = new TreeMap<>(server.received(SdkServer.EVENT).get(0));
        String sign = got.remove("sign");
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : got.entrySet()) {
            if (!TextUtils.isEmpty(e.getValue())) {
                // Example: event and zj_adID="pos 1", plus any fields the reporter added, give a
                // query such as "event=...&zj_adID=pos+1", because URLEncoder turns the space into
                // '+'.
                query.append(query.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "utf-8"));
            }
        }
        assertEquals("pos 1", got.get("zj_adID"));
        // The expected sign is md5 of md5(query) followed by AdConfigManager.sdkKey.
        assertEquals(Hash.md5(Hash.md5(query.toString()) + AdConfigManager.sdkKey), sign);
    }

    @Test
    public void rewardRequestsGetTheServersTransIdOrNothing() throws Exception {
        AdInfo info = new AdInfo("pos-r", AdInfo.AD_TYPE_REWARD_VIDEO);
        info.userId = "user-7";
        final AtomicReference<String> transId = new AtomicReference<>();
        AdApi2.StringCallback callback = new AdApi2.StringCallback() {
            @Override
            public void onSuccess(String s) {
                transId.set(s);
            }
        };
        // The answer is an id that the server generated, and the logged request carries the user
        // id inside its JSON data field.
        AdApi2.requestTransId(info, 10, "coin", "extra", callback);
        String answered = awaitValue(transId);
        assertEquals(server.transIds().get(0), answered);
        assertEquals("user-7", new org.json.JSONObject(server.received(SdkServer.LOG).get(0).get("data")).get("userID"));

        info.tradeId = transId.get();
        // reportReward sends the id back; its sign is md5 of the trade id followed by sdkKey.
        AdApi2.reportReward(info, 10, "coin", "extra");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.received(SdkServer.INCENTIVE).size() == 1;
            }
        });
        Map<String, String> reward = server.received(SdkServer.INCENTIVE).get(0);
        assertEquals("user-7", reward.get("user_id"));
        assertEquals(Hash.md5(info.tradeId + AdConfigManager.sdkKey), reward.get("sign"));

        // Nothing is expected to listen on port 1, so the request fails; the callback is still
        // called, with an empty id.
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:1");
        transId.set(null);
        AdApi2.requestTransId(info, 10, "coin", "extra", callback);
        assertEquals("", awaitValue(transId));
    }
}
