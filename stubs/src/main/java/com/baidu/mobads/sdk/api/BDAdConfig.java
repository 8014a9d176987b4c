// Stand-in for Baidu's ad SDK configuration: init() records the SDK as started with its app sid.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    static String startedAppSid;

    public final Context context;
    public final String appsid;
    public final BDDialogParams dialogParams;
    public final boolean https;

    private BDAdConfig(Builder builder, Context context) {
        this.context = context;
        this.appsid = builder.appsid;
        this.dialogParams = builder.dialogParams;
        this.https = builder.https;
    }

    /**
     * This stub only records the sid, unlike the real SDK's init, which also starts the SDK's own
     * services.
     */
    public void init() {
        // The latest init decides: a non-empty sid starts the SDK, an empty one leaves it stopped.
        startedAppSid = (appsid == null || appsid.isEmpty()) ? null : appsid;
    }

    // Returns 0 when an ad of this place id may load, else 40001 (not started) or 40002 (bad id).
    static int checkLoad(String placeId, String adAppSid) {
        boolean hasSid = startedAppSid != null || (adAppSid != null && !adAppSid.isEmpty());
        if (!hasSid) {
            return 40001;
        }
        if (placeId == null || placeId.isEmpty()) {
            return 40002;
        }
        for (int i = 0; i < placeId.length(); i++) {
            char c = placeId.charAt(i);
            if (c < '0' || c > '9') {
                return 40002;
            }
        }
        return 0;
    }

    static String describe(int code, String placeId) {
        return code == 40001 ? "sdk not initialised" : "invalid ad place id '" + placeId + "'";
    }

    public static class Builder {
        private String appsid;
        private BDDialogParams dialogParams;
        private boolean https;

        public Builder() {
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams dialogParams) {
            this.dialogParams = dialogParams;
            return this;
        }

        public Builder setHttps(boolean https) {
            this.https = https;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this, context);
        }
    }
}
