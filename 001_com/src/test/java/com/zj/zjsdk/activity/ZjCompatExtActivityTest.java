/*
 * Checks the path from PlugManager.startCompatActivity to ZjCompatExtActivity. The class name and
 * theme name in the started intent must produce a content view of that class under that theme.
 */
package com.zj.zjsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.zjsdk.plugin.PlugManager;
import com.zj.zmmkv.ZMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZjCompatExtActivityTest {

    /**
     * A View with the public Context constructor that ZjCompatExtActivity builds by reflection.
     */
    public static class PluginView extends TextView {
        public PluginView(Context context) {
            super(context);
        }
    }

    @Test
    public void showsTheNamedClassOfThePluginUnderTheNamedTheme() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // ZMMKV is initialized before PlugManager.init in this setup.
        ZMMKV.initialize(app);
        // the start makes the plugin's class loader (here the plugin's AdApi class is absent)
        PlugManager.INSTANCE.init(app, "app-1", null);

        PlugManager.INSTANCE.startCompatActivity(app, PluginView.class.getName(), "ZjTestTheme");
        // The started intent is captured rather than launched, then used to build the activity
        // directly.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(ZjCompatExtActivity.class, intent).setup().get();

        ViewGroup content = shown.findViewById(android.R.id.content);
        // The first child of the content frame is the view that setContentView received.
        assertTrue(content.getChildAt(0) instanceof PluginView);
        TypedValue primary = new TypedValue();
        // Resolving colorPrimary against the shown activity's theme checks that the named style
        // was applied before the view was built.
        shown.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        assertEquals(0xFF112233, primary.data);
    }
}
