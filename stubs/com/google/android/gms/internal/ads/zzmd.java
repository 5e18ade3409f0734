// Stand-in for the ad SDK's set-up settings; the stand-in reads none.
package com.google.android.gms.internal.ads;

public final class zzmd {
}
