/*
 * Turns any listener interface into a recording proxy, so tests can compare the exact sequence of
 * callbacks an ad or SDK produced, with their int, boolean and error-code arguments.
 */
package com.zj.zjsdkplug;

import com.zj.zjsdk.ad.ZjAdError;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records the calls a listener gets: each as its method name followed by its int and boolean
 * arguments and error codes, e.g. "onAdError 999001 true".
 */
public class Events implements InvocationHandler {
    /**
     * Copy-on-write, so callbacks appended from background threads do not disturb the test thread
     * reading through has, last or all.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * A listener of the given interface whose calls are recorded here; it answers 0 / false / null.
     */
    @SuppressWarnings("unchecked")
    public <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            // Object methods are answered by identity and a fixed "Events" string without being
            // recorded, so printing or comparing a proxy adds no entry.
            return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "Events";
        }
        StringBuilder sb = new StringBuilder(method.getName());
        if (args != null) {
            for (Object a : args) {
                // Strings, floats and other objects are skipped.
                if (a instanceof Integer || a instanceof Boolean) {
                    sb.append(' ').append(a);
                } else if (a instanceof ZjAdError) {
                    sb.append(' ').append(((ZjAdError) a).getErrorCode());
                }
            }
        }
        calls.add(sb.toString());
        Class<?> r = method.getReturnType();
        // Primitive return types need a boxed value here, since a null for them makes the proxy
        // call throw.
        if (r == float.class) return 0f;
        if (r == int.class) return 0;
        if (r == boolean.class) return false;
        return null;
    }

    public List<String> all() {
        // A copy, so later calls do not change a list a test already holds.
        return new ArrayList<>(calls);
    }

    public boolean has(String call) {
        return calls.contains(call);
    }

    public String last() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    public void clear() {
        calls.clear();
    }
}
