/*
 * A single enum instance holds a fixed set of platform codes. isSupported is an exact,
 * case-sensitive lookup, so "GDT" or null gives false.
 */
package com.zj.zjsdkplug.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The platforms this plugin serves; tiers of other platforms are left out of the config.
 */
public enum PlatformFilter {
    INSTANCE;

    private final Set<String> platforms = new HashSet<>(Arrays.asList(
            "ks", "baidu", "sigmob", "mintegral", "gdt", "voice", "yw", "news"));

    public boolean isSupported(String platform) {
        return platforms.contains(platform);
    }
}
