// Stand-in for the ad SDK's ad listener (the SDK is not served here): the callbacks an ad calls.
package com.google.android.gms.ads;

/**
 * The SDK's listener also has onAdClosed and onAdClicked callbacks, which this stub lacks.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
