/*
 * Wraps one of two stores, picked by kind. One is the SharedPreferences named settings, holding
 * categories, custom orders, hidden ids, groups, app info, resumes and the MAC address as JSON or
 * plain values. The other is the default Realm, holding channel and resume rows. Each method casts
 * store to the type it needs, so a prefs method called on a getDatabase instance, or the reverse,
 * throws ClassCastException. Prefs list getters return a new empty list for a missing key, never
 * null.
 */
package drasalix.fourk.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import drasalix.fourk.models.AppInfoModel;
import drasalix.fourk.models.CategoryModel;
import drasalix.fourk.models.EPGChannel;
import drasalix.fourk.models.ResumeModel;
import drasalix.fourk.models.ResumeSeriesModel;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

/**
 * Kind 0 keeps the settings in SharedPreferences (lists and models as JSON); getDatabase's store is the Realm.
 */
public class AppSettings {
    /**
     * TypeTokens keep the element type that erasure drops, so Gson builds CategoryModel elements
     * rather than generic maps.
     */
    private static final Type CATEGORIES = new TypeToken<ArrayList<CategoryModel>>() {}.getType();
    private static final Type IDS = new TypeToken<ArrayList<String>>() {}.getType();
    private final Gson gson = new Gson();
    public final Context context;
    public final Object store;

    public AppSettings(Context context, int kind) {
        this.context = context;
        // Only kind 0 selects prefs; any other kind opens the default Realm for the calling
        // thread.
        store = kind == 0 ? context.getSharedPreferences("settings", Context.MODE_PRIVATE) : Realm.getDefaultInstance();
    }

    // Every database instance holds the one Realm.
    public static AppSettings getDatabase(Context context) {
        return new AppSettings(context, 1);
    }

    private <T> T read(String key, Type type, T fallback) {
        String json = ((SharedPreferences) store).getString(key, null);
        // A missing key gives fallback; a stored value is parsed anew on each call, so every
        // caller gets its own copy.
        return json == null ? fallback : gson.fromJson(json, type);
    }

