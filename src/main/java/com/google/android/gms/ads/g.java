/*
 * Wraps one zzma instance created from the given context and forwards each call to it, so every
 * setter and show() acts on that same object.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.reward.c;
import com.google.android.gms.ads.reward.d;
import com.google.android.gms.common.internal.p;
import com.google.android.gms.internal.ads.zzjd;
import com.google.android.gms.internal.ads.zzma;

public final class g {
  private final zzma ad;

  public g(Context context) {
    ad = new zzma(context);
    p.a(context, "Context cannot be null");
  }

  public final void a() {
   ad.show();
  }

  public final void a(AdListener listener) {
    ad.setAdListener(listener);
    // Only a listener that also implements zzjd is handed to zza. A null listener clears that
    // slot, while a plain listener leaves any earlier zzjd in place.
    if (listener != null && listener instanceof zzjd) {
      ad.zza((zzjd) listener);
    } else if (listener == null) {
      ad.zza((zzjd) null);
    }
  }

  public final void a(AdRequest request) {
    // The request is first converted by its own a() before being passed on.
    ad.zza(request.a());
  }

  public final void a(c rewardListener) {
   ad.setRewardedVideoAdListener(rewardListener);
  }

  public final void a(d rewardConfig) {
      ad.zza(rewardConfig);
  }

  public final void a(String adUnitId) {
      ad.setAdUnitId(adUnitId);
  }

  /**
   * Always passes true on; the argument is ignored.
   */
  public final void a(boolean enabled) {
    ad.zza(true);
  }

  public final Bundle b() {
    return ad.zzba();
  }

  public final void b(boolean immersive) {
    ad.setImmersiveMode(immersive);
  }
}
