/*
 * Receives the outcome of checking and sending a playlist, together with the kind of the callback
 * that produced it.
 */
package callbacks;

import drasalix.fourk.models.DataRequestBody;

public interface PlaylistResultListener {
    // response is the portal's answer, or null when the playlist could not be checked or sent.
    void onPlaylistResult(DataRequestBody response, int type);
}
