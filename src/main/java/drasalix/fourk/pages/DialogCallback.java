package drasalix.fourk.pages;

import drasalix.fourk.R;

/**
 * Told when the account or exit dialog closes: the icons go back to their plain look, and a confirmed exit ends
 * the app.
 */
public final class DialogCallback {
    public final MainActivity activity;

    public DialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onClose(boolean exit) {
        activity.accountIcon.setImageResource(R.drawable.icon_account);
        activity.exitIcon.setImageResource(R.drawable.icon_exit);
        if (exit) {
            activity.exitApp();
        }
    }
}
