/*
 * End-to-end tests of ZjSdk.init against an SdkServer: a start that loads the plugin and sets up
 * every platform, an unknown app id failing, init being skipped in a non-main process, and a
 * downloaded plugin update taking effect only at the next init. tearDown removes the server
 * property so later test classes do not keep this server's origin.
 */
package com.zj.zjsdkplug;

import static com.zj.zjsdkplug.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sigmob.windad.WindAds;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.plugin.PlugManager;
import com.zj.zjsdk.utils.FileUtil;
import com.zj.zjsdkplug.core.ad.AdConfigManager;
import com.zj.zjsdkplug.util.Hash;
import com.zj.zjsdkplug.util.KvStorage;
import com.zj.zjsdkplug.util.ServerHost;
import com.zj.zmmkv.ZMMKV;

import java.io.File;
import java.util.concurrent.Callable;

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
public class ZjAdApiTest {
    private SdkServer server;
    private Application app;
    private final Events events = new Events();

    /**
     * Starts the SDK server stand-in with a config of every platform for "app-1" and forgets the
     * config an earlier start kept in memory.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = SdkServer.start();
        System.setProperty(ServerHost.PROPERTY, server.origin());
        JSONArray platforms = new JSONArray();
        for (String p : new String[]{"ks", "baidu", "sigmob", "mintegral", "voice", "yw", "news"}) {
            // appId is "9" plus the length of the platform name, so "ks" gets "92" and "baidu"
            // gets "95", the values the first test reads back.
            platforms.put(new JSONObject().put("platform", p).put("appId", "9" + p.length()).put("appKey", "key-" + p));
        }
        server.registerConfig("app-1", TestSupport.config(platforms));
        // Cleared after registering, so the first init of each test fetches this config instead of
        // reusing one kept in memory.
        TestSupport.forgetConfig();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerHost.PROPERTY);
    }

    /**
     * Clears events first, then waits for any listener call, so callers can assert whether
     * initSuccess or initFail came last.
     */
    private void init(String appId) throws Exception {
        events.clear();
        ZjSdk.init(app, appId, "user-1", events.listener(ZjSdk.ZjSdkInitListener.class));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return events.last() != null;
            }
        });
    }

    @Test
    public void initStartsThePluginAndEveryPlatform() throws Exception {
        init("app-1");
        assertEquals("initSuccess", events.last());
        assertTrue(PlugManager.INSTANCE.getAdApi() instanceof ZjAdApi);
        assertTrue("the asset is copied out", new File(FileUtil.getExtDirPath(app), "zjsdkplug.jar").length() > 0);
        // The version code the plugin stored under plug_ver must match
        // PlugManager.PLUG_VERSION_CODE.
        assertEquals(PlugManager.PLUG_VERSION_CODE, ZMMKV.defaultMMKV().decodeInt("plug_ver", 0));
        assertEquals("92", AdConfigManager.getInstance().ksAppId);
        assertEquals("95", AdConfigManager.getInstance().baiduAppSid);

        // The state is stored in KvStorage and read back by the second init, which starts Sigmob
        // with personalised ads off.
        assertTrue(ZjSdk.setPersonalizedState(1));
        assertEquals(1, KvStorage.getInstance(app).getInt("personalized_state"));
        init("app-1");
        assertFalse("Sigmob starts with the stored state", WindAds.sharedAds().isPersonalizedAdvertisingOn());
    }

    @Test
    public void anUnknownAppFailsAndAnotherProcessIsIgnored() throws Exception {
        init("app-unknown");
        assertEquals("initFail", events.last());

        events.clear();
        // With the process renamed to a ":other" one, init is expected to send no config request
        // and call no listener.
        app.getApplicationInfo().processName = app.getPackageName() + ":other";
        int requests = server.received(SdkServer.CONFIG).size();
        ZjSdk.init(app, "app-1", events.listener(ZjSdk.ZjSdkInitListener.class));
        // There is no callback to await, so the test sleeps, idles the main looper and then
        // compares request counts.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(requests, server.received(SdkServer.CONFIG).size());
        assertTrue(events.all().isEmpty());
    }

    @Test
    public void aDownloadedUpdateIsLoadedAtTheNextStart() throws Exception {
        String url = server.addFile("plug.jar", "a newer plugin".getBytes("utf-8"));
        server.registerConfig("app-1", TestSupport.config(new JSONArray()).put("app_detail",
                new JSONObject().put("dex_ver", 2040501).put("dex_url", url).put("dex_md5", Hash.md5("a newer plugin"))));
        init("app-1");
        // The expected stored name is "Z", then characters 8 to 23 of the MD5 of "2040501", then
        // "J.jar".
        final String name = "Z" + Hash.md5("2040501").substring(8, 24) + "J.jar";
        await(new Callable<Boolean>() {
            public Boolean call() {
                return name.equals(ZMMKV.defaultMMKV().decodeString("plug_name", null));
            }
        });
        // The update is downloaded, but the running class loader does not include it until init
        // runs again.
        assertFalse(PlugManager.INSTANCE.getClassLoader().toString().contains(name));
        init("app-1");
        assertTrue(PlugManager.INSTANCE.getClassLoader().toString().contains(name));
    }
}
