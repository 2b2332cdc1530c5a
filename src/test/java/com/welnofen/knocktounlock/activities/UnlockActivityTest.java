/*
 * Robolectric tests that drive the lock flow from end to end: settings are written,
 * LockScreenService is started, a screen-off broadcast makes it ask for UnlockActivity, and the
 * test launches that activity with the intent the service produced. The tap and knock helpers
 * click views inside the activity's rootView. knock turns a digit string into presses on the four
 * knock pads. The result of each unlock attempt is read from the activity's state, its
 * TextToSpeech shadow or the latest toast.
 */
package com.welnofen.knocktounlock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.welnofen.knocktounlock.AppTestSupport;
import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.service.LockScreenService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class UnlockActivityTest extends AppTestSupport {

    /** Lock on with pattern 1234; the screen goes off and the service puts up the lock screen. */
    private static UnlockActivity lockTheScreen() {
        // commit() writes synchronously, so the lock switch and knock pattern are stored before
        // the service is created on the next line.
        prefs().edit().putBoolean("isChecked", true).putString("KnockPassword", "1234").commit();
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // The service's request is captured rather than run. NEW_TASK must be set because Android
        // needs it to start an activity from a non-activity context such as a service.
        Intent started = nextStartedActivity();
        assertEquals(UnlockActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Launching with the captured intent hands the activity whatever the service put into it.
        return start(UnlockActivity.class, started);
    }

    /**
     * Views are clicked in the order given, and each id is looked up fresh in rootView.
     */
    private static void tap(UnlockActivity screen, int... ids) {
        for (int id : ids) {
            click(screen.rootView.findViewById(id));
        }
    }

    /**
     * Each character '1' to '4' picks pad index 0 to 3 through pad - '1', so "1243" presses
     * llknock1, llknock2, llknock4 and then llknock3. Any other character falls outside the array
     * and throws.
     */
    private static void knock(UnlockActivity screen, String pattern) {
        int[] pads = {R.id.llknock1, R.id.llknock2, R.id.llknock3, R.id.llknock4};
        for (char pad : pattern.toCharArray()) {
            tap(screen, pads[pad - '1']);
        }
    }

    private static String lastSpoken(UnlockActivity screen) {
        ShadowTextToSpeech speech = shadowOf(screen.textToSpeech);
        return speech.getLastSpokenText();
    }

    @Test
    public void screenOffWithTheLockOffShowsNoLockScreen() {
        // This uses the same pattern as lockTheScreen, but isChecked is false, so a null from
        // nextStartedActivity shows that screen-off started nothing.
        prefs().edit().putBoolean("isChecked", false).putString("KnockPassword", "1234").commit();
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(nextStartedActivity());
    }

    @Test
    public void theStoredKnockPatternUnlocks() {
        UnlockActivity screen = lockTheScreen();
        assertEquals(View.VISIBLE, screen.rootView.getVisibility());
        // An empty tvTime would mean the clock was not filled in when the lock screen came up.
        assertFalse(((TextView) screen.rootView.findViewById(R.id.tvTime)).getText().toString().isEmpty());

        knock(screen, "1234");
        assertTrue(screen.isFinishing());
        assertEquals("password accepted", lastSpoken(screen));
    }

    @Test
    public void theOverlayGoesWithTheScreenWhenItIsDestroyedLocked() {
        UnlockActivity screen = lockTheScreen();
        // recreate destroys the activity while it is still locked. A null parent afterwards means
        // rootView was taken off its window during that teardown.
        screen.recreate();
        idle();
        assertNull(screen.rootView.getParent());
    }

    @Test
    public void aWrongKnockPatternShowsTheErrorKnocksAndStaysLocked() {
        UnlockActivity screen = lockTheScreen();
        // "1243" has the right pads in the wrong order. After it and a volume-up key press, the
        // test expects the error visuals and an empty knockSequence, so the next attempt starts
        // from nothing.
        knock(screen, "1243");
        screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.errorKnockImage1.getVisibility());
        assertEquals(View.VISIBLE, screen.secondaryInfoText.getVisibility());
        assertEquals("", screen.knockSequence);
    }

    @Test
    public void theBackupPinUnlocksWithClearAndBackspaceOnTheWay() {
        UnlockActivity screen = lockTheScreen();
        // ic_BackUpPinn swaps the knock pads for the PIN pad. The two visibility checks confirm
        // that only one of them is showing.
        tap(screen, R.id.ic_BackUpPinn);
        assertEquals(View.VISIBLE, screen.backupPinLayout.getVisibility());
        assertEquals(View.GONE, screen.knockUnlockLayout.getVisibility());

        // Two digits followed by tvClear leave pinBox1 empty, so clear wipes every box, not just
        // the last digit.
        tap(screen, R.id.tv9, R.id.tv9, R.id.tvClear);
        assertEquals("", screen.pinBox1.getText().toString());
        // 1, 2, 3, 5 fill four boxes. ivbackstack removes only the last one, and then 4 completes
        // 1234. No SetBackupPin is stored in this test, and 1234 is expected to unlock.
        tap(screen, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv5, R.id.ivbackstack);
        assertEquals("", screen.pinBox4.getText().toString());
        tap(screen, R.id.tv4, R.id.tvOk);

        assertEquals("Success!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongPinIsRefusedAndAChangedPinIsTheOneThatUnlocks() {
        prefs().edit().putString("SetBackupPin", "5802").commit();
        UnlockActivity screen = lockTheScreen();
        tap(screen, R.id.ic_BackUpPinn, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tvOk);
        // The expected toast starts with a space and must match the activity's text exactly.
        assertEquals(" Enter Correct Password", ShadowToast.getTextOfLatestToast());
        assertEquals("Wrong password", lastSpoken(screen));
        assertFalse(screen.isFinishing());

        // After the refused 1234, the stored 5802 is entered with no clear in between, and the
        // test expects it to unlock.
        tap(screen, R.id.tv5, R.id.tv8, R.id.tv0, R.id.tv2, R.id.tvOk);
        assertTrue(screen.isFinishing());
    }
}
