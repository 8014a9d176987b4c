package com.zj.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;

/**
 * The example app: starts the SDK and prints each callback.
 */
public class MainActivity extends Activity {
    public static final String APP_ID = "zj-example";
    public static final String TAG = "ZjExample";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZjSdk.init(this, APP_ID, "example-user", new ZjSdk.ZjSdkInitListener() {
            @Override
            public void initSuccess() {
                print("initSuccess");
            }

            @Override
            public void initFail() {
                print("initFail");
            }
        });
    }

    private void print(String msg) {
        Log.i(TAG, msg);
    }
}
