/*
 * Serves as the base for activities that load an M3U playlist. openUrl fetches it, and
 * onPlaylistLoaded parses it into live, vod and series categories stored in settings and live
 * channels stored in the Realm. It then sorts the categories through AppConfig and calls the
 * subclass's onPlaylistsLoaded and hideLoader. appInfo is read in onCreate and stays null when
 * none was saved.
 */
package drasalix.fourk.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dialogs.SuccessDialog;
import drasalix.fourk.R;
import drasalix.fourk.base.helper.AppSettings;
import drasalix.fourk.base.helper.AppUtils;
import drasalix.fourk.models.AppInfoModel;
import drasalix.fourk.models.CategoryModel;
import drasalix.fourk.models.DataRequestBody;
import drasalix.fourk.models.EPGChannel;
import io.realm.Realm;
import network.ApiClient;
import okhttp3.HttpUrl;
import v4.ResponseCallback;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Matches key="value" pairs, and \w covers underscores, so tv_archive is found. Example:
     * tvg-id="7" group-title="News" gives tvg-id to 7 and group-title to News.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");
    public AppInfoModel appInfo;
    public int loadState;
    public boolean reloading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appInfo = new AppSettings(this, 0).getAppInfo();
    }

    public abstract void onPlaylistsLoaded();

    public abstract void checkSubscription(AppInfoModel appInfo);

    public abstract void showLoaderView();

    public abstract void hideLoaderView();

    public abstract void hideLoader(boolean showMessage);

    public abstract void loadAppContent();

    public abstract void onRequestSent(DataRequestBody requestBody);

    // Kind 0, the only one asked for, is a message with one button that closes it.
    public void showMessage(String title, int kind, String message) {
        SuccessDialog dialog = new SuccessDialog(this);
        dialog.setContentView(R.layout.dlg_success);
        // android.R.id.content is the frame holding the inflated layout, so fill finds the
        // layout's views through it.
        SuccessDialog.fill(dialog.findViewById(android.R.id.content), title, message,
                AppUtils.getWords(this).getOk(), null, v -> dialog.dismiss(), null);
        dialog.show();
    }

    // Loads the playlist's M3U; onPlaylistLoaded gets its text, or null when it could not be read.
    public void openUrl(AppInfoModel.UrlModel playlist) {
        HttpUrl url = HttpUrl.parse(playlist.getUrl().trim());
        if (url == null) {
            onPlaylistLoaded(null);
            return;
        }
        // resolve("/") keeps scheme, host and port with path "/", the form Retrofit needs as a
        // base URL; the full URL, query included, is what gets requested.
        ApiClient.getService(url.resolve("/").toString()).checkUrl(url.toString()).enqueue(new ResponseCallback(5, this));
    }

    // Each #EXTINF group-title is a category: vod or series by a /movie/ or /series/ URL, else live, whose
    // entries become the channel rows. Then the categories are sorted again.
    public final void onPlaylistLoaded(String m3u) {
        if (m3u == null) {
            showMessage("", 0, AppUtils.getWords(this).getCheck_internet());
            hideLoader(true);
            return;
        }
        LinkedHashMap<String, CategoryModel> live = new LinkedHashMap<>();
        LinkedHashMap<String, CategoryModel> vod = new LinkedHashMap<>();
        LinkedHashMap<String, CategoryModel> series = new LinkedHashMap<>();
        ArrayList<EPGChannel> channels = new ArrayList<>();
        // entry is non-null only between an #EXTINF line and its URL line, so other lines are
        // skipped: #EXTM3U, and a URL with no #EXTINF before it.
        HashMap<String, String> entry = null;
        String name = "";
        for (String line : m3u.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                entry = new HashMap<>();
                Matcher attribute = ATTRIBUTE.matcher(line);
                while (attribute.find()) {
                    entry.put(attribute.group(1), attribute.group(2));
                }
                // The name is what follows the first comma after the last quote, so commas inside
                // attribute values are passed over. With no quote the first comma counts; with no
                // comma the whole line is used. Example: group-title="A, B",Channel One gives
                // Channel One.
                name = line.substring(line.indexOf(',', Math.max(line.lastIndexOf('"'), 0)) + 1).trim();
            } else if (entry != null && !line.isEmpty() && !line.startsWith("#")) {
                String group = entry.getOrDefault("group-title", "");
                // The URL alone picks the kind. A category keeps the position where it was first
                // seen, with its group title as both id and name.
                LinkedHashMap<String, CategoryModel> kind = line.contains("/movie/") ? vod : line.contains("/series/") ? series : live;
                kind.putIfAbsent(group, new CategoryModel(group, group));
                if (kind == live) {
                    // The stream id is the last path segment up to its first dot:
                    // .../live/u/p/123.ts gives 123.
                    String streamId = line.substring(line.lastIndexOf('/') + 1).replaceFirst("\\..*$", "");
                    channels.add(new EPGChannel(streamId, name, group, line, entry.getOrDefault("tv_archive", "0")));
                }
                entry = null;
            }
        }
        AppSettings settings = new AppSettings(this, 0);
        settings.setCategories("live", new ArrayList<>(live.values()));
        settings.setCategories("vod", new ArrayList<>(vod.values()));
        settings.setCategories("series", new ArrayList<>(series.values()));
        ((Realm) AppSettings.getDatabase(this).store).executeTransaction(realm -> {
            // The channel table is emptied and refilled inside one transaction, so no channels
            // from the previous playlist remain.
            realm.delete(EPGChannel.class);
            channels.forEach(realm::insert);
        });
        // Runs only after the new lists are stored and the channels are replaced.
        AppConfig.sortLiveCategories(settings.getLiveHiddenIds(), this, settings);
        AppConfig.sortVodCategories(settings.getVodHiddenIds(), settings);
        AppConfig.sortSeriesCategories(settings.getSeriesHiddenIds(), settings);
        onPlaylistsLoaded();
        hideLoader(false);
    }
}
