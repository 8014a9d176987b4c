/*
 * Starts the news SDK from a JSON config. initSdk reads "appId" and passes it, with the context,
 * to the SDK's singleton initializer, whose success and error callbacks only log. The returned
 * flag means the init call was made without throwing, not that the SDK later reported success.
 */
package com.zj.zjsdkplug.a.news;

import android.content.Context;
import android.util.Log;

import cn.sealh.wapsdk.WapManager;
import cn.sealh.wapsdk.listener.WapInitListener;

import com.zj.zjsdkplug.base.SdkInitAdapter;
import com.zj.zjsdkplug.util.ErrorUtil;

import org.json.JSONObject;

//初始化
public class NewsSdkInitAdapter extends SdkInitAdapter {
    public NewsSdkInitAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean initSdk() {
        boolean hasAppId = false;
        // Without a config or a context, nothing is attempted and false is returned.
        if (config != null && getContext()!=null){
            try{
                // A missing "appId" key makes getString throw; the catch below logs it and the
                // method returns false.
                String zjNewsAppId=config.getString("appId");
                Log.d("main","ZjNewsSdkInitAdapter.objAppId="+zjNewsAppId);
                if (zjNewsAppId!=null){
                    WapManager.getInstance ().initSDK (getContext(), zjNewsAppId , new WapInitListener () {
                        @Override
                        public void onSuccess(){
                            Log.d("main","ZjNewsSdkInitAdapter.onSuccess=");
                        }

                        @Override
                        public void onError( String s ){
                            Log.d("main","ZjNewsSdkInitAdapter.onError.s="+s);
                        }
                    } );
                    hasAppId = true;
                }
            }catch(Throwable e){
                ErrorUtil.log(e);
                Log.d("main","ZjNewsSdkInitAdapter.e="+e);
            }
        }

        return hasAppId;
    }
}
