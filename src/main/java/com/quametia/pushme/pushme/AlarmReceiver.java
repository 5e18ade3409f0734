/*
 * Turns an alarm broadcast into a posted notification. onReceive copies the title, message, sound
 * and vibration flags and id from the intent extras into fields, and the helper methods read those
 * fields, so the fields must be set before any helper runs. On API 26 and later, sound and
 * vibration come from a channel picked by createChannel; below that they are set directly on the
 * builder. Tapping the notification opens MainActivity, dismissing it broadcasts to
 * NotificationDeleteReceiver, and its action button broadcasts to RepeatButtonReceiver.
 */
package com.quametia.pushme.pushme;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

public class AlarmReceiver extends BroadcastReceiver {

    NotificationManager notificationManager;
    Context context;
    int id;
    String title, message, channelName;
    String channelId;
    boolean vibrationEnabled, soundEnabled;
    SharedPreferences preferences;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);

        // Without extras, the fields keep whatever values they already hold.
        if (intent.getExtras() != null){
            title = intent.getStringExtra("title");
            message = intent.getStringExtra("message");
            soundEnabled = intent.getBooleanExtra("soundEnabled", true);
            vibrationEnabled = intent.getBooleanExtra("vibrationEnabled", true);
            // The id serves as the notification id and as the request code of every PendingIntent
            // built here, so a later alarm with the same id replaces this notification and its
            // intents.
            id = intent.getIntExtra("id", 0);
        }

        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // createChannel also sets channelId, which the builder below reads, so it has to run
            // first.
            NotificationChannel notificationChannel = createChannel();
            if(notificationChannel != null)
                getNotificationManager().createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(PendingIntent.getActivity(context, id, createContentIntent(), PendingIntent.FLAG_UPDATE_CURRENT))
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .setSmallIcon(R.drawable.pushme_notif_statusbar_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.pushme_icon_circle))
                    .setDeleteIntent(createDeleteIntent());
            // The action's label is the stored repeat-time setting, or "5 min" when none is
            // stored, and the action has no icon.
            builder.addAction(new Notification.Action.Builder(null, preferences.getString(context.getString(R.string.repeatTimeSettingName), "5 min"), createRepeatIntent()).build());

        } else { // less than API 26
            builder = new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(PendingIntent.getActivity(context, id, createContentIntent(), PendingIntent.FLAG_UPDATE_CURRENT))
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .setSmallIcon(R.drawable.pushme_notif_statusbar_icon)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setLights(preferences.getInt(context.getString(R.string.ledColorCodeSettingName), Color.YELLOW), 1000, 500)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.pushme_icon_circle))
                    .setDeleteIntent(createDeleteIntent());
            // The Action.Builder form is used from API 23; older versions use the int-icon
            // addAction overload with icon 0.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                builder.addAction(new Notification.Action.Builder(null, preferences.getString(context.getString(R.string.repeatTimeSettingName), "5 min"), createRepeatIntent()).build());
            } else {
                builder.addAction(0, preferences.getString(context.getString(R.string.repeatTimeSettingName), "5 min"), createRepeatIntent());
            }
            if(soundEnabled)
                builder.setSound(Uri.parse(preferences.getString(context.getString(R.string.soundURISettingName), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString())));
            if(vibrationEnabled)
                builder.setVibrate(new long[]{0, 500, 200, 500, 200});
        }

        Notification notification = builder.build();
        getNotificationManager().notify(id, notification);

    }

    private NotificationChannel createChannel(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Each of the four sound/vibration combinations gets its own channel id, since these
            // settings belong to the channel. For example, sound on and vibration off gives
            // "sound".
            if(soundEnabled && vibrationEnabled){
                channelId = "sound&vibration";
                channelName = "Sound & Vibration";
            } else if(soundEnabled && !vibrationEnabled) {
                channelId = "sound";
                channelName = "Sound";
            } else if(!soundEnabled && vibrationEnabled) {
                channelId = "vibration";
                channelName = "Vibration";
            } else {
                channelId = "silent";
                channelName = "Silent";
            }

            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(preferences.getInt(context.getString(R.string.ledColorCodeSettingName), Color.YELLOW));
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            if(vibrationEnabled) {
                channel.enableVibration(vibrationEnabled);
                channel.setVibrationPattern(new long[]{0, 500, 200, 500, 200});
            }

            // Passing null removes the channel's sound, so the silent and vibration-only channels
            // play no tone.
            if(!soundEnabled){
                channel.setSound(null, null);
            }

            if(soundEnabled) {
                channel.setSound(Uri.parse(preferences.getString(context.getString(R.string.soundURISettingName), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString())),
                        new AudioAttributes.Builder().build());
            }

            return channel;

        }
        else return null;
    }

    private Intent createContentIntent(){
        Intent newIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP lets an existing MainActivity on the stack receive this intent
        // instead of a new instance being stacked.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        newIntent.putExtra("title", title);
        newIntent.putExtra("message", message);
        newIntent.putExtra("id", id);
        return newIntent;
    }

    private PendingIntent createDeleteIntent(){
        Intent newIntent = new Intent(context, NotificationDeleteReceiver.class);
        newIntent.putExtra("id", id);
        // The delete and repeat intents share request code id but target different receivers, so
        // they stay distinct PendingIntents; FLAG_ONE_SHOT lets each one be sent once.
        return PendingIntent.getBroadcast(context, id, newIntent, PendingIntent.FLAG_ONE_SHOT);
    }

    private PendingIntent createRepeatIntent(){
        // Carries the same extras that AlarmReceiver reads from its own intent.
        Intent newIntent = new Intent(context, RepeatButtonReceiver.class);
        newIntent.putExtra("title", title);
        newIntent.putExtra("message", message);
        newIntent.putExtra("soundEnabled", soundEnabled);
        newIntent.putExtra("vibrationEnabled", vibrationEnabled);
        newIntent.putExtra("id", id);
        return PendingIntent.getBroadcast(context, id, newIntent, PendingIntent.FLAG_ONE_SHOT);
    }

    private NotificationManager getNotificationManager(){
        // The manager is looked up once per instance and then cached, so context must already be
        // set.
        if(notificationManager == null)
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager;
    }
}
