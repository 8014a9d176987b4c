// Stand-in for Baidu's ad request parameters: keeps the extras and the download confirm policy.
package com.baidu.mobads.sdk.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    public final Map<String, String> extras;
    public final int downloadAppConfirmPolicy;

    private RequestParameters(Builder builder) {
        this.extras = Collections.unmodifiableMap(new HashMap<>(builder.extras));
        this.downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
    }

    public static class Builder {
        private final Map<String, String> extras = new HashMap<>();
        private int downloadAppConfirmPolicy;

        public Builder() {
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            this.downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
