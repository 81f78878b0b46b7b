/*
 * Copies the DialogInterface button contract for a custom dialog button: the dialog is dismissed,
 * then listener.onClick gets the dialog and which.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Closes the dialog, then tells the listener which button (which) was pressed.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final DialogInterface.OnClickListener listener;
    public final int which;

    public DialogButtonListener(Dialog dialog, DialogInterface.OnClickListener listener, int which) {
        this.dialog = dialog;
        this.listener = listener;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.onClick(dialog, which);
    }
}
