/*
 * Fills the dlg_success layout: fill sets the title, message and two buttons on any view holding
 * that layout. DialogFragments use it on their inflated view, and BaseActivity uses it on a plain
 * Dialog's content frame.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import drasalix.fourk.R;

public class SuccessDialog extends Dialog {
    public SuccessDialog(Context context) {
        super(context);
    }

    // Fills a dlg_success view. A button without a text is hidden.
    public static void fill(View root, String title, String message, String ok, String cancel,
            View.OnClickListener okListener, View.OnClickListener cancelListener) {
        ((TextView) root.findViewById(R.id.txt_name)).setText(title);
        ((TextView) root.findViewById(R.id.txt_description)).setText(message);
        Button okButton = root.findViewById(R.id.btn_ok);
        // The OK button always shows, even with a null text; only the cancel button can be hidden.
        okButton.setText(ok);
        okButton.setOnClickListener(okListener);
        Button cancelButton = root.findViewById(R.id.btn_cancel);
        cancelButton.setText(cancel);
        cancelButton.setOnClickListener(cancelListener);
        cancelButton.setVisibility(cancel == null ? View.GONE : View.VISIBLE);
    }
}
