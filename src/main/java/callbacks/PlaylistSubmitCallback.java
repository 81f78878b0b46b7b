/*
 * Carries out the second half of saving a playlist. UrlResponseCallback calls onUrlChecked with
 * the server check's outcome, and a valid playlist is posted as JSON to AppConfig.PLAYLISTS_URL.
 * This same object then receives that post's reply. Each path ends in one call to
 * fragment.onPlaylistResult, with either a parsed DataRequestBody or null.
 */
package callbacks;

import com.google.gson.Gson;

import app.ui.AddPlaylistFragment;
import drasalix.fourk.base.AppConfig;
import drasalix.fourk.models.DataRequestBody;
import network.ApiClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Kind 2: once the playlist's server has been checked, a valid playlist goes to the portal under playlistId
 * (empty for a new one), and the form gets the portal's answer; otherwise the form gets null.
 */
public final class PlaylistSubmitCallback implements Callback<ResponseBody> {
    public final AddPlaylistFragment fragment;
    public final int kind;
    public final String playlistId;

    public PlaylistSubmitCallback(AddPlaylistFragment fragment, int kind, String playlistId) {
        this.fragment = fragment;
        this.kind = kind;
        this.playlistId = playlistId;
    }

    public void onUrlChecked(boolean valid) {
        if (!valid) {
            fragment.onPlaylistResult(null, kind);
            return;
        }
        // Name and url are read from the form at this point, not when the check began.
        String json = new Gson().toJson(new DataRequestBody(playlistId, fragment.playlistName, fragment.url));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Passing this as the callback routes the reply to onResponse or onFailure below.
        ApiClient.getService(AppConfig.PLAYLISTS_URL).sendRequest(AppConfig.PLAYLISTS_URL, body, AppConfig.API_KEY,
                "PostmanRuntime/7.33.0").enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        DataRequestBody answer = null;
        try {
            if (response.isSuccessful()) {
                // Non-2xx replies leave answer null; a body that fails to read or parse is caught
                // and also gives null.
                answer = new Gson().fromJson(response.body().string(), DataRequestBody.class);
            }
        } catch (Exception ignored) {
            // read as no answer
        }
        fragment.onPlaylistResult(answer, kind);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        fragment.onPlaylistResult(null, kind);
    }
}
