// Stand-in for the event analytics kit: writes each event's name to the Android log.
package com.a.a.a;

import android.util.Log;

public class a_2 {

    /** The started kit. */
    public static a_2 c() {
        return a.a.a.a.c.a(a_2.class);
    }

    public void a(k event) {
        Log.i("Analytics", event.a);
    }
}
