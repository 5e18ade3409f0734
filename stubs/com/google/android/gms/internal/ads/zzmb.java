// Stand-in for the ad SDK's set-up: there is no ad server, so it only logs the app id.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class zzmb {
    private static final zzmb instance = new zzmb();

    public static zzmb zziv() {
        return instance;
    }

    public void zza(Context context, String appId, zzmd config) {
        Log.i(zzma.TAG, "initialize " + appId);
    }
}
