package handlers;

import android.content.DialogInterface;

import app.ui.AddPlaylistFragment;

/**
 * Kind 14: after the success dialog, closes the playlist form and tells its host that the playlists changed.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AddPlaylistFragment fragment;

    public DismissListener(int kind, AddPlaylistFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
        if (fragment.dialogHandler != null) {
            fragment.dialogHandler.onPlaylistsChanged();
        }
    }
}
