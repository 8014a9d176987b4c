// Stand-in for Mintegral's on/off setting of a native ad option.
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive
}
