/*
 * Starts the Sigmob SDK from a JSON config holding "appId" and "appKey", and returns true once the
 * start call returns without throwing. Personalised ads are switched on unless the stored
 * "personalized_state" value is 1, and this setting is applied before the SDK starts.
 */
package com.zj.zjsdkplug.a.sigmob;

import android.content.Context;
import android.util.Log;

import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.zj.zjsdkplug.base.SdkInitAdapter;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.KvStorage;

import org.json.JSONObject;

//初始化
public class SigmobSdkInitAdapter extends SdkInitAdapter{
    public SigmobSdkInitAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean initSdk() {
        boolean hasAppId = false;
        if (config != null && getContext()!=null){
            try{
                String objAppId=config.getString("appId");
                // Both keys are read before anything starts, so a missing "appKey" throws here,
                // leaves the SDK unstarted and returns false.
                String sigKey=config.getString("appKey");
                Log.d("main","ZjSigSdkInitAdapter.objAppId="+objAppId);
                if (objAppId!=null){
                    WindAds ads = WindAds.sharedAds();
                    ads.setPersonalizedAdvertisingOn(KvStorage.getInstance(getContext()).getInt("personalized_state") != 1);
                    ads.startWithOptions(getContext(),new WindAdOptions(objAppId , sigKey , false ));
                    hasAppId = true;
                }
            }catch(Throwable e){
                ErrorUtil.log(e);
                Log.d("main","ZjSigSdkInitAdapter.e="+e);
            }
        }

        return hasAppId;
    }
}