    private List ids(String key) {
        return read(key, IDS, new ArrayList<>());
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    private void write(String key, Object value) {
        ((SharedPreferences) store).edit().putString(key, gson.toJson(value)).apply();
    }

    public List getLiveCategories() {
        return read("live_categories", CATEGORIES, new ArrayList<>());
    }

    public List getVodCategories() {
        return read("vod_categories", CATEGORIES, new ArrayList<>());
    }

    public List getSeriesCategories() {
        return read("series_categories", CATEGORIES, new ArrayList<>());
    }

    // kind is live, vod or series.
    public void setCategories(String kind, List categories) {
        // Example: kind "vod" writes vod_categories, the key getVodCategories reads.
        write(kind + "_categories", categories);
    }

    public List getLiveCategoryOrder() {
        return ids("live_custom_order");
    }

    public List getVodCategoryOrder() {
        return ids("vod_custom_order");
    }

    public List getSeriesCategoryOrder() {
        return ids("series_custom_order");
    }

    public List getLiveHiddenIds() {
        return ids("live_hidden_ids");
    }

    public List getVodHiddenIds() {
        return ids("vod_hidden_ids");
    }

    public List getSeriesHiddenIds() {
        return ids("series_hidden_ids");
    }

    public boolean isKeywordFilterEnabled() {
        return ((SharedPreferences) store).getBoolean("keyword_filter", false);
    }

    // The user's channel groups, each a list of stream ids.
    public List getGroupNames() {
        return ids("group_names");
    }

    public List getGroup(String groupName) {
        // Example: the group "Sports" is stored under group_Sports.
        return ids("group_" + groupName);
    }

    public AppInfoModel getAppInfo() {
        // Null, not an empty model, when nothing was saved.
        return read("app_info", AppInfoModel.class, null);
    }

    public void setAppInfo(AppInfoModel appInfo) {
        write("app_info", appInfo);
    }

    // Made once, locally administered, then kept.
    public String getMacAddress() {
        String mac = ((SharedPreferences) store).getString("mac_address", null);
        if (mac == null) {
            byte[] bytes = new byte[5];
            new SecureRandom().nextBytes(bytes);
            // Five random bytes follow the fixed first octet 02. %02X prints a negative byte as
            // two unsigned hex digits, so -86 becomes AA and every part has two digits.
            mac = String.format("02:%02X:%02X:%02X:%02X:%02X", bytes[0], bytes[1], bytes[2], bytes[3], bytes[4]);
            ((SharedPreferences) store).edit().putString("mac_address", mac).apply();
        }
        return mac;
    }

    public List<ResumeSeriesModel> getSeriesResumes() {
        return read("series_resumes", new TypeToken<ArrayList<ResumeSeriesModel>>() {}.getType(), new ArrayList<>());
    }

    public void setSeriesResumes(List resumes) {
        write("series_resumes", resumes);
    }

    public List<ResumeModel> getMovieResumes() {
        return read("movie_resumes", new TypeToken<ArrayList<ResumeModel>>() {}.getType(), new ArrayList<>());
    }

    public void setMovieResumes(List resumes) {
        write("movie_resumes", resumes);
    }

    // Channels named like query in category (all when null), hidden ones only when asked. Rows keep the
    // playlist's order: no caller asks for another sortOrder than 0, nor for favourites only.
    public RealmResults searchChannels(CategoryModel category, String query, boolean includeHidden, int sortOrder,
            boolean favoritesOnly) {
        // Case.INSENSITIVE lets the query ab match AB and Ab.
        RealmQuery<EPGChannel> channels = ((Realm) store).where(EPGChannel.class).contains("name", query, Case.INSENSITIVE);
        if (category != null) {
            channels.equalTo("category_id", category.getId());
        }
        if (!includeHidden) {
            // Hidden ids live in prefs, so they are read through a kind 0 instance; this instance
            // holds the Realm.
            List hidden = new AppSettings(context, 0).getLiveHiddenIds();
            channels.not().in("category_id", (String[]) hidden.toArray(new String[0]));
        }
        return channels.findAll();
    }

    // Channels of the given groups (lists of stream ids) whose name holds the query.
    public RealmResults searchChannelsInGroups(String query, List groups) {
        return ((Realm) store).where(EPGChannel.class).contains("name", query, Case.INSENSITIVE)
                .in("stream_id", (String[]) groups.toArray(new String[0])).findAll();
    }

    // Adds the rows of a resume table to into, then tells the consumer.
    public void loadResumes(Class type, List into, ResultConsumer consumer) {
        // findAllAsync returns at once and the listener runs on this thread's looper once the rows
        // are ready. The caller must therefore be on a looper thread, and into is filled later.
        RealmResults rows = ((Realm) store).where(type).findAllAsync();
        rows.addChangeListener(loaded -> {
            into.addAll((List) loaded);
            consumer.onComplete();
        });
    }

    // Keeps where a series is resumed, or forgets it when resume is false.
    public void updateSeries(String name, boolean resume, int seasonPos, int episodePos, ResultConsumer consumer) {
        ((Realm) store).executeTransactionAsync(realm -> {
            // Runs on a background thread, and consumer is told only after the commit. Deleting
            // every row with this name before inserting leaves one row for the name.
            realm.where(ResumeSeriesModel.class).equalTo("name", name).findAll().deleteAllFromRealm();
            if (resume) {
                realm.insert(new ResumeSeriesModel(name, seasonPos, episodePos));
            }
        }, consumer::onComplete);
    }

    // Keeps where a movie is resumed, or forgets it when resume is false.
    public void updateMovie(String streamId, String tmdbId, boolean resume, long lastPosition, int pro,
            ResultConsumer consumer) {
        ((Realm) store).executeTransactionAsync(realm -> {
            RealmResults<ResumeModel> rows = realm.where(ResumeModel.class).equalTo("stream_id", streamId).findAll();
            // The method takes no name, so the earlier row's name is kept; a first save stores an
            // empty name.
            String name = rows.isEmpty() ? "" : rows.get(0).getName();
            rows.deleteAllFromRealm();
            if (resume) {
                realm.insert(new ResumeModel(streamId, tmdbId, name, lastPosition, pro));
            }
        }, consumer::onComplete);
    }
}
