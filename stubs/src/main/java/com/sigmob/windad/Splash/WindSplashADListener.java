// Stand-in for Sigmob's splash listener: the load, present, click and close callbacks.
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {
    void onSplashAdClicked();

    void onSplashAdFailToLoad(WindAdError error, String placementId);

    void onSplashAdSuccessLoad();

    void onSplashAdSuccessPresent();

    void onSplashClosed();
}
