// Stand-in for the ad SDK's logger: writes to the Android log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzane {

    public static void zzdk(String message) {
        Log.w(zzma.TAG, message);
    }

    public static void zzb(String message, Throwable error) {
        Log.e(zzma.TAG, message, error);
    }
}
