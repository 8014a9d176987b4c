// Stand-in for Baidu's download dialog parameters: keeps the dialog type and animation style.
package com.baidu.mobads.sdk.api;

public class BDDialogParams {
    public final int dlDialogType;
    public final int dlDialogAnimStyle;

    private BDDialogParams(Builder builder) {
        this.dlDialogType = builder.dlDialogType;
        this.dlDialogAnimStyle = builder.dlDialogAnimStyle;
    }

    public static class Builder {
        private int dlDialogType;
        private int dlDialogAnimStyle;

        public Builder() {
        }

        public Builder setDlDialogType(int dlDialogType) {
            this.dlDialogType = dlDialogType;
            return this;
        }

        public Builder setDlDialogAnimStyle(int dlDialogAnimStyle) {
            this.dlDialogAnimStyle = dlDialogAnimStyle;
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams(this);
        }
    }
}
