package com.quametia.pushme.pushme;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

public class ApplicationCycle extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // On Xiaomi devices the VM policy is replaced by an empty one
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            // This call runs before the a_2 setup below, so that setup sees the replaced policy.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        com.b.a.a_2.a().a(this);
    }
}
