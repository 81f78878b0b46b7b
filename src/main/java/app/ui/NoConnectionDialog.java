/*
 * Reuses the dlg_success layout through SuccessDialog.fill to show message with a Retry button and
 * a translated cancel button. context, message and listener are public fields that must be set
 * before the view is created.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import dialogs.SuccessDialog;
import drasalix.fourk.R;
import drasalix.fourk.base.helper.AppUtils;

/**
 * Tells that the playlist could not be reached. Retry closes it and hands on to listener.
 */
public class NoConnectionDialog extends DialogFragment {
    public Context context;
    public String message;
    public View.OnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_success, container, false);
        SuccessDialog.fill(view, "", message, "Retry", AppUtils.getWords(context).getCancel(), v -> {
            // Closes first, so the retry action, such as RetryListener resending the form, runs
            // with this dialog already gone.
            dismiss();
            listener.onClick(v);
        }, v -> dismiss());
        return view;
    }
}
