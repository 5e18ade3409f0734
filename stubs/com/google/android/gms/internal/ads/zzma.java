// Stand-in for the ad SDK's ad loader. There is no ad server: a request is logged and loads at
// once, and show opens the loaded ad.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.reward.c;
import com.google.android.gms.ads.reward.d;

public final class zzma {
    public static final String TAG = "Ads";

    private AdListener listener;
    private boolean loaded;

    public zzma(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void zza(zzjd clickListener) {
    }

    public void zza(Bundle networkExtras) {
        Log.i(TAG, "loadAd " + networkExtras);
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void show() {
        Log.i(TAG, "show");
        if (loaded && listener != null) {
            listener.onAdOpened();
        }
    }

    public void setRewardedVideoAdListener(c rewardListener) {
    }

    public void zza(d rewardConfig) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void zza(boolean enabled) {
    }

    public Bundle zzba() {
        return new Bundle();
    }

    public void setImmersiveMode(boolean immersive) {
    }
}
