/*
 * Tests the ad configuration manager against a local SdkServer, whose origin reaches the code
 * through the ServerHost system property. Each test registers a config for an app id and makes the
 * stored copy stale or fresh. It then calls init and waits for the ConfigCallback to hand over the
 * platforms array. After that it checks one thing: the requests the server recorded, the ad items
 * built from the answer, the plugin download, the stored token, or how many callbacks arrived. The
 * platforms reference is the only state that the callback and the init helper share.
 */
package com.zj.zjsdkplug.core.ad;

import static com.zj.zjsdkplug.TestSupport.ad;
import static com.zj.zjsdkplug.TestSupport.await;
import static com.zj.zjsdkplug.TestSupport.config;
import static com.zj.zjsdkplug.TestSupport.group;
import static com.zj.zjsdkplug.TestSupport.tier;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zj.zjsdk.utils.FileUtil;
import com.zj.zjsdkplug.TestSupport;
import com.zj.zjsdkplug.download.PluginLoader;
import com.zj.zjsdkplug.report.event.AdInfo;
import com.zj.zjsdkplug.util.Hash;
import com.zj.zjsdkplug.util.KvStorage;
import com.zj.zjsdkplug.util.ServerHost;
import com.zj.zmmkv.ZMMKV;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {
    private SdkServer server;
    private Application app;
    /**
     * Holds the array from the latest callback; null means nothing has arrived yet, which is why
     * init clears it before each call.
     */
    private final AtomicReference<JSONArray> platforms = new AtomicReference<>();
    /**
     * Every test except the last one passes this callback, so all of them report into the same
     * platforms reference.
     */
    private final AdConfigManager.ConfigCallback callback = new AdConfigManager.ConfigCallback() {
        @Override
        public void onPlatforms(JSONArray received) {
            platforms.set(received);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Storage is initialised first because the tests read and write values such as conf_ver,
        // plug_name and plug_ver through it.
        ZMMKV.initialize(app);
        server = SdkServer.start();
        // tearDown clears the property, so later test classes do not pick up the origin of a
        // stopped server.
        System.setProperty(ServerHost.PROPERTY, server.origin());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerHost.PROPERTY);
    }

    /**
     * Clears the last result so an earlier delivery cannot end the wait, starts init, and blocks
     * in await until the callback has run; returns the array it delivered.
     */
    private JSONArray init(String appId) throws Exception {
        platforms.set(null);
        AdConfigManager.getInstance().init(app, appId, callback);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return platforms.get() != null;
            }
        });
        return platforms.get();
    }

    /**
     * Moves the stored init time 16 minutes into the past; the first test shows this is enough for
     * the next init to fetch again.
     */
    private void expireCache() {
        KvStorage.getInstance(app).putLong("zj_init_date", System.currentTimeMillis() - 16 * 60 * 1000);
    }

    @Test
    public void configIsFetchedCachedAndRefetched() throws Exception {
        JSONArray ks = new JSONArray().put(new JSONObject().put("platform", "ks").put("appId", "90001"));
        server.registerConfig("app-1", config(ks, ad("pos-1", AdInfo.AD_TYPE_SPLASH, group("10", 1, 3000, tier("1001", "ks", null)))));

        assertEquals(ks.toString(), init("app-1").toString());
        assertEquals(1, server.received(SdkServer.CONFIG).size());
        assertEquals("app-1", server.received(SdkServer.CONFIG).get(0).get("appId"));

        // The second init comes right after the first, so the cache is fresh and the request count
        // stays at 1.
        init("app-1");
        assertEquals("a fresh cache is used", 1, server.received(SdkServer.CONFIG).size());

        expireCache();
        init("app-1");
        assertEquals(2, server.received(SdkServer.CONFIG).size());

        // A changed conf_ver forces a fetch even though the cache is still fresh, taking the count
        // from 2 to 3.
        KvStorage.getInstance(app).putInt("conf_ver", 2409);
        init("app-1");
        assertEquals(3, server.received(SdkServer.CONFIG).size());

        expireCache();
        // The count goes from 3 to 6, so three requests are made for the unknown app, and the
        // callback still gets the cached ks array.
        assertEquals("an unknown app gets what is cached", ks.toString(), init("app-unknown").toString());
        assertEquals(6, server.received(SdkServer.CONFIG).size());
    }

    @Test
    public void findAdItemBuildsPriceGroupsAndLeavesLimitedTiersOut() throws Exception {
        // start_num 1 means a single recorded start is enough to limit this tier.
        JSONObject limited = tier("2003", "baidu", null).put("start_num", 1);
        server.registerConfig("app-2", config(new JSONArray(),
                ad("pos-2", AdInfo.AD_TYPE_REWARD_VIDEO,
                        group("12", 2, 800, tier("2001", "ks", new JSONObject().put("shake_status", 1)), tier("2002", "other", null)),
                        group("5", 1, 0, limited))));
        expireCache();
        init("app-2");

        // Groups keep the order of the config, and each carries its price, showGenre and timeout;
        // the tier whose platform is other is dropped.
        AdConfigItem item = AdConfigManager.getInstance().findAdItem("pos-2", AdInfo.AD_TYPE_REWARD_VIDEO);
        assertEquals(2, item.priceDetails.size());
        AdPriceDetail first = item.priceDetails.get(0);
        assertEquals("12", first.price);
        assertEquals(2, first.showGenre);
        assertEquals(800, first.timeout);
        assertEquals("a platform this plugin does not serve is left out", 1, first.configs.size());
        assertEquals("2001", first.configs.get(0).posId);
        assertEquals("{\"shake_status\":1}", first.configs.get(0).extras.toString());
        assertFalse(item.hasLimited);
        assertNull(AdConfigManager.getInstance().findAdItem("pos-2", AdInfo.AD_TYPE_SPLASH));

        // Event 0 is counted as a start here; it brings the limited tier to its start_num of 1, so
        // the next lookup sets hasLimited and leaves out the "5" group, which is now empty.
        AdEventRecorder.recordEvent(item.priceDetails.get(1).configs.get(0), 0);
        item = AdConfigManager.getInstance().findAdItem("pos-2", AdInfo.AD_TYPE_REWARD_VIDEO);
        assertTrue(item.hasLimited);
        assertEquals("a group left without tiers is dropped", 1, item.priceDetails.size());
    }

    @Test
    public void newerPluginIsDownloadedAndCheckedByMd5() throws Exception {
        byte[] jar = "a newer plugin".getBytes("utf-8");
        String url = server.addFile("plug.jar", jar);
        JSONObject cfg = config(new JSONArray())
                .put("app_detail", new JSONObject().put("dex_ver", 2040501).put("dex_url", url).put("dex_md5", Hash.md5("a newer plugin")));
        server.registerConfig("app-3", cfg);
        expireCache();
        init("app-3");
        // The jar name is "Z", then characters 8 to 23 of the MD5 hex of the version string, then
        // "J.jar".
        final String name = "Z" + Hash.md5("2040501").substring(8, 24) + "J.jar";
        // The download finishes after the callback, so the test polls the stored name rather than
        // checking it straight away.
        await(new Callable<Boolean>() {
            public Boolean call() {
                // plug_ver is written before plug_name
                return name.equals(ZMMKV.defaultMMKV().decodeString("plug_name", null));
            }
        });
        assertEquals(2040501, ZMMKV.defaultMMKV().decodeInt("plug_ver", 0));
        assertEquals(jar.length, new File(FileUtil.getExtDirPath(app), name).length());

        // The MD5 passed here does not match the served file, so the test expects no jar for
        // 2040502 and plug_ver still at 2040501.
        PluginLoader.downloadPlugin(app, url, 2040502, "0123456789abcdef0123456789abcdef");
        assertFalse(new File(FileUtil.getExtDirPath(app), "Z" + Hash.md5("2040502").substring(8, 24) + "J.jar").exists());
        assertEquals(2040501, ZMMKV.defaultMMKV().decodeInt("plug_ver", 0));
    }

    @Test
    public void theStoredTokenIsSentByTheNextStart() throws Exception {
        server.registerConfig("app-4", config(new JSONArray()).put("token", "tok-4"));
        expireCache();
        init("app-4");
        TestSupport.forgetConfig(); // as a new process does
        expireCache();
        init("app-4");
        List<Map<String, String>> requests = server.received(SdkServer.CONFIG);
        // The token from the first answer must come back as xToken in the last recorded request.
        assertEquals("tok-4", requests.get(requests.size() - 1).get("xToken"));
    }

    @Test
    public void anAnswerWithoutAdsIsAskedAgainAndCalledBackOnce() throws Exception {
        final AtomicInteger calls = new AtomicInteger();
        // The answer carries platforms but no ads, which the test treats as an answer to ask for
        // again.
        server.registerConfig("app-5", new JSONObject().put("platforms", new JSONArray()));
        expireCache();
        AdConfigManager.getInstance().init(app, "app-5", new AdConfigManager.ConfigCallback() {
            @Override
            public void onPlatforms(JSONArray received) {
                calls.incrementAndGet();
            }
        });
        // Waits for three requests in total plus at least one callback.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.received(SdkServer.CONFIG).size() == 3 && calls.get() > 0;
            }
        });
        // Gives any late callback time to arrive and drains the main looper, so that exactly one
        // callback can be asserted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.get());
    }
}
