/*
 * Rewrites server addresses onto the origin held in the "zjsdk.server" system property, keeping
 * each address's raw path and query.
 */
package com.zj.zjsdkplug.util;

import java.net.URI;

/**
 * The one setting for the SDK server: the system property "zjsdk.server", an origin such as
 * http://127.0.0.1:8080, replaces the scheme, host and port of every server address the plugin
 * uses. Unset, the addresses stay as the code gives them.
 */
public class ServerHost {
    public static final String PROPERTY = "zjsdk.server";

    public static String url(String address) {
        String origin = System.getProperty(PROPERTY);
        if (origin == null || origin.isEmpty()) {
            return address;
        }
        URI uri = URI.create(address);
        return origin + uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
    }
}
