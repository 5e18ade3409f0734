/*
 * Removes the stored entry whose id arrives in the "id" extra, and nothing else.
 */
package com.quametia.pushme.pushme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reached through AlarmReceiver's delete intent when the notification is swiped away: the entry
 * with that id leaves the store.
 */
public class NotificationDeleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id reads as 0, and an id with no stored entry leaves the store as it was.
        NotificationStore.getInstance(context).removeNotification(intent.getIntExtra("id", 0));
    }
}
