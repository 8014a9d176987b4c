/*
 * Starts the KsAdSDK with an app id, either passed in directly or read from the "appId" key of the
 * JSON config given to the constructor. Both paths build the same SdkConfig and add the custom
 * controller from ZjKsCustomController when it is supported and non-null. Only the no-argument
 * path stores the app id in AdConfigManager and returns the init result.
 */
package com.zj.zjsdkplug.kuaishou;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.zj.zjsdk.ZjKsCustomController;
import com.zj.zjsdkplug.base.SdkInitAdapter;
import com.zj.zjsdkplug.core.ad.AdConfigManager;
import com.zj.zjsdkplug.util.ErrorUtil;

import org.json.JSONObject;

public class KsSdkInit extends SdkInitAdapter {

	public KsSdkInit(Context context, JSONObject config) {
		super(context, config);
	}

	public void initSdk(String appId) {
		if (getContext() == null || appId == null) {
			return;
		}
		try {
			SdkConfig.Builder builder = new SdkConfig.Builder().appId(appId)
					.showNotification(true).debug(true);
			// A throw while fetching the custom controller is ignored, so the SDK still starts
			// without one.
			try {
				ZjKsCustomController ksCustomController = ZjKsCustomController.getInstance();
				if (ksCustomController.isSupport() && ksCustomController.getKsCustomController() != null) {
					Log.d("main", "init ks with custom controller");
					builder.customController(ksCustomController.getKsCustomController());
				}
			} catch (Throwable e) {

			}
			KsAdSDK.init(getContext(),builder.build());
		} catch (Throwable e) {
			ErrorUtil.log(e);
			Log.d("main","ZjKsSdkInitAdapter.e="+e);
		}
	}


	@Override
	public boolean initSdk() {
		boolean mInitResult=false;
		if (config != null && getContext() != null) {
			try {
				// JSONObject.getString throws when the key is missing; the catch below then leaves
				// the result false.
				String objAppId = config.getString("appId");
				Log.d("main","ZjKsSdkInitAdapter.objAppId="+objAppId);
				if (objAppId != null) {
					AdConfigManager.getInstance().ksAppId=objAppId;
					SdkConfig.Builder builder = new SdkConfig.Builder().appId(objAppId)
							.showNotification(true).debug(true);
					try {
						ZjKsCustomController ksCustomController = ZjKsCustomController.getInstance();
						if (ksCustomController.isSupport() && ksCustomController.getKsCustomController() != null) {
							Log.d("main", "init ks with custom controller");
							builder.customController(ksCustomController.getKsCustomController());
						}
					} catch (Throwable e) {

					}
					// The result stays false unless config and context exist and KsAdSDK.init
					// itself returns true.
					mInitResult =KsAdSDK.init(getContext(),builder.build());

				}
			} catch (Throwable e) {
				ErrorUtil.log(e);
				Log.d("main","ZjKsSdkInitAdapter.e="+e);
			}
		}
		return mInitResult;
	}
}
