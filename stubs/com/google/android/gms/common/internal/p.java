// Stand-in for the ad SDK's precondition check.
package com.google.android.gms.common.internal;

public final class p {

    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
