// Stand-in for Baidu's feed view style: keeps the values given to its builder.
package com.baidu.mobads.sdk.api;

import android.graphics.Typeface;

public class StyleParams {
    public final Typeface brandFontTypeFace;
    public final boolean showActionButton;
    public final boolean showDialogFrame;
    public final boolean regionClick;
    public final boolean showDownloadInfo;

    private StyleParams(Builder builder) {
        this.brandFontTypeFace = builder.brandFontTypeFace;
        this.showActionButton = builder.showActionButton;
        this.showDialogFrame = builder.showDialogFrame;
        this.regionClick = builder.regionClick;
        this.showDownloadInfo = builder.showDownloadInfo;
    }

    public static class Builder {
        private Typeface brandFontTypeFace;
        private boolean showActionButton;
        private boolean showDialogFrame;
        private boolean regionClick;
        private boolean showDownloadInfo;

        public Builder() {
        }

        public Builder setBrandFontTypeFace(Typeface typeface) {
            this.brandFontTypeFace = typeface;
            return this;
        }

        public Builder setShowActionButton(boolean show) {
            this.showActionButton = show;
            return this;
        }

        public Builder setShowDialogFrame(boolean show) {
            this.showDialogFrame = show;
            return this;
        }

        public Builder setRegionClick(boolean regionClick) {
            this.regionClick = regionClick;
            return this;
        }

        public Builder setShowDownloadInfo(boolean show) {
            this.showDownloadInfo = show;
            return this;
        }

        public StyleParams build() {
            return new StyleParams(this);
        }
    }
}
