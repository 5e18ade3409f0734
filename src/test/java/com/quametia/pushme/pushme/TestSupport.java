/*
 * Gathers helpers the Robolectric tests share: the application context, draining the main looper,
 * an editor for the "Settings" preferences, storing a due notification and clicking a button of
 * the last shown dialog. answerDialog idles after the click so that work the click posts has run
 * before the test looks at results.
 */
package com.quametia.pushme.pushme;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

final class TestSupport {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences.Editor settings() {
        // The editor is returned unsaved; callers must apply or commit it.
        return context().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
    }

    /** Stores an entry due the given number of minutes from now. */
    static PendingNotification storeEntry(int id, int minutes) {
        Calendar time = Calendar.getInstance();
        // A negative count gives an entry whose time has already passed.
        time.add(Calendar.MINUTE, minutes);
        PendingNotification notification = new PendingNotification(id, "Title " + id, "Message " + id, time, true, true);
        NotificationStore.getInstance(context()).addNotification(notification);
        return notification;
    }

    /** Clicks android.R.id.button1 (yes) or button2 (no) of the dialog shown last. */
    static void answerDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    /** Allows personal data in the consent dialog that a first start shows. */
    static void allowConsent() {
        Robolectric.buildActivity(MainActivity.class).setup();
        answerDialog(android.R.id.button1);
    }
}
