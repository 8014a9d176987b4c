// Stand-in for the news (wap) SDK's init listener: success or an error message.
package cn.sealh.wapsdk.listener;

public interface WapInitListener {
    void onSuccess();

    void onError(String message);
}
