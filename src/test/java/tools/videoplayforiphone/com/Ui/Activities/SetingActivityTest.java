/*
 * Robolectric tests for the settings screen that drive its rows and dialogs and check the values
 * it writes to the application's preferences. Each open() builds a new activity through its whole
 * lifecycle. Every instance and the pref() helper share one preference store, so a value written
 * by one instance is what the next one shows.
 */
package tools.videoplayforiphone.com.Ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import common.core.storage.device.preferences.local.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SetingActivityTest {

    /**
     * setup() runs create, start and resume, so the checkboxes already reflect the stored
     * preferences when this returns; each call yields a separate activity.
     */
    private SetingActivity open() {
        return Robolectric.buildActivity(SetingActivity.class).setup().get();
    }

    /**
     * Reads through the same application context the activity writes with, so the value is visible
     * as soon as the click handler has run.
     */
    private String pref(String key) {
        return PrefsHelper.getString(RuntimeEnvironment.getApplication(), key);
    }

    // J44: the last-played and auto-rotate toggles store their values and show them on reopening.
    @Test
    public void togglesAreStoredAndShownAgain() {
        // With nothing stored yet, last-played starts checked and auto-rotate starts unchecked.
        SetingActivity settings = open();
        assertTrue(settings.lastPlayCheck.isChecked());
        assertFalse(settings.autoRotateCheck.isChecked());
        // After this click the box stays checked and "1" is stored; the row click below stores "0"
        // and unchecks it, so for last-played "1" goes with checked.
        settings.lastPlayCheck.performClick();
        assertEquals("1", pref("last_played"));
        assertTrue(settings.lastPlayCheck.isChecked());
        settings.lastPlayLayout.performClick();
        assertEquals("0", pref("last_played"));
        assertFalse(settings.lastPlayCheck.isChecked());
        // For auto-rotate the mapping is the other way round: "1" leaves the box unchecked, and
        // the folderLayout click stores "0" and checks it.
        settings.autoRotateCheck.performClick();
        assertEquals("1", pref("AUTO_ROTATED1"));
        assertFalse(settings.autoRotateCheck.isChecked());
        settings.folderLayout.performClick();
        assertEquals("0", pref("AUTO_ROTATED1"));
        assertTrue(settings.autoRotateCheck.isChecked());

        // A new instance reads the stored values back, with last-played off and auto-rotate on,
        // and one more click is kept across a further reopen.
        SetingActivity reopened = open();
        assertFalse(reopened.lastPlayCheck.isChecked());
        assertTrue(reopened.autoRotateCheck.isChecked());
        reopened.autoRotateCheck.performClick();
        assertFalse(open().autoRotateCheck.isChecked());
    }

    // J45: Resume Yes stores "0" (the player's resume-on value), No stores "1".
    @Test
    public void resumeYesTurnsOnNoTurnsOff() {
        SetingActivity settings = open();
        assertEquals("0", resumeAfter(settings, DialogInterface.BUTTON_POSITIVE));
        assertEquals("1", resumeAfter(settings, DialogInterface.BUTTON_NEGATIVE));
        assertEquals("0", resumeAfter(settings, DialogInterface.BUTTON_POSITIVE));
    }

    private String resumeAfter(SetingActivity settings, int button) {
        settings.resumeLayout.performClick();
        // The resume row opens a platform AlertDialog, found here as the most recently shown one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Resume", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        // The button's listener reaches the activity through a main-looper message, so the looper
        // must run before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        return pref("SHOW_RESUME1");
    }

    // J46: Back returns RESULT_OK with extra "a" = false.
    @Test
    public void backReturnsResult() {
        SetingActivity settings = open();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Intent data = shadowOf(settings).getResultIntent();
        assertTrue(data.hasExtra("a"));
        assertFalse(data.getBooleanExtra("a", true));
    }
}
