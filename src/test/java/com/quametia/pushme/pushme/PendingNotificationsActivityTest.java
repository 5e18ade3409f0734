/*
 * Tests the pending list screen together with the store, the alarm manager and the Ads and
 * Analytics logs. Entries are stored through TestSupport and their alarms are set by a boot
 * broadcast. The tests then check the list, long press, delete-all, the banner, consent and the
 * theme.
 */
package com.quametia.pushme.pushme;

import static com.quametia.pushme.pushme.TestSupport.allowConsent;
import static com.quametia.pushme.pushme.TestSupport.answerDialog;
import static com.quametia.pushme.pushme.TestSupport.context;
import static com.quametia.pushme.pushme.TestSupport.settings;
import static com.quametia.pushme.pushme.TestSupport.storeEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PendingNotificationsActivityTest {

    /**
     * Created per test instance, so each test reads the alarms scheduled in its own run.
     */
    private final ShadowAlarmManager alarmManager = shadowOf(context().getSystemService(AlarmManager.class));

    private static PendingNotificationsActivity start() {
        return Robolectric.buildActivity(PendingNotificationsActivity.class).setup().get();
    }

    /** Two stored entries with their alarms set, as after a boot. */
    private static List<PendingNotification> storeTwoWithAlarms() {
        // storeEntry's first argument is the entry's id, and the tests below rely on ids 1 and 2.
        List<PendingNotification> entries = new ArrayList<>();
        entries.add(storeEntry(1, 10));
        entries.add(storeEntry(2, 20));
        // The boot broadcast sets an alarm for every stored entry, so the store and the alarm
        // manager agree as they would after a restart.
        context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.idle();
        return entries;
    }

    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        // Keeps only the message text of each log entry under the tag, in logged order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void theListShowsTheStoredEntriesOrItsEmptyText() {
        PendingNotificationsActivity activity = start();
        // With an empty store, the empty text shows and the list has no rows.
        assertEquals(View.VISIBLE, activity.noNotificationsTextView.getVisibility());
        assertEquals(0, activity.notificationsList.getCount());

        PendingNotification entry = storeTwoWithAlarms().get(1);
        // A new activity is started so the list is built from the entries now stored.
        activity = start();

        assertEquals(View.GONE, activity.noNotificationsTextView.getVisibility());
        assertEquals(2, activity.notificationsList.getCount());
        // Asking the adapter for row 1 with no recycled view inflates a fresh row for the second
        // entry.
        View item = activity.notificationsList.getAdapter().getView(1, null, new FrameLayout(activity));
        assertEquals("Title 2", ((TextView) item.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Message 2", ((TextView) item.findViewById(R.id.messageTextView)).getText().toString());
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(entry.getTime().getTime()),
                ((TextView) item.findViewById(R.id.timeTextView)).getText().toString());
    }

    @Test
    public void aLongPressAsksAndOnlyYesCancelsAndRemovesTheEntry() {
        storeTwoWithAlarms();
        PendingNotificationsActivity activity = start();

        // Position 0 is the entry with id 1. Answering with button2, the negative button, must
        // leave both entries and both alarms in place.
        activity.notificationsList.getOnItemLongClickListener().onItemLongClick(activity.notificationsList, null, 0, 0);
        answerDialog(android.R.id.button2);
        assertEquals(2, NotificationStore.getInstance(context()).getCount());
        assertEquals(2, alarmManager.getScheduledAlarms().size());

        activity.notificationsList.getOnItemLongClickListener().onItemLongClick(activity.notificationsList, null, 0, 0);
        // button1 confirms, so entry 1 and its alarm go, leaving id 2 as the only entry and as the
        // only alarm's request code.
        answerDialog(android.R.id.button1);
        assertEquals(1, activity.notificationsList.getCount());
        assertEquals(2, NotificationStore.getInstance(context()).getNotification(0).getId());
        assertEquals(1, alarmManager.getScheduledAlarms().size());
        assertEquals(2, shadowOf(alarmManager.getScheduledAlarms().get(0).operation).getRequestCode());
    }

    @Test
    public void deleteAllAsksThenRemovesEveryEntryAndAlarm() {
        storeTwoWithAlarms();
        PendingNotificationsActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.action_deleteAllNotifications);
        // Confirming delete-all must clear the store and every alarm and show the empty text
        // again.
        answerDialog(android.R.id.button1);

        assertEquals(0, NotificationStore.getInstance(context()).getCount());
        assertEquals(0, alarmManager.getScheduledAlarms().size());
        assertEquals(View.VISIBLE, activity.noNotificationsTextView.getVisibility());
    }

    @Test
    public void theBannerLoadsAndShowsOnlyWithSettingP99() {
        // With no "p" setting, the banner stays gone and nothing is logged under Ads.
        assertEquals(View.GONE, start().adView.getVisibility());
        assertTrue(logged("Ads").isEmpty());

        settings().putString("p", "99").commit();
        ActivityController<PendingNotificationsActivity> controller =
                Robolectric.buildActivity(PendingNotificationsActivity.class).setup();
        // setup has already resumed the activity once, so pause and resume add the second and
        // third lifecycle calls after the load.
        controller.pause().resume();

        assertEquals(View.VISIBLE, controller.get().adView.getVisibility());
        List<String> calls = logged("Ads");
        // Without stored consent, the load request must carry npa=1.
        assertTrue(calls.get(0), calls.get(0).startsWith("loadAd") && calls.get(0).contains("npa=1"));
        assertEquals(List.of("resume", "pause", "resume"), calls.subList(1, 4));
        // Analytics must log nothing while consent is absent.
        assertTrue(logged("Analytics").isEmpty());
    }

    @Test
    public void withConsentTheAnalyticsLogTheEventsAndAdsArePersonal() {
        allowConsent();
        settings().putString("p", "99").commit();
        storeTwoWithAlarms();
        PendingNotificationsActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.action_deleteAllNotifications);
        answerDialog(android.R.id.button1);

        // With consent, the Analytics log must hold the ad load event and then the delete-all
        // event, in that order.
        assertEquals(List.of("onAdLoaded", "All Notifications cancelled"), logged("Analytics"));
        // With consent, the load request carries no npa parameter.
        assertFalse(logged("Ads").get(0).contains("npa"));
    }

    @Test
    public void withLightThemeTheScreensUseTheLightTheme() {
        settings().putBoolean(context().getString(R.string.lightTheme), true).commit();
        for (Class<? extends Activity> screen : List.of(MainActivity.class, PendingNotificationsActivity.class, LegalInfoActivity.class)) {
            TypedValue light = new TypedValue();
            // isLightTheme resolves to a nonzero value in a light theme, so each screen must have
            // applied the theme from the shared setting.
            Robolectric.buildActivity(screen).setup().get().getTheme()
                    .resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, light, true);
            assertTrue(screen.getName(), light.data != 0);
        }
    }
}
