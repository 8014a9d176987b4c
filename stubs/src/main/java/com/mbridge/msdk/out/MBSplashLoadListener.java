// Stand-in for Mintegral's splash load listener.
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void onLoadSuccessed(MBridgeIds ids, int requestType);

    void onLoadFailed(MBridgeIds ids, String errorMsg, int requestType);

    void isSupportZoomOut(MBridgeIds ids, boolean supported);
}
