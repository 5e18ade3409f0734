// Stand-in for the ad SDK's mediation adapter: its class names the extras of an ad request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
