/*
 * Turns a Retrofit callback for a raw body into one text-or-null result. A network failure, a
 * refused answer and an unreadable answer all reach the handler in the same way.
 */
package v4;

import java.io.IOException;

import drasalix.fourk.base.BaseActivity;
import handlers.RequestHandler;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands on an answer's text, or null when the request failed or was refused. Kind 4: the sign-in, to a
 * RequestHandler. Kind 5: a playlist's M3U, to the BaseActivity that loads it.
 */
public final class ResponseCallback implements Callback<ResponseBody> {
    public final int kind;
    public final Object handler;

    public ResponseCallback(int kind, Object handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String text = null;
        // A non-2xx status or a missing body leaves text null.
        if (response.isSuccessful() && response.body() != null) {
            try {
                // string() reads the whole body into memory, and an IOException while reading also
                // ends as null.
                text = response.body().string();
            } catch (IOException ignored) {
                // read as a failed request
            }
        }
        deliver(text);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        deliver(null);
    }

    private void deliver(String text) {
        // The handler must have the type the kind names. Any kind other than 4 is cast to
        // BaseActivity, and a mismatched handler throws ClassCastException.
        if (kind == 4) {
            ((RequestHandler) handler).onResult(text);
        } else {
            ((BaseActivity) handler).onPlaylistLoaded(text);
        }
    }
}
