/*
 * Lists the pending notifications held in NotificationStore and lets the user cancel one with a
 * long press or all of them from the menu. Each cancellation removes both the scheduled
 * AlarmReceiver broadcast and any shown notification with the same id, then rebuilds the list and
 * the empty-state text. notificationStore is first assigned in onResume, so the list helpers and
 * dialogs depend on onResume having run. A banner ad is requested in onCreate only when the stored
 * "p" setting equals "99", and adListener reveals the banner once an ad arrives.
 */
package com.quametia.pushme.pushme;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.a.k;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class PendingNotificationsActivity extends AppCompatActivity {

    /**
     * Its adapter is replaced on every refreshList call, and long presses read items back from it.
     */
    ListView notificationsList;
    /**
     * Assigned in onResume, not onCreate, so it is null until the first resume.
     */
    NotificationStore notificationStore;
    TextView noNotificationsTextView;
    SharedPreferences settings;
    /**
     * Both system services are cached lazily by their getters on first use.
     */
    AlarmManager alarmManager;
    NotificationManager notificationManager;
    /**
     * Copy of the "p" setting taken in onCreate; onResume reads the preference again instead of
     * using this field.
     */
    String displaySetting;
    AdView adView;

    /**
     * Fetched once in onCreate and tested before each com.a.a.a.a_2.c().a(...) call and in loadAd.
     */
    com.b.a.c consentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are read before super.onCreate because the theme has to be chosen before the
        // activity's views are inflated.
        settings = getSharedPreferences("Settings", MODE_PRIVATE);
        if (settings.getBoolean(this.getString(R.string.lightTheme), false)) {
            setTheme(R.style.AppTheme_LightTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_notifications);
        this.noNotificationsTextView = (TextView) findViewById(R.id.noNotificationsTextView);
        // The listeners below are fields, so they already exist when they are attached here.
        this.notificationsList = (ListView) findViewById(R.id.notificationsList);
        this.adView = (AdView) findViewById(R.id.adView);

        notificationsList.setOnItemLongClickListener(itemLongClickListener);
        adView.setAdListener(adListener);

        // Analytics kits are only started with the user's consent
        consentInfo = com.b.a.a_2.a().c();
        if (consentInfo.a().a()) {
            a.a.a.a.c.a(this, new com.a.a.a_2(), new com.a.a.a.a_2());
        }

        // Defaults to "100" when unset, in which case no ad is requested and the banner is left as
        // the layout defines it.
        displaySetting = settings.getString("p", "100");
        if ("99".equals(displaySetting)) {
            loadAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pending_notifications, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_deleteAllNotifications) {
            confirmDeleteAll();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Besides the guarded com.a.a.a.a_2.c().a(...) calls, the only effect on the screen is in
     * onAdLoaded, which shows the banner.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            String error;
            // Turns the numeric AdRequest error code into readable text, so for example
            // ERROR_CODE_NO_FILL is passed on as "onAdFailedToLoad: No fill"; any other code
            // becomes "Unknown error".
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    error = "Internal error";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    error = "Invalid request";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    error = "Network Error";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    error = "No fill";
                    break;
                default:
                    error = "Unknown error";
                    break;
            }
            if (consentInfo.a().a()) {
                com.a.a.a.a_2.c().a(new k("onAdFailedToLoad: " + error));
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            if (consentInfo.a().a()) {
                com.a.a.a.a_2.c().a(new k("onAdOpened"));
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (consentInfo.a().a()) {
                com.a.a.a.a_2.c().a(new k("onAdLoaded"));
            }

            // The banner switches from GONE to VISIBLE only once an ad has actually loaded.
            if (adView.getVisibility() == View.GONE) {
                adView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming the AdView follow the activity lifecycle; onResume resumes it only
        // when the ad setting is active.
        adView.pause();
    }

    @Override
    protected void onDestroy() {
        // The AdView is destroyed before super.onDestroy, while the activity is still valid.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The store is fetched here so the list reflects notifications added or removed while this
        // screen was in the background.
        notificationStore = NotificationStore.getInstance(this);
        if (settings.getString("p", "100").equals("99")) {
            adView.resume();
        }

        // The list is rebuilt before updateEmptyView, and both read the same store count.
        refreshList();
        updateEmptyView();
    }

    /**
     * Copies the store's entries by index into a fresh list and attaches a new
     * NotificationAdapter, so the view always matches the store's current order and contents.
     */
    private void refreshList() {
        List<PendingNotification> notifications = new ArrayList<>();
        for (int i = 0; i < notificationStore.getCount(); i++) {
            notifications.add(notificationStore.getNotification(i));
        }

        NotificationAdapter notificationAdapter = new NotificationAdapter(
                this, R.layout.notifications_listview_item, notifications);
        notificationsList.setAdapter(notificationAdapter);
    }

    /**
     * Returning true marks the long press as consumed, so nothing else handles that touch.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            PendingNotification notification = (PendingNotification) notificationsList.getItemAtPosition(position);
            confirmDeleteNotification(notification);
            return true;
        }
    };

    /**
     * Nothing changes until the user confirms; the negative button's empty listener only lets the
     * dialog close.
     */
    private void confirmDeleteNotification(final PendingNotification notification) {
        // show dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.deleteNotificationMessageTitle));
        builder.setMessage(getString(R.string.deleteNotificationMessageMessage));
        builder.setPositiveButton(getString(R.string.deleteNotificationMessageYesButton), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The alarm and drawer entry are cancelled before the store entry is removed,
                // while the notification object still carries its id.
                cancelAlarm(notification);
                notificationStore.removeNotification(notification);

                // The view is rebuilt from the store after removal so the deleted row disappears
                // and the empty text can appear.
                refreshList();
                updateEmptyView();
                if (consentInfo.a().a()) {
                    com.a.a.a.a_2.c().a(new k("Notification cancelled"));
                }
            }
        });
        builder.setNegativeButton(getString(R.string.deleteNotificationMessageNoButton), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Same confirmation flow as confirmDeleteNotification, but applied to every stored
     * notification.
     */
    private void confirmDeleteAll() {
        // show dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.deleteAllNotificationsMessageTitle));
        builder.setMessage(getString(R.string.deleteAllNotificationsMessageMessage));
        builder.setPositiveButton(getString(R.string.deleteNotificationMessageYesButton), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel all pending notifications
                while (notificationStore.getCount() > 0) {
                    // Always takes the first entry, so the loop ends only if removeNotification
                    // lowers getCount by one each pass; with 3 entries it runs 3 times.
                    cancelAlarm(notificationStore.getNotification(0));
                    notificationStore.removeNotification(notificationStore.getNotification(0));
                }

                refreshList();
                updateEmptyView();
                if (consentInfo.a().a()) {
                    com.a.a.a.a_2.c().a(new k("All Notifications cancelled"));
                }
            }
        });
        builder.setNegativeButton(getString(R.string.deleteNotificationMessageNoButton), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Rebuilds a PendingIntent that matches the one RepeatButtonReceiver schedules: same request
     * code (the notification id), same AlarmReceiver target and FLAG_ONE_SHOT.
     */
    private void cancelAlarm(PendingNotification notification) {
        // Remove the notification from Alarm Manager
        int id = notification.getId();
        // Extras are not part of PendingIntent matching, so an Intent without title or message
        // still identifies the scheduled alarm.
        Intent intent = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_ONE_SHOT);

        // AlarmManager.cancel removes any alarm whose PendingIntent matches this one.
        getAlarmManager().cancel(pendingIntent);

        // remove the notification from the notification drawer
        getNotificationManager().cancel(id);
    }

    /**
     * The "no notifications" text is visible only when the store is empty, and hidden otherwise.
     */
    private void updateEmptyView() {
        int visibility = View.GONE;

        if (notificationStore.getCount() == 0) {
            visibility = View.VISIBLE;
        }

        noNotificationsTextView.setVisibility(visibility);
    }

    /**
     * Looks up the system service on first call and reuses it afterwards.
     */
    private AlarmManager getAlarmManager() {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        }
        return alarmManager;
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Called from onCreate only when the "p" setting is "99".
     */
    private void loadAd() {
        AdRequest.Builder b = new AdRequest.Builder();

        // Without consent only non-personalized ads are requested
        if (!consentInfo.a().a()) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            b.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // Non-personalized mode is set through the AdMob network extras bundle, so it must be
        // added to the builder before build().
        AdRequest adRequest = b.build();
        adView.loadAd(adRequest);
    }
}
