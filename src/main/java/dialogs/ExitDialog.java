/*
 * Builds a confirmation dialog through create, with its texts stored in the fragment's arguments.
 * callback hears onClose(true) when yes is tapped and onClose(false) on every dismissal. callback
 * is a plain field, so it must be set again whenever the fragment is recreated.
 */
package dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import drasalix.fourk.R;
import drasalix.fourk.pages.DialogCallback;

/**
 * Asks before the app ends: yes tells the callback to exit, no closes the dialog.
 */
public class ExitDialog extends DialogFragment {
    public DialogCallback callback;

    /**
     * The fragment keeps its arguments across recreation, unlike the callback field.
     */
    public static ExitDialog create(String title, String description, String yes, String no) {
        ExitDialog dialog = new ExitDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        args.putString("yes", yes);
        args.putString("no", no);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_success, container, false);
        Bundle args = getArguments();
        // Yes does not dismiss; if the dialog is dismissed later, onClose(false) follows the
        // earlier onClose(true).
        SuccessDialog.fill(view, args.getString("title"), args.getString("description"), args.getString("yes"),
                args.getString("no"), v -> callback.onClose(true), v -> dismiss());
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        callback.onClose(false);
    }
}
