// Stand-in for the OMID library's ad session: an id and the publisher of its state.
package com.iab.omid.library.mmadbridge.adsession;

import com.iab.omid.library.mmadbridge.publisher.AdSessionStatePublisher;

public class a_2 {
    private final String adSessionId;
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

    public a_2(String adSessionId) {
        this.adSessionId = adSessionId;
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }
}
