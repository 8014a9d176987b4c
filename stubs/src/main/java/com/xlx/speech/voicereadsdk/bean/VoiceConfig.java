// Stand-in for the voice SDK's config: app id, app secret, debug and toast switches, built by a
// Builder.
package com.xlx.speech.voicereadsdk.bean;

public class VoiceConfig {
    private final String appId;
    private final String appSecret;
    private final boolean debug;
    private final boolean showToast;

    private VoiceConfig(Builder builder) {
        this.appId = builder.appId;
        this.appSecret = builder.appSecret;
        this.debug = builder.debug;
        this.showToast = builder.showToast;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private String appSecret;
        private boolean debug;
        private boolean showToast;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder showToast(boolean showToast) {
            this.showToast = showToast;
            return this;
        }

        public VoiceConfig build() {
            return new VoiceConfig(this);
        }
    }
}
