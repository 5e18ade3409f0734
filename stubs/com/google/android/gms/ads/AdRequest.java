// Stand-in for the ad SDK's ad request and its builder.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest extends c_2 {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest(Bundle networkExtras) {
        super(networkExtras);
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
