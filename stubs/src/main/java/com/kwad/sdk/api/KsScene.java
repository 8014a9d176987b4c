// Stand-in for Kuaishou's ad request scene: the position id and the number of ads to load.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.SplashAdExtraData;

public class KsScene {
    final long posId;
    int adNum;
    SplashAdExtraData splashExtraData;

    private KsScene(Builder builder) {
        this.posId = builder.posId;
        this.adNum = builder.adNum;
        this.splashExtraData = builder.splashExtraData;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private SplashAdExtraData splashExtraData;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder setSplashExtraData(SplashAdExtraData splashExtraData) {
            this.splashExtraData = splashExtraData;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
