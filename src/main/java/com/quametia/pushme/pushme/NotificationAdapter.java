/*
 * Turns each PendingNotification into a row of the given layout, writing its title, message, and
 * short date and time into three text views.
 */
package com.quametia.pushme.pushme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.List;

/**
 * Shows each pending notification's title, message and time in the given item layout.
 */
public class NotificationAdapter extends ArrayAdapter<PendingNotification> {

    private final int layout;

    public NotificationAdapter(Context context, int layout, List<PendingNotification> notifications) {
        super(context, layout, notifications);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled row from the list is reused as is. A new row is inflated against the
            // parent for its layout parameters but not attached, since the list adds it itself.
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        PendingNotification notification = getItem(position);
        ((TextView) view.findViewById(R.id.titleTextView)).setText(notification.getTitle());
        ((TextView) view.findViewById(R.id.messageTextView)).setText(notification.getMessage());
        ((TextView) view.findViewById(R.id.timeTextView)).setText(
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(notification.getTime().getTime()));
        return view;
    }
}
