// Stand-in for the data-consent library: asks once in a plain two-button dialog and keeps the
// answer in the app's private "consent" preferences.
package com.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class a_2 {
    private static final a_2 instance = new a_2();
    private static final String PERSONAL_DATA = "personalData";

    private SharedPreferences preferences;

    public static a_2 a() {
        return instance;
    }

    public void a(Application application) {
        preferences = application.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /** The stored answer; without one, personal data is not allowed. */
    public c c() {
        return new c(preferences.getBoolean(PERSONAL_DATA, false) ? b.PERSONAL : b.NON_PERSONAL);
    }

    /** Forgets the answer, so that the next start asks again. */
    public void d() {
        preferences.edit().remove(PERSONAL_DATA).commit();
    }

    /** Asks when no answer is stored. */
    public void b(Activity activity) {
        if (preferences.contains(PERSONAL_DATA)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Data consent")
                .setMessage("May this app use your personal data for ads and analytics?")
                .setPositiveButton("Allow", answer(true))
                .setNegativeButton("Deny", answer(false))
                .show();
    }

    private DialogInterface.OnClickListener answer(final boolean allowed) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences.edit().putBoolean(PERSONAL_DATA, allowed).commit();
            }
        };
    }
}
