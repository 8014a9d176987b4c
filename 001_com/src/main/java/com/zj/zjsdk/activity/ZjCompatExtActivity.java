/*
 * Activity that first applies an optional theme named in an extra. It then builds its whole
 * content from a View class loaded through PlugManager's class loader. Any failure while loading
 * or building is logged and the activity finishes.
 */
package com.zj.zjsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zj.zjsdk.plugin.PlugManager;

/**
 * Shows a view class of the plugin, named by the "className" extra and loaded through the plugin's
 * class loader, under the theme named by the "themeName" extra.
 */
public class ZjCompatExtActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String themeName = getIntent().getStringExtra("themeName");
        if (themeName != null) {
            // getIdentifier returns 0 for an unknown style, so a bad name keeps the default theme.
            int themeId = getResources().getIdentifier(themeName, "style", getPackageName());
            if (themeId != 0) {
                // setTheme runs before super.onCreate so the theme is in place before the window
                // and content are built.
                setTheme(themeId);
            }
        }
        super.onCreate(savedInstanceState);
        try {
            Class<?> cls = PlugManager.INSTANCE.getClassLoader().loadClass(getIntent().getStringExtra("className"));
            // The class must have a public constructor taking a Context, and it is built with this
            // activity. A null or unknown name, a missing constructor or a class that is not a
            // View all reach the catch.
            setContentView((View) cls.getConstructor(Context.class).newInstance(this));
        } catch (Throwable e) {
            Log.e("ZjSdk", "open " + getIntent().getStringExtra("className") + " error: " + e);
            finish();
        }
    }
}
