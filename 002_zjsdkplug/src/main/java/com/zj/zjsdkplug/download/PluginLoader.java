/*
 * Downloads a plugin jar for a given version into a private directory, checks it against an
 * expected MD5, and records its version and file name for later use. getPluginDir picks the
 * directory, and downloadPlugin writes into it under a name derived from the version, hashing the
 * bytes as they stream in. Only a verified download is recorded, either in ZMMKV or, when
 * KvStorage says not to use it, in SPUtil reached by reflection under the same keys. A failed
 * check deletes the file. All network and file work runs on the calling thread, and no error
 * reaches the caller.
 */
package com.zj.zjsdkplug.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.util.Hash;
import com.zj.zjsdkplug.util.KvStorage;
import com.zj.zjsdkplug.util.ServerHost;
import com.zj.zmmkv.ZMMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Locale;

public class PluginLoader {

    /**
     * Returns the directory "<ZjSdk simple name>_ext" next to the app's files directory, creating
     * it if absent. Only a SecurityException from mkdir switches to the same name under the cache
     * directory.
     */
    public static String getPluginDir(Context context) {
        File file = new File(context.getFilesDir().getParent() + File.separator + ZjSdk.class.getSimpleName() + "_ext");
        if (!file.exists())
            try {
                file.mkdir();
            } catch (SecurityException e) {
                file = new File(context.getCacheDir() + File.separator + ZjSdk.class.getSimpleName() + "_ext");
                if (!file.exists()) {
                    file.mkdir();
                }
                return file.getAbsolutePath();
            }
        return file.getAbsolutePath();
    }

    public static void downloadPlugin(Context context, final String url, int ver, String md5) {

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // The file name depends only on the version: characters 8 to 23 of Hash.md5 of the
            // version text, lower-cased, placed between "Z" and "J.jar". Downloading the same
            // version again therefore overwrites the same file.
            String destPath = "Z" + Hash.md5((ver + "")).substring(8, 24).toLowerCase(Locale.getDefault())
                    + "J.jar";
            long startTime = System.currentTimeMillis();
            Log.i("DOWNLOAD", "downloadFile1.startTime=" + startTime);
            Log.i("DOWNLOAD", "downloadFile1.destPath=" + destPath);
            URLConnection urlc = new URL(ServerHost.url(url)).openConnection();
            urlc.connect();
            is = urlc.getInputStream();
            // A length of zero or -1 (unknown) aborts before any file is created; the exception is
            // caught below and only logged.
            if (urlc.getContentLength() <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (is == null) {
                throw new RuntimeException("stream is null");
            }

            MessageDigest mdigest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();

            // 创建一个文件
            fos = new FileOutputStream(getPluginDir(context) + File.separator + destPath);
            // 把数据存入路径+文件名
            byte buf[] = new byte[1024];
            int len;

            // Each chunk is written and fed to the digest in the same pass, so the hash covers
            // exactly the bytes on disk.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                try {
                    mdigest.update(buf, 0, len);
                } catch (Throwable e) {
                }
            }
            Log.i("DOWNLOAD", "FileNotFoundException.download success");

            long endTime = System.currentTimeMillis();
            Log.i("DOWNLOAD", "FileNotFoundException.totalTime=" + (endTime - startTime));
            // 读取完毕，关闭输入流
            is.close();
            try {
                byte[] bytes = mdigest.digest();
                for (byte b : bytes) {
                    // Writes two lower-case hex digits per byte; masking with 0xff keeps negative
                    // bytes positive, so -1 becomes "ff" and 10 becomes "0a". If the digest
                    // throws, the string stays empty and the check below fails.
                    sb.append(String.format("%02x", b & 0xff));
                }
            } catch (Throwable e) {
            }

            // Records the version and file name only on a match. On a mismatch the written file is
            // removed, so no unverified jar stays behind.
            if (verifyMd5(sb.toString(), md5)) {
                if (KvStorage.useMmkv()) {
                    ZMMKV.defaultMMKV().encode("plug_ver", ver);
                    ZMMKV.defaultMMKV().encode("plug_name", destPath);
                } else {
                    Class<?> clazz = Class.forName("com.zj.zjsdk.utils.SPUtil");
                    Method getInstanceMethod = clazz.getDeclaredMethod("instance", Context.class);
                    Object o = getInstanceMethod.invoke(null, context);
                    Method setValueWhitKeyMethod = clazz.getDeclaredMethod("setIntValueWhitKey", String.class, int.class);
                    setValueWhitKeyMethod.invoke(o, "plug_ver", ver);
                    Method setStringValueMethod = clazz.getDeclaredMethod("setStringValue", String.class, String.class);
                    setStringValueMethod.invoke(o, "plug_name", destPath);
                }
            } else {
                File file = new File(getPluginDir(context) + File.separator + destPath);
                if (file.exists()) {
                    boolean result = file.delete();
                    Log.d("DOWNLOAD", "delete file " + result);
                }
            }
        } catch (Throwable e) {
            Log.e("DOWNLOAD", "FileNotFoundException.error: " + e, e);
        } finally {
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Compares case-insensitively, so "AB12" matches "ab12"; an empty or null value on either side
     * always fails.
     */
    private static boolean verifyMd5(String targetMd5, String originMd5) {
        Log.d("DOWNLOAD", "md5:" + targetMd5);
        Log.d("DOWNLOAD", "md5:" + originMd5);
        if (TextUtils.isEmpty(originMd5) || TextUtils.isEmpty(targetMd5)) {
            return false;
        } else {
            return originMd5.equalsIgnoreCase(targetMd5);
        }
    }
}
