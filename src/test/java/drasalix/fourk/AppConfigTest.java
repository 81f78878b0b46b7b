package drasalix.fourk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import drasalix.fourk.app.MyApp;
import drasalix.fourk.base.AppConfig;
import drasalix.fourk.base.helper.AppSettings;
import drasalix.fourk.models.CategoryModel;
import drasalix.fourk.models.EPGChannel;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    private Context context;
    private AppSettings settings;

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
        context = RuntimeEnvironment.getApplication();
        settings = new AppSettings(context, 0);
        settings.setCategories("live", categories("all", "b", "C", "a"));
        settings.setCategories("vod", categories("all", "b", "C", "a"));
        settings.setCategories("series", categories("all", "b", "C", "a"));
        MyApp.liveFixedCategoryCount = 1;
        MyApp.vodFixedCategoryCount = 1;
        MyApp.seriesFixedCategoryCount = 1;
    }

    private static List<CategoryModel> categories(String... names) {
        List<CategoryModel> list = new ArrayList<>();
        for (String name : names) {
            list.add(new CategoryModel("id_" + name, name));
        }
        return list;
    }

    private static String names(List categories) {
        StringBuilder names = new StringBuilder();
        for (Object category : categories) {
            names.append(((CategoryModel) category).getName()).append(' ');
        }
        return names.toString().trim();
    }

    private void sortAll(int order, List hiddenIds) {
        ((android.content.SharedPreferences) settings.store).edit().putInt("live_category_order", order)
                .putInt("vod_category_order", order).putInt("series_category_order", order)
                .putString("live_custom_order", "[\"id_b\",\"id_a\"]").putString("vod_custom_order", "[\"id_b\",\"id_a\"]")
                .putString("series_custom_order", "[\"id_b\",\"id_a\"]").commit();
        AppConfig.sortLiveCategories(hiddenIds, context, settings);
        AppConfig.sortVodCategories(hiddenIds, settings);
        AppConfig.sortSeriesCategories(hiddenIds, settings);
    }

    @Test
    public void sortsKeepFixedCategoriesFirstAndDropHiddenOnes() {
        String[] expected = {"all b C a", "all a b C", "all C b a", "all b a C"};
        for (int order = 0; order < 4; order++) {
            sortAll(order, null);
            assertEquals(expected[order], names(MyApp.liveCategories));
            assertEquals(expected[order], names(MyApp.vodCategories));
            assertEquals(expected[order], names(MyApp.seriesCategories));
        }
        sortAll(1, Arrays.asList("ID_B", "id_all"));
        assertEquals("a C", names(MyApp.liveCategories));
        assertEquals("a C", names(MyApp.vodCategories));
        assertEquals("a C", names(MyApp.seriesCategories));
    }

    @Test
    public void catchUpHoldsCategoriesWithArchivedChannels() {
        Realm.getDefaultInstance().insert(new EPGChannel("1", "One", "id_C", "u1", "1"));
        Realm.getDefaultInstance().insert(new EPGChannel("2", "Two", "id_b", "u2", "0"));
        sortAll(0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("C", names(MyApp.catchUpCategories));
    }

    @Test
    public void allowedCategoryByKeywordOrIdList() {
        AppConfig.allowedIds.clear();
        AppConfig.allowedIds.add("7");
        assertTrue(AppConfig.isAllowedCategory(settings, "7", "News"));
        assertFalse(AppConfig.isAllowedCategory(settings, "8", "xxx films"));
        ((android.content.SharedPreferences) settings.store).edit().putBoolean("keyword_filter", true).commit();
        assertTrue(AppConfig.isAllowedCategory(settings, "8", "xxx films"));
        assertFalse(AppConfig.isAllowedCategory(settings, "7", "News"));
    }
}
