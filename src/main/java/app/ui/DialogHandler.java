/*
 * A host must implement onPlaylistsChanged, which carries no data, so the host has to reread its
 * playlists itself.
 */
package app.ui;

/**
 * The host of AddPlaylistFragment, told once a playlist has been saved.
 */
public interface DialogHandler {
    void onPlaylistsChanged();
}
