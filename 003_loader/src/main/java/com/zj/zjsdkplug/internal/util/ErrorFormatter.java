/*
 * Example: "IllegalStateException: boom at A.b(A.java:3)"; an empty stack trace drops the " at"
 * part, and a null message prints as null.
 */
package com.zj.zjsdkplug.internal.util;

/**
 * Formats a throwable for an error message: its class, message and the place it was thrown.
 */
public class ErrorFormatter {

    public static String format(Throwable t) {
        StackTraceElement[] trace = t.getStackTrace();
        String at = trace.length > 0 ? " at " + trace[0] : "";
        return t.getClass().getSimpleName() + ": " + t.getMessage() + at;
    }
}
