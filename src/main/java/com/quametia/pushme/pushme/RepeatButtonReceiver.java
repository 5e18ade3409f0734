/*
 * Handles the repeat action on a shown notification: it removes that notification from the drawer
 * and schedules the same AlarmReceiver broadcast again after a delay taken from the repeat-time
 * setting. onReceive stores the context and preferences in fields first, because
 * computeTriggerTimeMillis and the lazy service getters read them. The new PendingIntent uses the
 * notification id as its request code, so PendingNotificationsActivity.cancelAlarm can still
 * cancel the rescheduled alarm.
 */
package com.quametia.pushme.pushme;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;

public class RepeatButtonReceiver extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive and used by the helper methods.
     */
    Context context;
    SharedPreferences preferences;
    AlarmManager alarmManager;
    NotificationManager notificationManager;

    private AlarmManager getAlarmManager() {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        return alarmManager;
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // These fields must be assigned before any helper method runs.
        this.context = context;
        this.preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);

        // Remove the notification from the Notification Drawer
        int id = intent.getIntExtra("id", 0);
        getNotificationManager().cancel(id);

        // Prepare Intent
        Intent i = new Intent(context, AlarmReceiver.class);
        // Copies the notification's content so AlarmReceiver can show it again; missing flags
        // default to true and a missing id to 0.
        i.putExtra("title", intent.getStringExtra("title"));
        i.putExtra("message", intent.getStringExtra("message"));
        i.putExtra("soundEnabled", intent.getBooleanExtra("soundEnabled", true));
        i.putExtra("vibrationEnabled", intent.getBooleanExtra("vibrationEnabled", true));
        i.putExtra("id", intent.getIntExtra("id", 0));
        // Reusing the id as request code lets a later broadcast with the same id match and replace
        // or cancel this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, i, PendingIntent.FLAG_ONE_SHOT);

        // Compute Trigger Time
        long triggerTime = computeTriggerTimeMillis();

        // Reschedule Alarm
        getAlarmManager().set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
    }

    /**
     * Returns the current time plus the configured repeat delay, in epoch milliseconds, for an
     * RTC_WAKEUP alarm.
     */
    private long computeTriggerTimeMillis() {
        String repeatTimeString = this.preferences.getString(
                this.context.getString(R.string.repeatTimeSettingName), "5 min");
        int repeatTime = 5; // default
        // The stored value must contain a space, because the number is the text before the first
        // one; the default "5 min" yields "5".
        String repeatTimeStringValue = repeatTimeString.substring(0, repeatTimeString.indexOf(" "));

        try {
            // If parsing fails, repeatTime keeps its default of 5, which means a 5 minute delay.
            repeatTime = Integer.parseInt(repeatTimeStringValue);
        }
        catch (Exception e) {
            Log.d("RepeatButtonReceiver", "Couldn't parse repeatTime to int");
        }

        Calendar calendar = Calendar.getInstance();

        // 5, 10, 15 and 30 are minutes and 1, 2, 3, 6, 12, 24 and 48 are hours; for example "12 …"
        // adds 12 hours and "30 …" adds 30 minutes.
        switch (repeatTime) {
            case 5:
            case 10:
            case 15:
            case 30:
                calendar.add(Calendar.MINUTE, repeatTime);
                break;
            case 1:
            case 2:
            case 3:
            case 6:
            case 12:
                calendar.add(Calendar.HOUR_OF_DAY, repeatTime);
                break;
            case 24:
            case 48:
                calendar.add(Calendar.HOUR_OF_DAY, repeatTime);
                break;
            // Any other number adds nothing, so the trigger time is the current moment.
            default:
                break;
        }
        return calendar.getTimeInMillis();
    }
}
