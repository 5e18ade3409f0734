/*
 * Checks the legal information screen. Each link view must open its address with a view intent.
 * The consent reset button must clear the stored answer, confirm it in a toast and restart
 * MainActivity in a fresh task, which then asks for consent again.
 */
package com.quametia.pushme.pushme;

import static com.quametia.pushme.pushme.TestSupport.allowConsent;
import static com.quametia.pushme.pushme.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LegalInfoActivityTest {

    @Test
    public void eachLinkOpensItsUrl() {
        LegalInfoActivity activity = Robolectric.buildActivity(LegalInfoActivity.class).setup().get();
        // Each row pairs a view id with the exact data string its click must open.
        Object[][] links = {
                {R.id.privacyPolicy, "https://docs.example/privacy-policy"},
                {R.id.materialDateTimePickerLicense, "https://github.com/wdullaer/MaterialDateTimePicker/blob/master/LICENSE"},
                {R.id.consentLicense, "https://github.com/MFlisar/GDPRDialog/blob/master/LICENSE"},
                {R.id.iconLicense, "https://www.iconfinder.com/icons/2180761/notification_pinterest_plane_send_icon"}};
        for (Object[] link : links) {
            activity.findViewById((Integer) link[0]).performClick();
            // getNextStartedActivity takes the oldest started intent off the queue, so each pass
            // checks the intent from its own click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link[1], intent.getDataString());
        }
    }

    @Test
    public void resetConsentForgetsTheAnswerAndRestartsMainActivityWhichAsksAgain() {
        // An answer must be stored first, so the reset has something to forget.
        allowConsent();
        LegalInfoActivity activity = Robolectric.buildActivity(LegalInfoActivity.class).setup().get();

        activity.resetConsentButton.performClick();

        assertFalse(com.b.a.a_2.a().c().a().a());
        assertEquals(context().getString(R.string.dataConsentReset), ShadowToast.getTextOfLatestToast());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Exactly these two flags must be set, so the restart begins a new task and clears the old
        // one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        Robolectric.buildActivity(MainActivity.class, restart).setup();
        // The dialog count and the still-open latest dialog are how the test sees MainActivity
        // asking again once the answer is gone.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
