// Stand-in for the ad SDK's request under its short name: it carries the network extras, one
// bundle under each adapter's class name.
package com.google.android.gms.ads;

import android.os.Bundle;

public class c_2 {
    private final Bundle networkExtras;

    c_2(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    public final Bundle a() {
        return networkExtras;
    }
}
