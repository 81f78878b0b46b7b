/*
 * Lets Back close the playlist form or the channel search while consuming every Back event, so the
 * dialog's own Back handling never runs.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/**
 * Kind 0: the playlist form. Kind 9: the channel search. Back closes the dialog.
 */
public final class KeyListener implements DialogInterface.OnKeyListener {
    public final DialogFragment fragment;
    public final int kind;

    public KeyListener(DialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Both the down and the up event return true, but dismissal waits for the up, so one press
        // closes the dialog once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.dismiss();
        }
        return true;
    }
}
