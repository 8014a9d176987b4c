// Stand-in for Sigmob's ad error: an error code with an English message and a constant-like name
// derived from the code.
package com.sigmob.windad;

public class WindAdError {
    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String name() {
        switch (errorCode) {
            case 40001:
                return "ERROR_SIGMOB_NOT_INIT";
            case 40002:
                return "ERROR_SIGMOB_PLACEMENT_ID";
            case 40003:
                return "ERROR_SIGMOB_AD_NOT_READY";
            default:
                return "ERROR_SIGMOB_" + errorCode;
        }
    }

    @Override
    public String toString() {
        return name() + "(" + errorCode + "): " + message;
    }
}
