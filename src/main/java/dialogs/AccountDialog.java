/*
 * Fills dlg_success with the account details, read fresh from settings each time the view is
 * created, and reports every dismissal to callback with false. context and callback are public
 * fields that must be set before the dialog is shown.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import drasalix.fourk.R;
import drasalix.fourk.base.helper.AppSettings;
import drasalix.fourk.base.helper.AppUtils;
import drasalix.fourk.models.AppInfoModel;
import drasalix.fourk.models.WordModels;
import drasalix.fourk.pages.DialogCallback;

/**
 * Shows the account: this device's MAC address and the subscription's expiry date.
 */
public class AccountDialog extends DialogFragment {
    public Context context;
    public DialogCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_success, container, false);
        WordModels words = AppUtils.getWords(context);
        AppSettings settings = new AppSettings(context, 0);
        AppInfoModel appInfo = settings.getAppInfo();
        // Shows "-" when no app info was saved or when it has no expiry date.
        String expiry = appInfo == null || appInfo.getExpiredDate() == null ? "-" : appInfo.getExpiredDate();
        // A null cancel text hides the second button, leaving OK, which dismisses.
        SuccessDialog.fill(view, words.getAccount(), words.getMac_address() + ": " + settings.getMacAddress()
                + "\nExpiry: " + expiry, words.getOk(), null, v -> dismiss(), null);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        callback.onClose(false);
    }
}
