/*
 * Holds shared constants (service endpoints, strings from StringDecoder, id lists, a date format)
 * and static routines that rebuild the app-wide live, VOD and series category lists in MyApp from
 * AppSettings. Each rebuild copies the leading fixed categories first, sorts the remaining ones by
 * a stored order code, appends them, then drops categories whose ids are hidden. The live rebuild
 * also starts an asynchronous Realm query for archive-enabled EPG channels and hands the results
 * to ArchiveResultHandler. isAllowedCategory checks a category either by keywords in its name or
 * by the shared allowedIds list.
 */
package drasalix.fourk.base;

import android.content.Context;
import android.content.SharedPreferences;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import archive.ArchiveResultHandler;
import decoding.StringDecoder;
import drasalix.fourk.app.MyApp;
import drasalix.fourk.base.helper.AppSettings;
import drasalix.fourk.models.CategoryModel;
import drasalix.fourk.models.EPGChannel;
import sorting.SortComparator;

public abstract class AppConfig {
	/**
	 * These endpoint constants are assigned once, in the static initializer below, when the class
	 * is first initialized.
	 */
	public static final String AUTH_URL;
	public static final String PLAYLISTS_URL;
	public static final String DELETE_PLAYLIST_URL;
	public static final String PARENT_CONTROL_URL;
	public static final String GOOGLE_PAY_URL;

	static {
		StringDecoder.decode(new byte[]{});
		AUTH_URL = "https://play.media-portal.example/api/authenticate";
		StringDecoder.decode(new byte[]{});
		PLAYLISTS_URL = "https://play.media-portal.example/api/playlists";
		StringDecoder.decode(new byte[]{});
		DELETE_PLAYLIST_URL = "https://play.media-portal.example/api/playlists/delete";
		StringDecoder.decode(new byte[]{});
		PARENT_CONTROL_URL = "https://play.media-portal.example/api/parent-control/update";
		StringDecoder.decode(new byte[]{});
		GOOGLE_PAY_URL = "https://play.media-portal.example/api/google-pay";
	}

	/**
	 * Each of these constants is produced by StringDecoder once, at class initialization, after
	 * the static block above has run, because static initializers execute in textual order.
	 */
	public static final String DECODED_FIRST = StringDecoder.decode(new byte[]{});
	public static final String DECODED_SECOND = StringDecoder.decode(new byte[]{});
	public static final String DECODED_THIRD = StringDecoder.decode(new byte[]{});
	public static final String DECODED_FOURTH = StringDecoder.decode(new byte[]{});
	public static final String DECODED_FIFTH = StringDecoder.decode(new byte[]{});
	public static final String DECODED_SIXTH = StringDecoder.decode(new byte[]{});
	public static final String DECODED_SEVENTH = StringDecoder.decode(new byte[]{});
	public static final String DECODED_EIGHTH = StringDecoder.decode(new byte[]{});
	public static final String DECODED_NINTH = StringDecoder.decode(new byte[]{});
	public static final String DECODED_TENTH = StringDecoder.decode(new byte[]{});
	public static final String DECODED_ELEVENTH = StringDecoder.decode(new byte[]{});
	public static final String USERNAME = StringDecoder.decode(new byte[]{});
	public static final String PASSWORD = StringDecoder.decode(new byte[]{});
	public static final String LOGIN_ENDPOINT = StringDecoder.decode(new byte[]{});
	public static final String API_KEY = StringDecoder.decode(new byte[]{});
    /**
     * Consulted by isAllowedCategory when keyword filtering is off; it is a public static mutable
     * list shared by all callers, so it must be filled before those checks run.
     */
    public static final ArrayList allowedIds = new ArrayList();
    public static final ArrayList pendingIds = new ArrayList();

