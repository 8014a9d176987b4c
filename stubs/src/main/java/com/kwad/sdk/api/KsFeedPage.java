// Stand-in for Kuaishou's feed page: keeps the page and video listeners and hands out its fragment,
// which tells the page listener when it is shown and hidden.
package com.kwad.sdk.api;

public class KsFeedPage {
    final long posId;
    private KsContentPage.PageListener pageListener;
    private KsContentPage.VideoListener videoListener;

    KsFeedPage(long posId) {
        this.posId = posId;
    }

    public void setPageListener(KsContentPage.PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setVideoListener(KsContentPage.VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    // Called by reflection with no arguments.
    public Object getFragment() {
        // The video listener is never called, unlike in the Kuaishou SDK.
        return new KsPageFragment(posId, pageListener);
    }
}
