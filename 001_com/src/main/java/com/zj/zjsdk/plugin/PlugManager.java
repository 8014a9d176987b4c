/*
 * Singleton enum that loads the ad plugin jar with a DexClassLoader and creates its AdApi
 * implementation by class name. init must run first. loadPlugin sets classLoader, and getAdApi
 * needs it. setUserId and setPersonalizedState do nothing until adApi has been created. The
 * plugin's version code and file name are kept in ZMMKV, or in SPUtil when ZMMKV is invalid, so
 * that a newer saved plugin file can be chosen over the bundled one.
 */
package com.zj.zjsdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.util.Pair;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.activity.ZjCompatExtActivity;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.utils.FileUtil;
import com.zj.zjsdk.utils.SPUtil;
import com.zj.zmmkv.ZMMKV;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

public enum PlugManager {
    INSTANCE;

    /**
     * Name of the bundled asset, and also the file name its copy gets in the external directory.
     */
    private static final String PLUG_ASSET_NAME = "zjsdkplug.jar";
    /**
     * Version of the bundled plugin. Example: if the stored version is 2040600, which is greater
     * than 2040500, the saved file under the stored name is tried first.
     */
    public static final int PLUG_VERSION_CODE = 2040500;

    private DexClassLoader classLoader = null;
    private Resources resources = null;
    private AdApi adApi;

    /**
     * Picks a plugin file in this order. A saved file with a higher stored version is used if it
     * exists and loads. Otherwise the bundled asset is copied to disk if missing and then loaded.
     * If that load throws, the file is deleted, copied again and loaded once more.
     */
    private void loadPlugin(Context context) {
        String parentPath = FileUtil.getExtDirPath(context);

        // When nothing is stored, readVersion returns PLUG_VERSION_CODE and PLUG_ASSET_NAME. The
        // versions are then equal, so the newer-file branch is skipped.
        Pair<Integer, String> localVersion = readVersion(context);
        int currVersion = localVersion.first;
        String currFileName = localVersion.second;

        Log.d("test", "sdk:" + PLUG_VERSION_CODE + ", curr:" + currVersion);

        // a newer plugin file was saved locally: try it first
        if (PLUG_VERSION_CODE < currVersion) {
            String soPath = parentPath + File.separator + currFileName;
            File file = new File(soPath);
            if (file.exists()) {
                try {
                    // Uses the app's class loader as parent, the same directory for optimized
                    // output, and no native library path. Returning here skips the bundled asset.
                    classLoader = new DexClassLoader(soPath, parentPath, null, context.getClassLoader());
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        String soPath = parentPath + File.separator + PLUG_ASSET_NAME;
        File file = new File(soPath);
        try {
            // The asset is copied only when the file is missing; an existing file at this path is
            // reused without checking its content.
            if (!file.exists()) {
                file.createNewFile();
                FileUtil.copyAssetToFile(context, PLUG_ASSET_NAME, file);
                saveVersion(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("test", "load plug error");
        }
        // If the existing copy fails to load, the retry below replaces it with a fresh copy from
        // the asset.
        try {
            classLoader = new DexClassLoader(soPath, parentPath, null, context.getClassLoader());
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                if (file.exists()) file.delete();
                file = new File(soPath);
                file.createNewFile();
                FileUtil.copyAssetToFile(context, PLUG_ASSET_NAME, file);
                saveVersion(context);
                classLoader = new DexClassLoader(soPath, parentPath, null, context.getClassLoader());
            } catch(Throwable ex) {
                ex.printStackTrace();
                try {
                    Class cls = Class.forName("android.util.Log");
                    Method m = cls.getDeclaredMethod("", String.class, String.class);
                    m.invoke(null, ZjSdk.class.getSimpleName(), "on load plug file error: " + ex);
                } catch (Throwable err) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes plug_ver and plug_name to the same store that readVersion reads from, chosen by
     * ZMMKV.IS_VALID.
     */
    private void saveVersion(Context context) {
        if (ZMMKV.IS_VALID) {
            ZMMKV.defaultMMKV().encode("plug_ver", PLUG_VERSION_CODE);
            ZMMKV.defaultMMKV().encode("plug_name", PLUG_ASSET_NAME);
        } else {
            SPUtil.instance(context).setIntValueWhitKey("plug_ver", PLUG_VERSION_CODE);
            SPUtil.instance(context).setStringValue("plug_name", PLUG_ASSET_NAME);
        }
    }

    private Pair<Integer, String> readVersion(Context context) {
        int currVersion;
        String currFileName;
        if (ZMMKV.IS_VALID) {
            currVersion = ZMMKV.defaultMMKV().decodeInt("plug_ver", PLUG_VERSION_CODE);
            currFileName = ZMMKV.defaultMMKV().decodeString("plug_name", PLUG_ASSET_NAME);
        } else {
            currVersion = SPUtil.instance(context).getIntValueWhitKey("plug_ver", PLUG_VERSION_CODE);
            currFileName = SPUtil.instance(context).getStringValue("plug_name", PLUG_ASSET_NAME);
        }
        return new Pair<>(currVersion, currFileName);
    }

    /**
     * Creates the plugin implementation lazily through its no-argument constructor. If classLoader
     * is still null, the NullPointerException is caught and null is returned. Null is also
     * returned when the object is not an AdApi, and a later call then tries again.
     */
    public AdApi getAdApi() {
        if (adApi == null) {
            synchronized (this) {
                try {
                    Object instance = classLoader.loadClass("com.zj.zjsdkplug.ZjAdApi").newInstance();
                    if (instance instanceof AdApi) {
                        adApi = (AdApi) instance;
                    } else {
                        Log.e("ZJSdk", "instance of '" + instance.getClass().getName() + "' not support.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return adApi;
    }

    public void setUserId(Context context, String userId) {
        if (adApi != null) {
            try {
                adApi.setUserId(context, userId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void init(Context context, String appId, ZjSdk.ZjSdkInitListener listener) {
        try {
            loadPlugin(context);
            // If getAdApi returns null, this call throws NullPointerException, which the catch
            // below turns into initFail on the listener.
            getAdApi().init(context, appId, listener);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("test", "startInit.e=" + e);
            if (listener != null) {
                listener.initFail();
            }
        }
    }

    public void openCompatActivity(Context context, String className) {
        startCompatActivity(context, className, null);
    }

    /**
     * Opens ZjCompatExtActivity and passes the target class name in the "className" extra and,
     * when given, a theme in "themeName".
     */
    public void startCompatActivity(Context context, String className, String theme) {
        Intent intent = new Intent(context, ZjCompatExtActivity.class);
        intent.putExtra("className", className);
        if (theme != null) {
            intent.putExtra("themeName", theme);
        }
        context.startActivity(intent);
    }

    /**
     * Returns false when adApi has not been created yet or the plugin call throws.
     */
    public boolean setPersonalizedState(int personalizedState) {
        boolean result = false;
        if (adApi != null) {
            try {
                result = adApi.setPersonalizedState(personalizedState);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Null until loadPlugin has built a loader.
     */
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public Resources getResources() {
        return resources;
    }

}
