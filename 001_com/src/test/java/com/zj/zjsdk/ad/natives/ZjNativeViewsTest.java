/*
 * Robolectric tests of ZjNativeAdContainer and ZjMediaView. Each holds one inner wrapped view,
 * returned by getContainer, and sends children added to it into that view. This is checked both
 * for views inflated from a layout and for views built in code.
 */
package com.zj.zjsdk.ad.natives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZjNativeViewsTest {

    @Test
    public void inflatedViewsRouteChildrenIntoTheWrappedView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout is looked up by name; its first child is a ZjNativeAdContainer and its second
        // a ZjMediaView.
        int layout = activity.getResources().getIdentifier("zj_test_wrap_views", "layout", activity.getPackageName());
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(layout, null);

        ZjNativeAdContainer container = (ZjNativeAdContainer) root.getChildAt(0);
        // The layout's TextView did not become a direct child: the container's only child is the
        // wrapped view, which holds the TextView.
        assertEquals(1, container.getChildCount());
        assertSame(container.getContainer(), container.getChildAt(0));
        assertTrue(container.getContainer().getChildAt(0) instanceof TextView);

        ZjMediaView mediaView = (ZjMediaView) root.getChildAt(1);
        // The media view behaves the same way with its ImageView.
        assertEquals(1, mediaView.getChildCount());
        assertTrue(mediaView.getContainer().getChildAt(0) instanceof ImageView);

        // a child of the media view's own class goes beside it; others are removed from the wrapped view
        View sameClass = mediaView.getContainer().getClass().getConstructor(Context.class).newInstance(activity);
        mediaView.addView(sameClass, new FrameLayout.LayoutParams(1, 1));
        // Index 1 shows the new view sits beside the wrapped view, not inside it.
        assertSame(sameClass, mediaView.getChildAt(1));
        TextView text = (TextView) container.getContainer().getChildAt(0);
        // Calling removeView on the outer container takes the child out of the wrapped view.
        container.removeView(text);
        assertEquals(0, container.getContainer().getChildCount());
    }

    @Test
    public void viewsCreatedInCodeRouteChildrenIntoTheWrappedView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZjNativeAdContainer container = new ZjNativeAdContainer(activity);
        TextView text = new TextView(activity);
        // A container built in code also wraps: the first addView lands in the wrapped view, which
        // is the container's child 0.
        container.addView(text, new FrameLayout.LayoutParams(1, 1));
        assertSame(container.getContainer(), container.getChildAt(0));
        assertSame(text, container.getContainer().getChildAt(0));

        // The four-argument constructor, given null attributes and zero for both style values.
        ZjMediaView mediaView = new ZjMediaView(activity, null, 0, 0);
        ImageView image = new ImageView(activity);
        mediaView.addView(image, new FrameLayout.LayoutParams(1, 1));
        assertSame(image, mediaView.getContainer().getChildAt(0));
    }
}
