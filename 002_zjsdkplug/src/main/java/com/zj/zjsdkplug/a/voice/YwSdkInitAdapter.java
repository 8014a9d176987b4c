/*
 * Initialises the Yw SDK from a JSON config's "appId" and "appKey", passing the key before the id,
 * followed by two empty strings. Returns true once the call returns without throwing.
 */
package com.zj.zjsdkplug.a.voice;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.zj.zjsdkplug.base.SdkInitAdapter;
import com.zj.zjsdkplug.util.ErrorUtil;

import org.json.JSONObject;

//初始化
public class YwSdkInitAdapter extends SdkInitAdapter{
    public YwSdkInitAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean initSdk() {
        boolean hasAppId = false;
        if (config != null && getContext()!=null){
            try{
                String appId=config.getString("appId");
                String appKey=config.getString("appKey");
                Log.d("test","ZjYwSdkInitAdapter.appid="+appId);
                if (appId!=null){
                    // The context must be the Application itself; any other Context fails the
                    // cast, which is caught, and false is returned.
                    YwSDK.Companion.init((Application) getContext(),appKey, appId,"","");
                    hasAppId = true;
                }

            }catch(Throwable e){
                ErrorUtil.log(e);
            }
        }

        return hasAppId;
    }
}
