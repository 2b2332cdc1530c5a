/*
 * Drives the backup PIN screen, opened from Home, through its keypad. The flow covers checking the
 * current PIN, entering a new one, confirming it, and the refusals in between. The assertions rely
 * on the current PIN being 1234 when none is saved. They also rely on SetBackupPin changing only
 * after the confirmation matches.
 */
package com.welnofen.knocktounlock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.welnofen.knocktounlock.AppTestSupport;
import com.welnofen.knocktounlock.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BackUpPinActivityTest extends AppTestSupport {

    private static BackUpPinActivity openFromHome() {
        HomeActivity home = start(HomeActivity.class, null);
        click(home.llBackupPin);
        return startNext(BackUpPinActivity.class);
    }

    /** Types the digits on the keypad and presses OK. */
    private static void enter(BackUpPinActivity screen, String pin) {
        TextView[] keys = {screen.tv0, screen.tv1, screen.tv2, screen.tv3, screen.tv4,
                screen.tv5, screen.tv6, screen.tv7, screen.tv8, screen.tv9};
        for (char digit : pin.toCharArray()) {
            // Maps each character to its key by offset from '0', so '7' clicks tv7. A non-digit
            // would index outside the array.
            click(keys[digit - '0']);
        }
        click(screen.tvOk);
    }

    private static String instruction(BackUpPinActivity screen) {
        return screen.tvForInstuction.getText().toString();
    }

    @Test
    public void theDefaultPinIsReplacedByANewOneEnteredTwice() {
        BackUpPinActivity screen = openFromHome();
        assertEquals("Your Default Password is :- 1234", instruction(screen));

        enter(screen, "1234");
        assertEquals("Enter New Password", instruction(screen));
        enter(screen, "5678");
        assertEquals("Re-Enter Password", instruction(screen));
        enter(screen, "5678");

        // The PIN is written only after the second matching entry, and the saved value is then
        // shown back in the dialog.
        assertEquals("5678", prefs().getString("SetBackupPin", ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("5678", ((TextView) dialog.findViewById(R.id.tvAlertForSaveVoiceDailog)).getText().toString());
        click(dialog.findViewById(R.id.btnAlertForSaveVoiceOk));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongCurrentPinAMismatchAndAShortEntryAreRefused() {
        BackUpPinActivity screen = openFromHome();
        enter(screen, "9999");
        assertEquals("Wrong Password", instruction(screen));

        // 1234 passes the check and 5678 becomes the candidate, so the differing 5679 is refused
        // as a mismatch.
        enter(screen, "1234");
        enter(screen, "5678");
        enter(screen, "5679");
        assertEquals("Re-Enter Correct Password", ShadowToast.getTextOfLatestToast());
        // Two digits are too short to count as an entry.
        enter(screen, "56");
        assertEquals("Enter BackUp Pin", ShadowToast.getTextOfLatestToast());
        // With 1234 as the fallback, this passes whether the key is absent or still holds the
        // default. Either way, 5678 was not saved.
        assertEquals("1234", prefs().getString("SetBackupPin", "1234"));

        // Clearing and then entering 5678 brings up the confirmation prompt, which shows the
        // screen is still at the new-password step after the refusals.
        click(screen.tvClear);
        enter(screen, "5678");
        assertEquals("Re-Enter Password", instruction(screen));
    }

    @Test
    public void backspaceEmptiesTheLastBox() {
        BackUpPinActivity screen = openFromHome();
        click(screen.tv1);
        click(screen.tv2);
        click(screen.ivbackstack);
        assertEquals("1", screen.edtPin1.getText().toString());
        assertEquals("", screen.edtPin2.getText().toString());
        // pinLength counts the filled boxes and drops by one with each backspace.
        assertEquals(1, screen.pinLength);
    }
}
