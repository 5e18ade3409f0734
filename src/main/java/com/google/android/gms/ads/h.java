/*
 * Gives a static entry point that passes the context, the app id and the optional config's zzmd to
 * the shared instance returned by zzmb.zziv().
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.zzmb;
import com.google.android.gms.internal.ads.zzmd;

public class h {

  public static final class a_2 {
    private zzmd a;
    final zzmd a() {
      return a;
    }
  }

  public static void a(Context context, String appId) {
    a(context, appId, null);
  }

  @Deprecated
  public static void a(Context context, String appId, a_2 config) {
    zzmb.zziv()
        .zza(context, appId, config == null ? null : config.a());
  }
}
