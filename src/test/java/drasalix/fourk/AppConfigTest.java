/*
 * Drives AppConfig's category sorting and filtering against categories stored in the settings, and
 * reads the results back from MyApp's static lists. Each test starts from TestSupport.reset with
 * the same four categories per kind and a custom order of id_b then id_a. sortAll writes one sort
 * order for all three kinds, runs the three sort methods and joins the names. Live sorting also
 * fills the catch-up list, which is checked only after the main looper has run.
 */
package drasalix.fourk;

import static drasalix.fourk.TestSupport.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import drasalix.fourk.app.MyApp;
import drasalix.fourk.base.AppConfig;
import drasalix.fourk.base.helper.AppSettings;
import drasalix.fourk.models.EPGChannel;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    private static final String[] KINDS = {"live", "vod", "series"};
    private SharedPreferences prefs;
    private AppSettings settings;

    @Before
    public void setUp() throws Exception {
        prefs = TestSupport.reset();
        settings = new AppSettings(RuntimeEnvironment.getApplication(), 0);
        for (String kind : KINDS) {
            // Every kind gets the same data, so one expected list repeated three times covers
            // live, vod and series.
            prefs.edit().putString(kind + "_categories", "[{\"id\":\"id_all\",\"name\":\"all\"},{\"id\":\"id_b\",\"name\":\"b\"},"
                    + "{\"id\":\"id_C\",\"name\":\"C\"},{\"id\":\"id_a\",\"name\":\"a\"}]")
                    .putString(kind + "_custom_order", "[\"id_b\",\"id_a\"]").commit();
        }
        // One fixed category per kind means the first stored entry, all, is expected to stay first
        // in every order.
        MyApp.liveFixedCategoryCount = MyApp.vodFixedCategoryCount = MyApp.seriesFixedCategoryCount = 1;
    }

    // Sorts the three kinds in one order, and gives their names.
    private String sortAll(int order, List hiddenIds) {
        for (String kind : KINDS) {
            // Each sort call reads the order from the settings, so the order is written before the
            // calls.
            prefs.edit().putInt(kind + "_category_order", order).commit();
        }
        AppConfig.sortLiveCategories(hiddenIds, RuntimeEnvironment.getApplication(), settings);
        AppConfig.sortVodCategories(hiddenIds, settings);
        AppConfig.sortSeriesCategories(hiddenIds, settings);
        return names(MyApp.liveCategories) + names(MyApp.vodCategories) + names(MyApp.seriesCategories);
    }

    @Test
    public void sortsKeepFixedCategoriesFirstAndDropHiddenOnes() {
        // For each order the test expects the following: 0 keeps the stored sequence, 1 sorts
        // names A to Z ignoring case, and 2 sorts Z to A. Order 3 puts the custom ids first (b, a)
        // and the rest after (C).
        String[] expected = {"[all, b, C, a]", "[all, a, b, C]", "[all, C, b, a]", "[all, b, a, C]"};
        for (int order = 0; order < 4; order++) {
            assertEquals(expected[order] + expected[order] + expected[order], sortAll(order, null));
        }
        // b is dropped although its hidden id is given as ID_B, so ids are expected to match
        // ignoring case. The fixed all is dropped too, so hiding outranks the fixed count.
        assertEquals("[a, C][a, C][a, C]", sortAll(1, Arrays.asList("ID_B", "id_all")));
    }

    @Test
    public void catchUpHoldsCategoriesWithArchivedChannels() {
        // Channel One in id_C has the flag "1" and Two in id_b has "0", so only C is expected in
        // the catch-up list.
        Realm.getDefaultInstance().insert(new EPGChannel("1", "One", "id_C", "u1", "1"));
        Realm.getDefaultInstance().insert(new EPGChannel("2", "Two", "id_b", "u2", "0"));
        sortAll(0, null);
        // The catch-up list is expected only after the main looper's queued work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[C]", names(MyApp.catchUpCategories));
    }

    @Test
    public void allowedCategoryByKeywordOrIdList() {
        AppConfig.allowedIds.add("7");
        // With keyword_filter unset, the id list decides: 7 passes and 8 does not.
        assertTrue(AppConfig.isAllowedCategory(settings, "7", "News"));
        assertFalse(AppConfig.isAllowedCategory(settings, "8", "xxx films"));
        // Once keyword_filter is set, the name decides instead, so XXX Films passes and News fails
        // although 7 is listed.
        prefs.edit().putBoolean("keyword_filter", true).commit();
        assertTrue(AppConfig.isAllowedCategory(settings, "8", "XXX Films"));
        assertFalse(AppConfig.isAllowedCategory(settings, "7", "News"));
    }
}
