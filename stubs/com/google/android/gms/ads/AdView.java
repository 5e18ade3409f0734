// Stand-in for the ad SDK's banner view. There is no ad server: a request is logged and loads at
// once, and the banner is a plain placeholder that reads "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zzma;

/**
 * The SDK's AdView is a ViewGroup that holds the ad; this stub is itself a TextView.
 */
public class AdView extends TextView {
    private final zzma ad;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ad = new zzma(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFDDDDDD);
        setTextColor(0xFF333333);
    }

    public void setAdListener(AdListener listener) {
        ad.setAdListener(listener);
    }

    public void loadAd(AdRequest request) {
        ad.zza(request.a());
    }

    public void pause() {
        Log.i(zzma.TAG, "pause");
    }

    public void resume() {
        Log.i(zzma.TAG, "resume");
    }

    public void destroy() {
        Log.i(zzma.TAG, "destroy");
        ad.setAdListener(null);
    }
}
