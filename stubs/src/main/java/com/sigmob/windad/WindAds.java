// Stand-in for Sigmob's SDK entry point: records whether the SDK was started with an app id and
// the personalised-ads switch.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private static boolean started;
    private boolean personalizedAdvertisingOn = true;

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public void startWithOptions(Context context, WindAdOptions options) {
        started = options != null && options.appId != null && !options.appId.isEmpty();
    }

    public boolean isStarted() {
        return started;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalizedAdvertisingOn = on;
    }

    public boolean isPersonalizedAdvertisingOn() {
        return personalizedAdvertisingOn;
    }
}
