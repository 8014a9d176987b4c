// Stand-in for Kuaishou's full-screen video play config: whether the video plays with sound.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    final boolean videoSoundEnable;

    private KsVideoPlayConfig(Builder builder) {
        this.videoSoundEnable = builder.videoSoundEnable;
    }

    public static class Builder {
        private boolean videoSoundEnable;

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            this.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(this);
        }
    }
}
