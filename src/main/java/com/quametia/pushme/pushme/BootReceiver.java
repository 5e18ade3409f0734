/*
 * Reschedules every notification in NotificationStore as an AlarmManager alarm aimed at
 * AlarmReceiver whenever this receiver gets a broadcast. The loop copies each stored notification
 * into fields, and scheduleAlarm reads them, so each iteration's copy must finish before the call.
 */
package com.quametia.pushme.pushme;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {

    Context context;
    String title, message;
    Calendar time;
    boolean soundEnabled, vibrationEnabled;
    int id;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        NotificationStore notificationStore = NotificationStore.getInstance(context);
        for(int i = 0; i < notificationStore.getCount(); i++){
            PendingNotification pendingNotification = notificationStore.getNotification(i);
            title = pendingNotification.getTitle();
            message = pendingNotification.getMessage();
            time = pendingNotification.getTime();
            id = pendingNotification.getId();
            soundEnabled = pendingNotification.isSoundEnabled();
            vibrationEnabled = pendingNotification.isVibrationEnabled();
            scheduleAlarm();
        }

    }

    private void scheduleAlarm(){
        Intent newIntent = new Intent(context, AlarmReceiver.class);
        newIntent.putExtra("title", title);
        newIntent.putExtra("message", message);
        newIntent.putExtra("soundEnabled", soundEnabled);
        newIntent.putExtra("vibrationEnabled", vibrationEnabled);
        newIntent.putExtra("id", id);
        // The request code is the notification id, and the extras match what AlarmReceiver reads,
        // so each alarm maps to one notification.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, newIntent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; a time already in the past fires
        // at once.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
    }
}
