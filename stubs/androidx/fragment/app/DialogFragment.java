/* Stand-in for androidx.fragment (served only by Google's registry): a fragment shown in its own Dialog. */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    public static final int STYLE_NORMAL = 0;
    private int theme;
    private Dialog dialog;

    public void setStyle(int style, int theme) {
        // The style argument is ignored here, unlike the library, where a style such as
        // STYLE_NO_TITLE changes the dialog.
        this.theme = theme;
    }

    public void show(FragmentManager manager, String tag) {
        // The fragment is attached and its dialog shown before this returns, while the library's
        // show commits a transaction that runs later.
        manager.attach(this, 0, tag);
    }

    // The dialog exists before onCreateView runs, so the view code can reach it.
    @Override
    View performCreateView(LayoutInflater inflater, ViewGroup container) {
        dialog = new Dialog(requireContext(), theme);
        dialog.setOnDismissListener(this);
        View view = super.performCreateView(inflater, container);
        if (view != null) {
            dialog.setContentView(view);
        }
        dialog.show();
        return view;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public final Dialog requireDialog() {
        if (dialog == null) {
            throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        }
        return dialog;
    }

    // The fragment leaves its manager at once; onDismiss follows from the dialog's own listener.
    public void dismiss() {
        if (isAdded()) {
            mManager.detach(this);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (isAdded()) {
            mManager.detach(this);
        }
    }
}
