/*
 * Provides a private extension directory path and copies bundled assets into files.
 */
package com.zj.zjsdk.utils;

import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static String getExtDirPath(Context context) {
        // The directory sits beside the files directory, under the app data parent, and is named
        // after the SDK class plus _ext.
        File f = new File(context.getFilesDir().getParent() + File.separator + ZjSdk.class.getSimpleName() + "_ext");
        if (!f.exists()) {
            try {
                // The mkdir result is ignored, so the path is returned whether or not the
                // directory now exists.
                f.mkdir();
            } catch (SecurityException e) {
                // Falls back to the cache directory when the files directory cannot be used
                f = new File(context.getCacheDir() + File.separator + ZjSdk.class.getSimpleName() + "_ext");
                if (!f.exists()) {
                    f.mkdir();
                }
            }

        }
        return f.getAbsolutePath();
    }

    /**
     * Streams the named asset into outFile in 1 KB chunks and overwrites any existing contents. On
     * a read or write error it deletes outFile, so no partial copy remains.
     */
    public static void copyAssetToFile(Context context, String filename, File outFile) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getApplicationContext().getAssets().open(filename);
            os = new FileOutputStream(outFile.getAbsolutePath());
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("test", "copy file error");
            outFile.delete();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("test", "copy file finally error");
            }
        }
    }
}
