package drasalix.fourk.base.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.net.MalformedURLException;
import java.net.URL;

import drasalix.fourk.models.WordModels;

public final class AppUtils {

    public static WordModels getWords(Context context) {
        return new WordModels();
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTv(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    // The playlist picked in PlaylistActivity, as an index into the app info's playlists.
    public static int getPlaylistIndex(Context context) {
        return ((SharedPreferences) new AppSettings(context, 0).store).getInt("playlist_index", 0);
    }

    public static void setPlaylistIndex(Context context, int index) {
        ((SharedPreferences) new AppSettings(context, 0).store).edit().putInt("playlist_index", index).apply();
    }

    // Credentials stand in the URL's user-info part: http://user:pass@host/...
    public static boolean hasCredentials(String url) {
        return userInfo(url).contains(":");
    }

    public static String getUsername(String url) {
        return userInfo(url).split(":", 2)[0];
    }

    public static String getPassword(String url) {
        return userInfo(url).split(":", 2)[1];
    }

    private static String userInfo(String url) {
        try {
            String userInfo = new URL(url.trim()).getUserInfo();
            return userInfo == null ? "" : userInfo;
        } catch (MalformedURLException e) {
            return "";
        }
    }
}