    /**
     * SimpleDateFormat instances are not synchronized, so threads sharing this one need outside
     * coordination.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Replaces MyApp.liveCategories with a new list rather than appending to the old one.
     * MyApp.liveFixedCategoryCount must not exceed the number of categories, or subList throws
     * IndexOutOfBoundsException.
     */
    public static void sortLiveCategories(List hiddenIds, Context context, AppSettings settings) {
       MyApp.liveCategories = new ArrayList();
       List categories = settings.getLiveCategories();
       // Leading fixed categories keep their place; only the rest are sorted.
       MyApp.liveCategories.addAll(categories.subList(0, MyApp.liveFixedCategoryCount));
       // Order codes 1 and 2 select SortComparator variants and 3 selects the user's saved id
       // order; 0, the default, or any other value leaves the order from settings unchanged.
       int order = ((SharedPreferences)settings.store).getInt("live_category_order", 0);
       List customOrder = settings.getLiveCategoryOrder();
       // sortable is a view, so sorting it reorders the same range inside categories itself; the
       // fixed entries were already copied out and keep their positions.
       List sortable = categories.subList(MyApp.liveFixedCategoryCount, categories.size());
        switch(order) {
            case 1:
                Collections.sort(sortable, new SortComparator(14));
                break;
            case 2:
                Collections.sort(sortable, new SortComparator(15));
                break;
            case 3:
                // Example: a saved order of ["b","a"] with sortable ids a, c, b gives b, a, c,
                // since c is absent from the saved order and goes last.
                Collections.sort(sortable, new CategoryOrderComparator(0, customOrder));
        }

       MyApp.liveCategories.addAll(sortable);
       // Hiding runs over the full list, fixed entries included, and compares ids ignoring case,
       // so hidden id "news" removes a category whose id is "NEWS". A null or empty list hides
       // nothing.
       if (hiddenIds != null && !hiddenIds.isEmpty()) {
          for(int index = 0; index < categories.size(); ++index) {
             CategoryModel category = (CategoryModel)categories.get(index);
             Iterator iterator = hiddenIds.iterator();

             while(iterator.hasNext()) {
                if (((String)iterator.next()).equalsIgnoreCase(category.getId())) {
                   MyApp.liveCategories.remove(category);
                }
             }
          }
       }

       // The query runs asynchronously, so the method returns before results arrive.
       // ArchiveResultHandler then receives them together with categories, which is already sorted
       // but still holds the hidden entries.
       Realm realm = (Realm) AppSettings.getDatabase(context).store;
       RealmQuery query = realm.where(EPGChannel.class);
       query.equalTo("tv_archive", "1");
       query.findAllAsync().addChangeListener(new ArchiveResultHandler(1, categories));
    }

    /**
     * Follows the same steps as the live version, using the series order key, fixed count and
     * comparator codes, but starts no archive query.
     */
    public static void sortSeriesCategories(List hiddenIds, AppSettings settings) {
       MyApp.seriesCategories = new ArrayList();
       List categories = settings.getSeriesCategories();
       MyApp.seriesCategories.addAll(categories.subList(0, MyApp.seriesFixedCategoryCount));
       int order = ((SharedPreferences)settings.store).getInt("series_category_order", 0);
       List customOrder = settings.getSeriesCategoryOrder();
       List sortable = categories.subList(MyApp.seriesFixedCategoryCount, categories.size());
        switch(order) {
            case 1:
                Collections.sort(sortable, new SortComparator(18));
                break;
            case 2:
                Collections.sort(sortable, new SortComparator(19));
                break;
            case 3:
                Collections.sort(sortable, new CategoryOrderComparator(2, customOrder));
        }

       MyApp.seriesCategories.addAll(sortable);
       if (hiddenIds != null && !hiddenIds.isEmpty()) {
          for(int index = 0; index < categories.size(); ++index) {
             CategoryModel category = (CategoryModel)categories.get(index);
             Iterator iterator = hiddenIds.iterator();

             while(iterator.hasNext()) {
                if (((String)iterator.next()).equalsIgnoreCase(category.getId())) {
                   MyApp.seriesCategories.remove(category);
                }
             }
          }
       }

    }

    /**
     * Follows the same steps as the live version, using the VOD order key, fixed count and
     * comparator codes, but starts no archive query.
     */
    public static void sortVodCategories(List hiddenIds, AppSettings settings) {
       MyApp.vodCategories = new ArrayList();
       List categories = settings.getVodCategories();
       MyApp.vodCategories.addAll(categories.subList(0, MyApp.vodFixedCategoryCount));
       int order = ((SharedPreferences)settings.store).getInt("vod_category_order", 0);
       List customOrder = settings.getVodCategoryOrder();
       List sortable = categories.subList(MyApp.vodFixedCategoryCount, categories.size());
        switch(order) {
            case 1:
                Collections.sort(sortable, new SortComparator(16));
                break;
            case 2:
                Collections.sort(sortable, new SortComparator(17));
                break;
            case 3:
                Collections.sort(sortable, new CategoryOrderComparator(1, customOrder));
        }

       MyApp.vodCategories.addAll(sortable);
       if (hiddenIds != null && !hiddenIds.isEmpty()) {
          for(int index = 0; index < categories.size(); ++index) {
             CategoryModel category = (CategoryModel)categories.get(index);
             Iterator iterator = hiddenIds.iterator();

             while(iterator.hasNext()) {
                if (((String)iterator.next()).equalsIgnoreCase(category.getId())) {
                   MyApp.vodCategories.remove(category);
                }
             }
          }
       }

    }

    // Matches by keywords in the name when that is enabled, otherwise by the stored id list.
    public static boolean isAllowedCategory(AppSettings settings, String categoryId, String categoryName) {
        // Example with the filter on: "XXX Movies" lowercases to "xxx movies" and matches whatever
        // its id, and the name must then be non-null. With the filter off, only exact,
        // case-sensitive membership of categoryId in allowedIds counts.
        return settings.isKeywordFilterEnabled() ? categoryName.toLowerCase().contains("adult") || categoryName.toLowerCase().contains("xxx") || categoryName.toLowerCase().contains("porn") : allowedIds.contains(categoryId);
    }

}
