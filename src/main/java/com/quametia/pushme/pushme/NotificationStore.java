/*
 * Loads the whole list from one JSON string when constructed, serves it by index, and writes the
 * whole list back after every add or successful remove. Each entry is an object with the id,
 * title, message, time in epoch milliseconds and the two flags. Instances share only the
 * preferences file, not their lists.
 */
package com.quametia.pushme.pushme;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The pending notifications, kept as a JSON array in the app's private "Notifications"
 * preferences so that they outlive the process. Every instance reads the stored list afresh.
 */
public class NotificationStore {

    private static final String KEY = "notifications";

    private final SharedPreferences preferences;
    private final List<PendingNotification> notifications = new ArrayList<>();

    private NotificationStore(Context context) {
        preferences = context.getSharedPreferences("Notifications", Context.MODE_PRIVATE);
        try {
            // A missing key reads as an empty array, so the first run starts with no entries.
            JSONArray array = new JSONArray(preferences.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                Calendar time = Calendar.getInstance();
                // The time is stored as epoch milliseconds and rebuilt into a Calendar in the
                // default time zone.
                time.setTimeInMillis(entry.getLong("time"));
                notifications.add(new PendingNotification(entry.getInt("id"), entry.getString("title"),
                        entry.getString("message"), time, entry.getBoolean("soundEnabled"),
                        entry.getBoolean("vibrationEnabled")));
            }
        } catch (JSONException e) {
            // A malformed array or an entry missing a field ends construction with this exception
            // rather than a partial list.
            throw new IllegalStateException("Stored notifications are unreadable", e);
        }
    }

    public static NotificationStore getInstance(Context context) {
        return new NotificationStore(context);
    }

    public int getCount() {
        return notifications.size();
    }

    public PendingNotification getNotification(int index) {
        // An index outside 0 to getCount() minus one throws IndexOutOfBoundsException.
        return notifications.get(index);
    }

    public void addNotification(PendingNotification notification) {
        // Duplicate ids are not checked here; MainActivity picks an id above every stored one.
        notifications.add(notification);
        save();
    }

    public void removeNotification(PendingNotification notification) {
        removeNotification(notification.getId());
    }

    public void removeNotification(int id) {
        for (int i = 0; i < notifications.size(); i++) {
            if (notifications.get(i).getId() == id) {
                // Only the first entry with the id is removed, and the list is saved only when
                // something was removed.
                notifications.remove(i);
                save();
                return;
            }
        }
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (PendingNotification notification : notifications) {
                array.put(new JSONObject()
                        .put("id", notification.getId())
                        .put("title", notification.getTitle())
                        .put("message", notification.getMessage())
                        .put("time", notification.getTime().getTimeInMillis())
                        .put("soundEnabled", notification.isSoundEnabled())
                        .put("vibrationEnabled", notification.isVibrationEnabled()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // commit writes synchronously, so the file is updated before this returns and any store
        // created afterwards reads the change.
        preferences.edit().putString(KEY, array.toString()).commit();
    }
}
