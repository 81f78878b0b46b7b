/*
 * Serves as one click handler for two dialogs: any tap on the view it is attached to dismisses the
 * given DialogFragment, whatever kind holds.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Kind 0: the playlist form's cancel button. Kind 2: a tap beside the channel search. Both close their dialog.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final int kind;
    public final DialogFragment fragment;

    public CancelClickListener(int kind, DialogFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
