/*
 * Handles the Retrofit reply for the server check that comes before saving a playlist; each
 * outcome becomes one onUrlChecked call on the PlaylistSubmitCallback it was built with.
 */
package callbacks;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks a playlist's server. Kind 1: the provider's player_api.php says the user is authenticated. Kind 0: the
 * URL answers 2xx.
 */
public final class UrlResponseCallback implements Callback<ResponseBody> {
    public final PlaylistSubmitCallback listener;
    public final int kind;

    public UrlResponseCallback(PlaylistSubmitCallback listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        boolean valid = response.isSuccessful();
        if (valid && kind == 1) {
            try {
                // Example: {"user_info":{"auth":1}} passes and auth 0 fails. A missing user_info,
                // a missing auth, or an empty or non-JSON body throws and is caught as invalid.
                JsonObject userInfo = new Gson().fromJson(response.body().string(), JsonObject.class).getAsJsonObject("user_info");
                valid = userInfo.get("auth").getAsInt() == 1;
            } catch (Exception e) {
                valid = false;
            }
        }
        listener.onUrlChecked(valid);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        listener.onUrlChecked(false);
    }
}
