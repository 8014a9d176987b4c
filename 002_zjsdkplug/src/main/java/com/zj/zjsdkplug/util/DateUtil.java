/*
 * Uses the default time zone. Locale.US keeps the digits ASCII, and a fresh formatter avoids
 * sharing one across threads.
 */
package com.zj.zjsdkplug.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Today's date as yyyy-MM-dd.
     */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
