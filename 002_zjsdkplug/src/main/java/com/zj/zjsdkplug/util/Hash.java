/*
 * MD5 hashing in lower-case hex, plus signing that appends the SDK key before hashing.
 */
package com.zj.zjsdkplug.util;

import com.zj.zjsdkplug.core.ad.AdConfigManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Hash {

    /**
     * The MD5 of the text's UTF-8 bytes, in lower-case hex.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte into 0..255, and %02x pads it to two
                // digits: byte -1 gives "ff" and byte 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text, comes out as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs a value with the SDK key, as the server checks it.
     */
    public static String sign(String value) {
        // The key is appended directly: value "a1" with key "k" hashes "a1k".
        return md5(value + AdConfigManager.sdkKey);
    }
}
