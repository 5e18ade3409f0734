// Stand-in for the ad SDK's native ad view delegate type.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface zzqf {
    void zza(com.google.android.gms.a.a_2 nativeAd) throws RemoteException;
}
