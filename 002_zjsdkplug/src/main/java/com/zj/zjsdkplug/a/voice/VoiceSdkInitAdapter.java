/*
 * Initialises the voice-read ad SDK from a JSON config's "appId" and "appKey", with debug output
 * and toasts turned off. Returns true once the init call returns without throwing.
 */
package com.zj.zjsdkplug.a.voice;

import android.content.Context;
import android.util.Log;

import com.xlx.speech.voicereadsdk.bean.VoiceConfig;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.zj.zjsdkplug.base.SdkInitAdapter;
import com.zj.zjsdkplug.util.ErrorUtil;

import org.json.JSONObject;

//初始化
public class VoiceSdkInitAdapter extends SdkInitAdapter{
    public VoiceSdkInitAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean initSdk() {
        boolean hasAppId = false;
        // Without a config or a context, nothing is done and false is returned.
        if (config != null && getContext()!=null){
            try{
                String appId=config.getString("appId");
                // A missing key makes getString throw; the catch logs it and false is returned.
                String appKey=config.getString("appKey");
                Log.d("test","ZjRedSdkInitAdapter.appid="+appId);
                    if (appId!=null){
                        SpeechVoiceSdk.init(getContext(), new VoiceConfig.Builder().appId(appId).appSecret( appKey )
                        .debug(false).showToast(false).build() );
                        hasAppId = true;
                    }

            }catch(Throwable e){
                ErrorUtil.log(e);
            }
        }

        return hasAppId;
    }
}
