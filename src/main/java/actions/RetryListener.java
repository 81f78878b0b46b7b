/*
 * Wires the Retry button to AddPlaylistFragment.submitPlaylist, so a retry repeats the whole
 * submit with the form's current fields and the playlistId read at the moment of the tap.
 */
package actions;

import android.view.View;

import app.ui.AddPlaylistFragment;

/**
 * Kind 6: the no-connection dialog's retry sends the playlist form again.
 */
public final class RetryListener implements View.OnClickListener {
    public final int kind;
    public final AddPlaylistFragment fragment;

    public RetryListener(int kind, AddPlaylistFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitPlaylist(fragment.playlistId);
    }
}
