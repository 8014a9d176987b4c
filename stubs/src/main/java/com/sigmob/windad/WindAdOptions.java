// Stand-in for Sigmob's start options: holds the app id, the app key and the caller's flag.
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;
    final String appKey;
    final boolean flag;

    public WindAdOptions(String appId, String appKey, boolean flag) {
        this.appId = appId;
        this.appKey = appKey;
        this.flag = flag;
    }
}
