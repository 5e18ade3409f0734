// Stand-in for the ad SDK's rewarded video settings; the stand-in reads none.
package com.google.android.gms.ads.reward;

public final class d {
}
