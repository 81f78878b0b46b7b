package network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    @POST
    Call<ResponseBody> sendRequest(@Url String url, @Body RequestBody body, @Header("x-api-key") String apiKey,
            @Header("User-Agent") String userAgent);

    // The IPTV provider's account check.
    @GET("player_api.php")
    Call<ResponseBody> authenticate(@Query("username") String username, @Query("password") String password);

    @GET
    Call<ResponseBody> checkUrl(@Url String url);
}
