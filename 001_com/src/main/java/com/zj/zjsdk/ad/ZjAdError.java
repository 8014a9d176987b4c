/*
 * Value object for an ad error code and message; the message is passed through
 * AppUtil.sanitizeZjName before it is stored.
 */
package com.zj.zjsdk.ad;

import com.zj.zjsdk.utils.AppUtil;

public class ZjAdError {
    private int errorCode;
    private String errorMsg;

    public ZjAdError() {
    }

    public ZjAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;

        this.errorMsg = AppUtil.sanitizeZjName(errorMsg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
