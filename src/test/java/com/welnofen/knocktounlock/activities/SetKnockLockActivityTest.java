/*
 * Tests the knock pattern screen through its four pads. A pattern is a string of pad numbers from
 * 1 to 4, knocked pad by pad and submitted with the save button. Creating a pattern takes two
 * equal entries, while changing or disabling first checks the saved KnockPassword. openFromHome
 * grants overlay permission and, for lock-on cases, seeds a pattern of 1234, so Home opens this
 * screen directly instead of asking for the permission.
 */
package com.welnofen.knocktounlock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.welnofen.knocktounlock.AppTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class SetKnockLockActivityTest extends AppTestSupport {

    private static void knock(SetKnockLockActivity screen, String pattern) {
        View[] pads = {screen.llknock1, screen.llknock2, screen.llknock3, screen.llknock4};
        for (char pad : pattern.toCharArray()) {
            // '1' maps to index 0, so '2413' clicks the second, fourth, first and third pads. Any
            // character outside 1 to 4 would index outside the array.
            click(pads[pad - '1']);
        }
    }

    private static void knockAndPress(SetKnockLockActivity screen, String pattern) {
        knock(screen, pattern);
        click(screen.tvbtnSavePattern);
    }

    /** Starts the pattern screen the way Home does for the given action, with a lock set to 1234. */
    private static SetKnockLockActivity openFromHome(boolean lockOn, java.util.function.Consumer<HomeActivity> action) {
        if (lockOn) {
            prefs().edit().putBoolean("isChecked", true).putString("KnockPassword", "1234").commit();
        }
        ShadowSettings.setCanDrawOverlays(true);
        HomeActivity home = start(HomeActivity.class, null);
        // The action is the Home click that opens the screen in the wanted mode. The lock switch
        // leads to creating or disabling, and the change row leads to changing.
        action.accept(home);
        return startNext(SetKnockLockActivity.class);
    }

    @Test
    public void aPatternIsCreatedByEnteringItTwice() {
        SetKnockLockActivity screen = openFromHome(false, home -> click(home.switchLockUnlock));
        assertEquals("Create New Pattern", screen.tvSetInfoText.getText().toString());

        knockAndPress(screen, "2413");
        assertEquals("Re-Enter Pattern", screen.tvSetInfoText.getText().toString());
        knockAndPress(screen, "2413");

        // The second equal entry saves the pattern and turns the lock on.
        assertEquals("2413", prefs().getString("KnockPassword", ""));
        assertTrue(prefs().getBoolean("isChecked", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shortPatternsAFifthKnockAndAMismatchAreRefused() {
        // Started directly with no intent, the screen is in create mode.
        SetKnockLockActivity screen = start(SetKnockLockActivity.class, null);
        knockAndPress(screen, "123");
        assertEquals("Please Select at least 4 Combination", ShadowToast.getTextOfLatestToast());
        assertEquals("Create New Pattern", screen.tvSetInfoText.getText().toString());

        // Five knocks without saving: the fifth is refused and iverrorknock1 becomes visible.
        knock(screen, "12341");
        assertEquals("Please Select only 4 Combination", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.iverrorknock1.getVisibility());

        // 1234 and then 4321 are two differing entries, so nothing is saved and the screen returns
        // to its first step.
        knockAndPress(screen, "1234");
        knockAndPress(screen, "4321");
        assertEquals("Pattern doesn't Match,  Enter New Pattern.", ShadowToast.getTextOfLatestToast());
        assertEquals("Create New Pattern", screen.tvSetInfoText.getText().toString());
        assertEquals("", prefs().getString("KnockPassword", ""));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void changingThePatternFirstVerifiesTheCurrentOne() {
        SetKnockLockActivity screen = openFromHome(true, home -> click(home.llForChangeGesture));
        assertEquals("Draw Current Pattern", screen.tvSetInfoText.getText().toString());

        // A wrong current pattern shows the secondary message and leaves the saved pattern
        // untouched.
        knockAndPress(screen, "4321");
        assertEquals(View.VISIBLE, screen.tvsetSecondaryInfoText.getVisibility());
        assertEquals("1234", prefs().getString("KnockPassword", ""));

        // The right pattern moves the screen to create mode, and the old pattern stays saved until
        // the new one is confirmed.
        knockAndPress(screen, "1234");
        assertEquals("Create New Pattern", screen.tvSetInfoText.getText().toString());
        assertEquals("1234", prefs().getString("KnockPassword", ""));
        // Repeating one pad is allowed, as 3333 shows.
        knockAndPress(screen, "3333");
        knockAndPress(screen, "3333");
        assertEquals("3333", prefs().getString("KnockPassword", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void turningTheLockOffClearsThePatternOnlyAfterAMatch() {
        SetKnockLockActivity screen = openFromHome(true, home -> click(home.switchLockUnlock));
        // Switching off clears isChecked even before this screen's check.
        assertFalse(prefs().getBoolean("isChecked", true));

        knockAndPress(screen, "1111");
        assertEquals(View.VISIBLE, screen.tvsetSecondaryInfoText.getVisibility());
        knockAndPress(screen, "1234");

        // A match stores an empty string rather than removing the key, which is why the fallback
        // "x" is not returned. It also sets IsForDisable, which Home reacts to when the lock is
        // turned back on.
        assertEquals("", prefs().getString("KnockPassword", "x"));
        assertTrue(prefs().getBoolean("IsForDisable", false));
        assertFalse(prefs().getBoolean("isChecked", true));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingTheLockOffCheckWithoutAMatchKeepsTheLockOn() {
        SetKnockLockActivity screen = openFromHome(true, home -> click(home.switchLockUnlock));
        knockAndPress(screen, "1111");
        // Leaving through back without a match restores isChecked, so the lock stays on with its
        // old pattern.
        click(screen.icBack);

        assertTrue(prefs().getBoolean("isChecked", false));
        assertEquals("1234", prefs().getString("KnockPassword", ""));
        assertTrue(screen.isFinishing());
    }
}
