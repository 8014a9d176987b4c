/*
 * Controller for the remaining position types. createAdapter returns null for every tier and
 * loadAdapter does nothing, so no platform adapter is ever built or loaded. What a load produces
 * is left entirely to the base controller's handling of a missing adapter.
 */
package com.zj.zjsdkplug.controller;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.api.i.IBanner;
import com.zj.zjsdk.api.i.IDy;
import com.zj.zjsdk.api.i.IH5;
import com.zj.zjsdk.api.i.IMiniProgram;
import com.zj.zjsdk.api.i.INativeMovie;
import com.zj.zjsdk.api.i.INews;
import com.zj.zjsdk.api.i.ISuspend;
import com.zj.zjsdk.api.i.IYw;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;

/**
 * A position of a type no platform adapter of this plugin serves: its load ends in the loader's
 * error for an unsupported platform, or in that for a position the config lacks.
 */
public class UnservedController extends AdController<Object> implements INews, IYw, IDy, IMiniProgram, ISuspend, IBanner, IH5, INativeMovie {

    /**
     * adType comes from the caller, unlike the other controllers, which each fix their own type.
     */
    public UnservedController(Activity activity, String posId, String adType, AdContext adContext, ZjAdListener listener) {
        super(activity, posId, adType, adContext, listener);
    }

    @Override
    protected Object createAdapter(AdConfig config) {
        return null;
    }

    @Override
    protected void loadAdapter(Object adapter) {
    }
}
