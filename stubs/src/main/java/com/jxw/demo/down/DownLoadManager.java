// Stand-in for the TooMee helper library's download manager: an HTTP download into the app's
// download folder, reporting its progress in percent.
package com.jxw.demo.down;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadManager {
    private static final DownLoadManager INSTANCE = new DownLoadManager();

    public interface OnDownLoadProgressListener {
        void onProgress(String downloadUrl, int progress);

        void onDownLoadSuccess(String downloadUrl);

        void onDownLoadFail(String downloadUrl);
    }

    public static DownLoadManager get() {
        return INSTANCE;
    }

    public void download(final Context context, final String url, final String fileName, final OnDownLoadProgressListener listener) {
        new Thread() {
            @Override
            public void run() {
                String name = TextUtils.isEmpty(fileName) ? Uri.parse(url).getLastPathSegment() : fileName;
                File dir = new File(context.getFilesDir(), "download");
                dir.mkdirs();
                File file = new File(dir, TextUtils.isEmpty(name) ? "download.apk" : name);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + conn.getResponseCode());
                    }
                    long total = conn.getContentLength();
                    long done = 0;
                    int last = -1;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != last) {
                                last = progress;
                                listener.onProgress(url, progress);
                            }
                        }
                    }
                    listener.onDownLoadSuccess(url);
                } catch (Exception e) {
                    file.delete();
                    listener.onDownLoadFail(url);
                }
            }
        }.start();
    }
}
