/*
 * Drives MainActivity under Robolectric through launching, the consent prompt, scheduling through
 * the real pickers and buttons, a tapped notification and the menu. Each check reads its outcome
 * from the store, the shadow alarm and notification managers, toasts or started intents.
 */
package com.quametia.pushme.pushme;

import static com.quametia.pushme.pushme.TestSupport.allowConsent;
import static com.quametia.pushme.pushme.TestSupport.answerDialog;
import static com.quametia.pushme.pushme.TestSupport.context;
import static com.quametia.pushme.pushme.TestSupport.storeEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start(Intent intent) {
        // setup takes the activity through create, start and resume, so its views and listeners
        // are ready when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static boolean personalDataAllowed() {
        return com.b.a.a_2.a().c().a().a();
    }

    @Test
    public void theHostStartsTheApplicationAndTheLauncher() {
        // Starting from the package manager's launcher intent checks that the manifest starts this
        // activity with the ApplicationCycle application.
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        MainActivity activity = start(launcher);

        assertTrue(activity.getApplication() instanceof ApplicationCycle);
        assertTrue(activity.scheduleButton.isShown());
    }

    @Test
    public void consentIsAskedUntilAnsweredAndTheAnswerIsKept() {
        start(null);
        // button2 is the negative button, so this answer is a refusal.
        answerDialog(android.R.id.button2);
        assertFalse(personalDataAllowed());
        start(null);
        // With an answer stored, the second start shows no new dialog, so the count stays at one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // After d() and allowConsent the helper must read true, so a later answer replaces the
        // refusal.
        com.b.a.a_2.a().d();
        allowConsent();
        assertTrue(personalDataAllowed());
    }

    @Test
    public void scheduleStoresTheNotificationAndSetsItsAlarm() {
        MainActivity activity = start(null);
        // Months are zero-based, so 1 is February. The first entry keeps sound on, the second is
        // scheduled with sound off, and the third has an empty title.
        Calendar first = schedule(activity, "Dentist", 2030, 1, 3, 9, 30);
        activity.soundSwitch.setChecked(false);
        Calendar second = schedule(activity, "Gym", 2030, 1, 4, 18, 0);
        schedule(activity, "", 2030, 1, 5, 7, 0);

        // The empty title produces only a toast, so two entries and two alarms remain.
        assertEquals(context().getString(R.string.noTitle), ShadowToast.getTextOfLatestToast());
        NotificationStore store = NotificationStore.getInstance(context());
        assertEquals(2, store.getCount());
        List<ScheduledAlarm> alarms = shadowOf(context().getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        Calendar[] times = {first, second};
        // The test expects the alarms to be in the same order as the store's entries.
        for (int i = 0; i < 2; i++) {
            PendingNotification entry = store.getNotification(i);
            ScheduledAlarm alarm = alarms.get(i);
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            assertEquals(times[i].getTimeInMillis(), alarm.triggerAtTime);
            assertEquals(times[i].getTimeInMillis(), entry.getTime().getTimeInMillis());
            assertEquals(entry.getId(), shadowOf(alarm.operation).getRequestCode());
            assertEquals(PendingIntent.FLAG_ONE_SHOT, shadowOf(alarm.operation).getFlags());
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
            assertEquals(entry.getTitle(), intent.getStringExtra("title"));
            assertEquals("Message", intent.getStringExtra("message"));
            // The default is the opposite of the expected value, so a missing extra fails. The
            // first entry expects true and the second false.
            assertEquals(i == 0, intent.getBooleanExtra("soundEnabled", i != 0));
            assertTrue(intent.getBooleanExtra("vibrationEnabled", false));
            assertEquals(entry.getId(), intent.getIntExtra("id", -1));
        }
        // Only distinct ids are required, not any particular values.
        assertTrue(store.getNotification(0).getId() != store.getNotification(1).getId());
    }

    private static Calendar schedule(MainActivity activity, String title, int year, int month, int day, int hour, int minute) {
        activity.titleEditText.setText(title);
        activity.messageEditText.setText("Message");
        activity.dateButton.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month, day);
        answerDialog(android.R.id.button1);
        activity.timeButton.performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        answerDialog(android.R.id.button1);
        activity.scheduleButton.performClick();
        Calendar time = Calendar.getInstance();
        // The expected Calendar clears seconds and milliseconds as the time listener does, so the
        // two times match to the millisecond.
        time.set(year, month, day, hour, minute, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    @Test
    public void aTappedNotificationFillsTheFormAndLeavesDrawerAndStore() throws Exception {
        storeEntry(4, 10);
        // The broadcast goes straight to AlarmReceiver with the extras scheduleAlarm would set, so
        // the notification is posted under id 4.
        context().sendBroadcast(new Intent(context(), AlarmReceiver.class)
                .putExtra("title", "Title 4").putExtra("message", "Message 4").putExtra("id", 4));
        TestSupport.idle();
        NotificationManager notificationManager = context().getSystemService(NotificationManager.class);
        // The saved intent inside the posted notification's content intent is what a tap would
        // deliver to MainActivity.
        Intent tapped = shadowOf(shadowOf(notificationManager).getNotification(4).contentIntent).getSavedIntent();

        MainActivity activity = start(tapped);

        assertEquals("Title 4", activity.titleEditText.getText().toString());
        assertEquals("Message 4", activity.messageEditText.getText().toString());
        // Both the drawer and the store must end up empty, so the entry stored with id 4 is the
        // one removed.
        assertEquals(0, shadowOf(notificationManager).size());
        assertEquals(0, NotificationStore.getInstance(context()).getCount());
    }

    @Test
    public void theMenuOpensThePendingListAndTheLegalInfo() {
        MainActivity activity = start(null);
        // clickMenuItem runs onOptionsItemSelected, and each click must start exactly the screen
        // for its item.
        shadowOf(activity).clickMenuItem(R.id.action_pendingNotifications);
        assertEquals(PendingNotificationsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_legalInfo);
        assertEquals(LegalInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
