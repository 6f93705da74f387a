/*
 * Checks what ExtActivity does with the back key. The platform's own exit dialog is one path, and
 * the activity's AlertDialog is the other. Before each test the exit notifier is replaced with a
 * counter, so an exit shows up as an increment and the process keeps running.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.rallatix.Platform;
import com.rallatix.notifier.ExitNotifier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The back key; the exit notifier is swapped for a counter so that no test ends the process. */
public class ExitTest extends AppCase {
    private int exits;

    @Before
    public void countExits() {
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                exits++;
            }

            @Override
            public void onFailed(String code, String message) {
            }
        });
    }

    private void pressBack() {
        // Only the key-down event is sent, and that is enough for the activity to react.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void platformDialogExitsAtOnce() {
        // With the platform's dialog enabled, the back key goes straight to the SDK exit. Sdk.exit
        // here answers the exit notifier with success, so one press counts one exit.
        Platform.getInstance().setShowExitDialog(true);
        pressBack();
        assertEquals(1, exits);
    }

    @Test
    public void localDialogExitsOnOkOnly() {
        pressBack();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The button click handling and the dismissal are posted, so the looper must be idled
        // before the checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(0, exits);

        // A second press opens a new dialog. Only its positive button leads to the exit.
        pressBack();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, exits);
    }
}
