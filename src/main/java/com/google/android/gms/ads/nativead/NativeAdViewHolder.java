/*
 * Keeps a weak reference to a container view. When a native ad is set, it records itself in a
 * static weak-keyed map under that view and hands the ad's object to its delegate. If the view has
 * been collected, nothing is recorded or forwarded.
 */
package com.google.android.gms.ads.nativead;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.zzane;
import com.google.android.gms.internal.ads.zzqf;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class NativeAdViewHolder {
  public static WeakHashMap<View, NativeAdViewHolder> a = new WeakHashMap<>();
  private WeakReference<View> containerView;
  private zzqf delegate;

  public NativeAdViewHolder(View containerView) {
    this.containerView = new WeakReference<>(containerView);
  }

  private final void setNativeAd(com.google.android.gms.a.a_2 nativeAd) {
    View container = null;
    if (this.containerView != null) {
      container = this.containerView.get();
    }
    if (container == null) {
      zzane.zzdk("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning");
      return;
    }
    // The first holder registered for a view stays, and later holders for the same view are not
    // stored.
    if (!a.containsKey(container)) {
      a.put(container, this);
    }
    if (this.delegate != null) {
      try {
        this.delegate.zza(nativeAd);
      } catch (RemoteException e) {
        zzane.zzb("Unable to call setNativeAd on delegate", e);
      }
    }
  }

  public final void setNativeAd(c nativeAd) {
    setNativeAd((com.google.android.gms.a.a_2) nativeAd.zzbe());
  }

  public final void setNativeAd(l nativeAd) {
    setNativeAd((com.google.android.gms.a.a_2) nativeAd.zzbe());
  }
}
