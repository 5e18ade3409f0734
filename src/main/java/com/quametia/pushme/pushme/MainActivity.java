/*
 * Builds a notification from the form's title, message, chosen date and time and the sound and
 * vibration switches. It stores the notification in NotificationStore and sets a one-shot wake-up
 * alarm for AlarmReceiver at that time. The date and time pickers both edit one shared Calendar,
 * and the buttons show it again after every change. Starting the activity from a tapped
 * notification's intent puts its text back into the form and drops that notification from the
 * drawer and the store. The menu opens the pending list and the legal information screens.
 */
package com.quametia.pushme.pushme;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity {

    EditText titleEditText, messageEditText;
    Button dateButton, timeButton, scheduleButton;
    Switch soundSwitch, vibrationSwitch;
    /**
     * Starts at the current moment. The date and time listeners change it in place, and the
     * schedule listener copies it, so it always holds the next time to be scheduled.
     */
    Calendar time = Calendar.getInstance();

    View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog opens on the Calendar's current date. The month is zero-based in both the
            // picker and Calendar, so it passes through unchanged.
            new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int year, int month, int day) {
                    // Only year, month and day change here, so any hour and minute chosen earlier
                    // are kept.
                    time.set(year, month, day);
                    showTime();
                }
            }, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH)).show();
        }
    };

    View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The last argument asks for a 24-hour clock, and the dialog starts at the Calendar's
            // current hour and minute.
            new TimePickerDialog(MainActivity.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker picker, int hour, int minute) {
                    time.set(Calendar.HOUR_OF_DAY, hour);
                    time.set(Calendar.MINUTE, minute);
                    // Seconds and milliseconds are cleared so the alarm fires at the start of the
                    // chosen minute, not at the seconds left over from when the Calendar was
                    // created. The date listener does not clear them.
                    time.set(Calendar.SECOND, 0);
                    time.set(Calendar.MILLISECOND, 0);
                    showTime();
                }
            }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true).show();
        }
    };

    View.OnClickListener scheduleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String title = titleEditText.getText().toString();
            // An empty title stops here with a toast, so nothing is stored and no alarm is set.
            if (title.isEmpty()) {
                Toast.makeText(MainActivity.this, getString(R.string.noTitle), Toast.LENGTH_SHORT).show();
                return;
            }
            // The id is one above the highest stored id, so no stored entry has it.
            NotificationStore notificationStore = NotificationStore.getInstance(MainActivity.this);
            int id = 0;
            for (int i = 0; i < notificationStore.getCount(); i++) {
                // For example, stored ids 3 and 7 give 4 and then 8. An empty store leaves 0.
                id = Math.max(id, notificationStore.getNotification(i).getId() + 1);
            }
            // The Calendar is cloned because PendingNotification keeps the reference it is given.
            // Without the copy, a later pick would change this entry's time.
            PendingNotification notification = new PendingNotification(id, title,
                    messageEditText.getText().toString(), (Calendar) time.clone(),
                    soundSwitch.isChecked(), vibrationSwitch.isChecked());
            // The entry is saved before its alarm is set, and both carry the same id, which every
            // later removal by id relies on.
            notificationStore.addNotification(notification);
            scheduleAlarm(notification);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView.
        if (getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean(getString(R.string.lightTheme), false)) {
            setTheme(R.style.AppTheme_LightTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        titleEditText = (EditText) findViewById(R.id.titleEditText);
        messageEditText = (EditText) findViewById(R.id.messageEditText);
        dateButton = (Button) findViewById(R.id.dateButton);
        timeButton = (Button) findViewById(R.id.timeButton);
        scheduleButton = (Button) findViewById(R.id.scheduleButton);
        soundSwitch = (Switch) findViewById(R.id.soundSwitch);
        vibrationSwitch = (Switch) findViewById(R.id.vibrationSwitch);

        dateButton.setOnClickListener(dateClickListener);
        timeButton.setOnClickListener(timeClickListener);
        scheduleButton.setOnClickListener(scheduleClickListener);
        // Shows the starting Calendar on the buttons before any pick is made.
        showTime();

        // Asks for data consent when no answer is stored yet
        com.b.a.a_2.a().b(this);

        // A launcher start carries no "title" extra, so only a tapped notification's intent fills
        // the form.
        openTappedNotification(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A tap that reaches the already running activity arrives here instead of onCreate. The
        // new intent is passed on directly, because getIntent still returns the old one.
        openTappedNotification(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returning true marks the item as handled. Any other item falls through to the
        // superclass.
        if (id == R.id.action_pendingNotifications) {
            startActivity(new Intent(this, PendingNotificationsActivity.class));
            return true;
        }
        if (id == R.id.action_legalInfo) {
            startActivity(new Intent(this, LegalInfoActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * AlarmReceiver's content intent carries the notification's title, message and id: the form
     * takes the text, and the notification leaves the drawer and the store.
     */
    private void openTappedNotification(Intent intent) {
        // Intents without a "title" extra leave the form, the drawer and the store untouched.
        if (!intent.hasExtra("title")) {
            return;
        }
        titleEditText.setText(intent.getStringExtra("title"));
        messageEditText.setText(intent.getStringExtra("message"));
        // A missing id reads as 0, so that id is the one cancelled and removed.
        int id = intent.getIntExtra("id", 0);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(id);
        // If no entry with this id is stored, the removal changes nothing.
        NotificationStore.getInstance(this).removeNotification(id);
    }

    private void showTime() {
        // The date uses the locale's default date style and the time its short style, both in the
        // default time zone.
        dateButton.setText(DateFormat.getDateInstance().format(time.getTime()));
        timeButton.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(time.getTime()));
    }

    /**
     * The same alarm that BootReceiver sets: AlarmReceiver with the five extras, and the id as
     * request code.
     */
    private void scheduleAlarm(PendingNotification notification) {
        Intent newIntent = new Intent(this, AlarmReceiver.class);
        newIntent.putExtra("title", notification.getTitle());
        newIntent.putExtra("message", notification.getMessage());
        newIntent.putExtra("soundEnabled", notification.isSoundEnabled());
        newIntent.putExtra("vibrationEnabled", notification.isVibrationEnabled());
        newIntent.putExtra("id", notification.getId());
        // The notification id is the request code, so each entry gets its own PendingIntent and a
        // new alarm does not replace another entry's alarm. FLAG_ONE_SHOT lets the PendingIntent
        // be sent only once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notification.getId(), newIntent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when that time comes.
        alarmManager.set(AlarmManager.RTC_WAKEUP, notification.getTime().getTimeInMillis(), pendingIntent);
    }
}
