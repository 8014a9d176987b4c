/*
 * Content callbacks on top of ZjAdListener: enter, leave, pause and resume for pages, plus start,
 * pause, resume, complete and error for videos, where the error also carries a code and an extra
 * int.
 */
package com.zj.zjsdk.ad;

/**
 * What a content page tells of its load, pages and videos; each item is the platform's content
 * item.
 */
public interface ZjContentAdListener extends ZjAdListener {
    void onPageEnter(Object item);

    void onPageLeave(Object item);

    void onPagePause(Object item);

    void onPageResume(Object item);

    void onVideoPlayStart(Object item);

    void onVideoPlayPaused(Object item);

    void onVideoPlayResume(Object item);

    void onVideoPlayCompleted(Object item);

    void onVideoPlayError(Object item, int code, int extra);
}
