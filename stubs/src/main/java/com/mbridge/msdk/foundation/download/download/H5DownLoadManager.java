// Stand-in for Mintegral's H5 resource cache: maps a template URL to the address of its local copy.
package com.mbridge.msdk.foundation.download.download;

import android.net.Uri;

public class H5DownLoadManager {
    private static final H5DownLoadManager INSTANCE = new H5DownLoadManager();

    public static H5DownLoadManager getInstance() {
        return INSTANCE;
    }

    public String getH5ResAddress(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        return "file:///mbridge/h5/" + Integer.toHexString(url.hashCode()) + "/" + Uri.parse(url).getLastPathSegment();
    }
}
