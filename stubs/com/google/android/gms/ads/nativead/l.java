// Stand-in for the ad SDK's unified native ad.
package com.google.android.gms.ads.nativead;

public class l extends c {
}
