/*
 * Holds one entry's id, title, message, trigger time, and sound and vibration flags, all set at
 * construction.
 */
package com.quametia.pushme.pushme;

import java.util.Calendar;

/**
 * One scheduled notification, as NotificationStore keeps it.
 */
public class PendingNotification {

    private final int id;
    private final String title, message;
    private final Calendar time;
    private final boolean soundEnabled, vibrationEnabled;

    public PendingNotification(int id, String title, String message, Calendar time,
                               boolean soundEnabled, boolean vibrationEnabled) {
        this.id = id;
        this.title = title;
        this.message = message;
        // The Calendar is kept and returned as the same object, so a caller that changes it
        // changes this entry. MainActivity passes in a clone.
        this.time = time;
        this.soundEnabled = soundEnabled;
        this.vibrationEnabled = vibrationEnabled;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Calendar getTime() {
        return time;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }
}
