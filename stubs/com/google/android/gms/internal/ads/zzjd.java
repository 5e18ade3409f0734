// Stand-in for the ad SDK's click listener type.
package com.google.android.gms.internal.ads;

public interface zzjd {
}
