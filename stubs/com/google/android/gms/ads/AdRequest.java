// Stand-in for the ad SDK's ad request and its builder.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Bundle networkExtras;

    private AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    /** The network extras, one bundle under each adapter's class name. */
    public Bundle a() {
        return networkExtras;
    }

    public static final class Builder {
        private final Bundle networkExtras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            networkExtras.putBundle(adapter.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
