// Stand-in for Mintegral's native ad campaign: an image ad whose texts and urls come from the unit id.
package com.mbridge.msdk.out;

public class Campaign {
    private final String unitId;
    boolean clicked;

    Campaign(String unitId) {
        this.unitId = unitId;
    }

    public int getType() {
        return 1;
    }

    public String getAppName() {
        return "Ad " + unitId;
    }

    public String getAppDesc() {
        return "Description of ad " + unitId;
    }

    public String getAdCall() {
        return "Open";
    }

    public String getIconUrl() {
        return "https://ads.example/" + unitId + "/icon.png";
    }

    public String getImageUrl() {
        return "https://ads.example/" + unitId + ".png";
    }

    public int getAdchoiceSizeWidth() {
        return 1280;
    }

    public int getAdchoiceSizeHeight() {
        return 720;
    }

    public int getVideoLength() {
        return 0;
    }
}
