/*
 * Tests the broadcast receivers. An alarm must post its notification with the right channel,
 * action and intents, and the repeat action must set a new alarm after the configured delay. A
 * swipe must remove the entry, and a boot must set alarms for every stored entry.
 */
package com.quametia.pushme.pushme;

import static com.quametia.pushme.pushme.TestSupport.context;
import static com.quametia.pushme.pushme.TestSupport.idle;
import static com.quametia.pushme.pushme.TestSupport.settings;
import static com.quametia.pushme.pushme.TestSupport.storeEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final AlarmManager alarmManager = context().getSystemService(AlarmManager.class);
    private final NotificationManager notificationManager = context().getSystemService(NotificationManager.class);

    private Notification fireAlarm(int id, boolean sound, boolean vibration) {
        // These extras match the ones scheduleAlarm puts on the alarm intent.
        context().sendBroadcast(new Intent(context(), AlarmReceiver.class)
                .putExtra("title", "Call Anna").putExtra("message", "About the trip")
                .putExtra("soundEnabled", sound).putExtra("vibrationEnabled", vibration).putExtra("id", id));
        idle();
        // The notification is looked up by the id sent, since AlarmReceiver posts it under that
        // id.
        return shadowOf(notificationManager).getNotification(id);
    }

    @Test
    public void alarmPostsTheNotification() {
        // The stored repeat time becomes the label of the notification's first action.
        settings().putString(context().getString(R.string.repeatTimeSettingName), "2 h").commit();
        Notification notification = fireAlarm(7, true, false);

        assertEquals("Call Anna", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("About the trip", notification.extras.getString(Notification.EXTRA_TEXT));
        // The channel follows the sound extra: "sound" when true and "silent" when false, as the
        // second alarm checks.
        assertEquals("sound", notification.getChannelId());
        assertEquals("2 h", notification.actions[0].title.toString());
        assertEquals(NotificationDeleteReceiver.class.getName(),
                shadowOf(notification.deleteIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("silent", fireAlarm(8, false, false).getChannelId());
    }

    @Test
    public void repeatTakesTheNotificationOffAndSetsItsAlarmAfterTheRepeatTime() throws Exception {
        // Before any repeat setting is stored, the delay is five minutes. Once "24 h" is stored,
        // it is one day.
        assertRepeatsAfter(5 * 60_000L);
        settings().putString(context().getString(R.string.repeatTimeSettingName), "24 h").commit();
        assertRepeatsAfter(24 * 60 * 60_000L);
    }

    private void assertRepeatsAfter(long delay) throws Exception {
        Notification notification = fireAlarm(7, true, false);
        // now is taken just before the action is sent, and the 5000 ms tolerance absorbs the time
        // the broadcast takes.
        long now = System.currentTimeMillis();
        notification.actions[0].actionIntent.send();
        idle();

        // Repeating removes the posted notification as well as setting the new alarm.
        assertNull(shadowOf(notificationManager).getNotification(7));
        ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(now + delay, alarm.triggerAtTime, 5000);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals("Call Anna", intent.getStringExtra("title"));
        // A lost extra would read as the default true, so the false from the first alarm must come
        // through.
        assertEquals(false, intent.getBooleanExtra("vibrationEnabled", true));
        assertEquals(7, intent.getIntExtra("id", 0));
    }

    @Test
    public void swipingTheNotificationAwayRemovesItsEntry() throws Exception {
        storeEntry(7, 10);
        storeEntry(8, 20);
        // The delete intent is the one a swipe sends. Only entry 7 must go, and entry 8 must stay.
        fireAlarm(7, true, true).deleteIntent.send();
        idle();

        NotificationStore store = NotificationStore.getInstance(context());
        assertEquals(1, store.getCount());
        assertEquals(8, store.getNotification(0).getId());
    }

    @Test
    public void bootSetsAnAlarmForEveryEntryStoredBeforeARestart() throws Exception {
        PendingNotification first = storeEntry(1, 10);
        PendingNotification second = storeEntry(2, 20);
        // A new process reads the preferences again from their file.
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);

        context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(2, alarms.size());
        for (PendingNotification entry : new PendingNotification[] {first, second}) {
            // Ids 1 and 2 map to indices 0 and 1, so the test expects the alarms to be in store
            // order.
            ScheduledAlarm alarm = alarms.get(entry.getId() - 1);
            assertEquals(entry.getTime().getTimeInMillis(), alarm.triggerAtTime);
            assertEquals(entry.getId(), shadowOf(alarm.operation).getRequestCode());
            // Each alarm's request code and title must come from its own entry, matching what
            // MainActivity sets.
            assertEquals(entry.getTitle(), shadowOf(alarm.operation).getSavedIntent().getStringExtra("title"));
        }
    }
}
