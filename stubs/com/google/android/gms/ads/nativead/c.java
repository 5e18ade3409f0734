// Stand-in for the ad SDK's native ad. There is no ad server, so it wraps no ad object.
package com.google.android.gms.ads.nativead;

public class c {

    public Object zzbe() {
        return null;
    }
}
