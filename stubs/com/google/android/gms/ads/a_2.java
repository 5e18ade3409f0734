// Stand-in for the ad SDK's listener under its short name, so that one listener serves both.
package com.google.android.gms.ads;

public abstract class a_2 extends AdListener {
}
