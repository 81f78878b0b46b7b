package network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

public final class ApiClient {
    private static final List<String> PORTAL_HOSTS = Arrays.asList("api.portal.example", "play.media-portal.example");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(ApiClient::toPortal).build();

    // Answers come on the main thread.
    public static ApiService getService(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(CLIENT)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    // With the system property portal.url set, requests meant for the portal's hosts go there, keeping their paths.
    private static Response toPortal(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String portal = System.getProperty("portal.url");
        if (portal != null && PORTAL_HOSTS.contains(request.url().host())) {
            HttpUrl target = HttpUrl.get(portal);
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
        }
        return chain.proceed(request);
    }
}
