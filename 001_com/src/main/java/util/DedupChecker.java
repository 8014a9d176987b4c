/*
 * Deep equality for org.json values. Objects match when they have the same key set, whatever the
 * key order, and equal values under each key. Arrays match element by element in order, and
 * anything else is compared with equals.
 */
package util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Tells whether data equals the data published last, key by key.
 */
public class DedupChecker {

    public static boolean isDuplicate(JSONObject data, JSONObject last) {
        // If either side is null, nothing counts as a duplicate, so with no last data every input
        // is reported as new.
        return data != null && last != null && same(data, last);
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof JSONObject && b instanceof JSONObject) {
            JSONObject x = (JSONObject) a;
            JSONObject y = (JSONObject) b;
            // Equal lengths, together with every key of x being present in y, means y has no extra
            // keys, so one pass over x is enough.
            if (x.length() != y.length()) {
                return false;
            }
            Iterator<String> keys = x.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // The has check runs first, so a key missing from y fails even when x holds a
                // null-like value there.
                if (!y.has(key) || !same(x.opt(key), y.opt(key))) {
                    return false;
                }
            }
            return true;
        }
        // For example, [1,{"c":"x"}] against [1,{"c":"y"}] passes element 0 and then fails on the
        // nested string "x" against "y".
        if (a instanceof JSONArray && b instanceof JSONArray) {
            JSONArray x = (JSONArray) a;
            JSONArray y = (JSONArray) b;
            if (x.length() != y.length()) {
                return false;
            }
            for (int i = 0; i < x.length(); i++) {
                if (!same(x.opt(i), y.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        // Leaves are compared with equals, so an Integer 1 and a Long 1 count as different, while
        // equal strings and booleans match.
        return a == null ? b == null : a.equals(b);
    }
}
