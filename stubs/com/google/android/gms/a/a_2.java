// Stand-in for the ad SDK's wrapper of a native ad object.
package com.google.android.gms.a;

public interface a_2 {
}
