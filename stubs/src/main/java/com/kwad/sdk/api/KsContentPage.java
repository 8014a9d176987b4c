// Stand-in for Kuaishou's content page: keeps the page and video listeners and hands out its fragment,
// which tells the page listener when it is shown and hidden.
package com.kwad.sdk.api;

public class KsContentPage {
    final long posId;
    private PageListener pageListener;
    private VideoListener videoListener;

    KsContentPage(long posId) {
        this.posId = posId;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    // Called by reflection with no arguments.
    public Object getFragment() {
        // The video listener is kept but not passed on, so no playback callback ever fires, unlike
        // the Kuaishou SDK's page.
        return new KsPageFragment(posId, pageListener);
    }

    public static class ContentItem {
        public String id;
        public int position;
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }
}
