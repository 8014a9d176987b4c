/*
 * Process-wide holder for one KsCustomController. The app sets it and callers read it back through
 * the single INSTANCE. isSupport checks at run time whether the class can be loaded by name.
 */
package com.zj.zjsdk;

import com.kwad.sdk.api.KsCustomController;

/**
 * Holds the app's KsCustomController, its answers on what the ad SDKs may read of the device.
 */
public class ZjKsCustomController {
    private static final ZjKsCustomController INSTANCE = new ZjKsCustomController();
    /**
     * Null until setKsCustomController is called; a null argument is stored as given.
     */
    private KsCustomController ksCustomController;

    public static ZjKsCustomController getInstance() {
        return INSTANCE;
    }

    public void setKsCustomController(KsCustomController controller) {
        this.ksCustomController = controller;
    }

    public KsCustomController getKsCustomController() {
        return ksCustomController;
    }

    /**
     * Whether the app carries the Kuaishou SDK that declares KsCustomController.
     */
    public boolean isSupport() {
        // Catching Throwable turns both ClassNotFoundException and linkage errors into false, so
        // the check itself never throws.
        try {
            Class.forName("com.kwad.sdk.api.KsCustomController");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
