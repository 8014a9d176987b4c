/*
 * Scales dp widths to pixels.
 */
package com.zj.zjsdkplug.util;

public class ViewUtil {

    /**
     * A width in dp as pixels at the given density.
     */
    public static int convertWidth(float density, int widthDp) {
        // 3 dp at density 1.5 gives 4.5, and adding 0.5 then truncating gives 5.
        return (int) (widthDp * density + 0.5f);
    }
}
