/*
 * Checks MainActivity's start-up screen, menu, key handling and subscription check under
 * Robolectric. Each test stores its settings first, and start() then builds the activity and runs
 * the main looper briefly, because the activity reads those settings while it starts. reset()
 * leaves the portal unreachable, so the activity's own sign-in fails quickly and the tests drive
 * menus, keys and checkSubscription by hand.
 */
package drasalix.fourk;

import static drasalix.fourk.TestSupport.menu;
import static drasalix.fourk.TestSupport.start;
import static drasalix.fourk.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextClock;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import drasalix.fourk.app.MyApp;
import drasalix.fourk.models.AppInfoModel;
import drasalix.fourk.pages.MainActivity;
import drasalix.fourk.pages.playlist.PlaylistActivity;
import films.FilmsFragment;
import home.HomeFragment;
import livetv.LiveTvFragment;
import livetv.LiveTvPhoneFragment;
import livetv.LiveTvTabletFragment;
import settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = TestSupport.reset();
        // catchUpCategories is a static list that reset() leaves alone, so it is cleared here to
        // keep one test's categories out of the next.
        MyApp.catchUpCategories.clear();
    }

    private static boolean key(MainActivity activity, int keyCode) {
        // Only the key-down half is sent, and the result is whether the activity consumed it.
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private static String startedActivity(MainActivity activity) {
        // Each call takes the next queued start intent. With none queued, getComponent is called
        // on null and throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startShowsDateClockMenusAndHome() {
        // A stored version of 1 is expected to leave the update icon gone, and the next test
        // stores 2 and expects it visible.
        prefs.edit().putString("app_info", "{\"version\":1}").commit();
        MainActivity activity = start();
        // The test formats today's date with the same pattern, so the expectation follows the
        // default locale.
        assertEquals(new SimpleDateFormat("E, MMM dd", Locale.getDefault()).format(new Date()), text(activity.drawerLayout, R.id.textDate));
        assertEquals("hh:mm a", ((TextClock) activity.findViewById(R.id.textClock)).getFormat12Hour().toString());
        // With nothing hidden, the full menu has 11 entries and the icon strip has 8. Hiding the
        // three sections in the next test takes four from each, leaving 7 and 4.
        assertEquals(11, activity.menuGrid.getChildCount());
        assertEquals(8, activity.iconRecycler.getChildCount());
        assertEquals(View.GONE, activity.menuView.getVisibility());
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        assertEquals(View.GONE, activity.updateIcon.getVisibility());
    }

    @Test
    public void startFollowsSettingsHiddenCategoriesAndNewerVersion() {
        // time_format 1 is expected to switch the clock to the 24-hour HH:mm form, and hiding id 2
        // leaves only News among the live categories.
        prefs.edit().putBoolean("hide_live", true).putBoolean("hide_vod", true).putBoolean("hide_series", true)
                .putInt("time_format", 1).putString("app_info", "{\"version\":2,\"result\":[]}")
                .putString("live_categories", "[{\"id\":\"1\",\"name\":\"News\"},{\"id\":\"2\",\"name\":\"Kids\"}]")
                .putString("live_hidden_ids", "[\"2\"]").commit();
        MainActivity activity = start();
        assertEquals(1, MyApp.liveCategories.size());
        assertEquals(7, activity.menuGrid.getChildCount());
        assertEquals(4, activity.iconRecycler.getChildCount());
        assertEquals("HH:mm", ((TextClock) activity.findViewById(R.id.textClock)).getFormat24Hour().toString());
        assertEquals(View.VISIBLE, activity.updateIcon.getVisibility());
        // The setting is read at start, so a second, new activity is built to show the clock gone.
        prefs.edit().putBoolean("show_clock", false).commit();
        assertEquals(View.GONE, start().clockLayout.getVisibility());
    }

    @Test
    public void menuEntriesOpenTheirSections() {
        MainActivity activity = start();
        menu(activity, "films");
        assertTrue(activity.getCurrentFragment() instanceof FilmsFragment);
        menu(activity, "live_tv");
        assertTrue(activity.getCurrentFragment() instanceof LiveTvPhoneFragment);
        // catchUpCategories was cleared in setUp, so the catch-up entry only shows a toast and
        // keeps the current section.
        menu(activity, "catch_up");
        assertEquals("No Catch up categories", ShadowToast.getTextOfLatestToast());
        // Settings opens from its own layout, not from the menu grid.
        activity.settingsLayout.performClick();
        assertTrue(activity.getCurrentFragment() instanceof SettingsFragment);

        menu(activity, "account");
        // Dialogs are found by their fragment tags, and the account dialog is expected to show the
        // MAC address line.
        DialogFragment account = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_account");
        assertTrue(text(account.getView(), R.id.txt_description).startsWith("MAC Address: "));

        menu(activity, "exit");
        DialogFragment exit = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_exit");
        // While the exit dialog is showing, the exit icon uses its selected drawable, and
        // cancelling restores the plain one.
        assertEquals(R.drawable.icon_exit_selected, shadowOf(activity.exitIcon.getDrawable()).getCreatedFromResId());
        exit.getView().findViewById(R.id.btn_cancel).performClick();
        // Idling lets the posted dismissal finish before isAdded is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(exit.isAdded());
        assertEquals(R.drawable.icon_exit, shadowOf(activity.exitIcon.getDrawable()).getCreatedFromResId());
        menu(activity, "exit");
        View yes = activity.getSupportFragmentManager().findFragmentByTag("fragment_exit").getView().findViewById(R.id.btn_ok);
        // Confirming the exit calls System.exit, which assertExits turns into an exception.
        TestSupport.assertExits(yes::performClick);

        menu(activity, "playlists");
        assertEquals(PlaylistActivity.class.getName(), startedActivity(activity));
        // Reload is expected to show the loader and to finish this activity.
        menu(activity, "reload");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_loader).getVisibility());
        assertTrue(activity.isFinishing());
    }

    /**
     * The sw600dp qualifier gives a tablet-sized smallest width, which is expected to select the
     * tablet live TV fragment.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletGetsTheTabletLiveTv() {
        MainActivity activity = start();
        menu(activity, "live_tv");
        assertTrue(activity.getCurrentFragment() instanceof LiveTvTabletFragment);
    }

    @Test
    public void keysAndBack() {
        MainActivity activity = start();
        // By default the left key is not consumed. Once leftKeyOpensMenu is set, left opens the
        // menu, and a second press keeps it open instead of toggling it.
        assertFalse(key(activity, KeyEvent.KEYCODE_DPAD_LEFT));
        activity.leftKeyOpensMenu = true;
        assertTrue(key(activity, KeyEvent.KEYCODE_DPAD_LEFT) && activity.menuVisible);
        assertTrue(key(activity, KeyEvent.KEYCODE_DPAD_LEFT) && activity.menuVisible);
        // Right and back close the menu, and the menu key opens it.
        assertTrue(key(activity, KeyEvent.KEYCODE_DPAD_RIGHT) && !activity.menuVisible);
        assertTrue(key(activity, KeyEvent.KEYCODE_MENU) && activity.menuVisible);
        assertTrue(key(activity, KeyEvent.KEYCODE_BACK) && !activity.menuVisible);
        activity.searchSelected = true;
        activity.edgeItemSelected = true;
        // With both flags set, up and down are expected to be consumed. Because of &&, down is
        // sent only if up was consumed.
        assertTrue(key(activity, KeyEvent.KEYCODE_DPAD_UP) && key(activity, KeyEvent.KEYCODE_DPAD_DOWN));

        // Back from the home section is expected to neither leave home nor finish the activity.
        activity.onBackPressed();
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        // This stub section consumes only the 0 key, which shows that key events are passed on to
        // the current fragment's handleKeyEvent.
        LiveTvFragment section = new LiveTvFragment() {
            @Override
            public boolean handleKeyEvent(KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_0;
            }
        };
        Bundle args = new Bundle();
        args.putString("tag", "live_tv");
        section.setArguments(args);
        activity.selectTag("live_tv", section);
        assertTrue(key(activity, KeyEvent.KEYCODE_0));
        // Back from another section returns to home, and the activity is not finished, as the last
        // assertion checks.
        activity.onBackPressed();
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void subscriptionCheck() throws Exception {
        String playlist = TestSupport.server().url + "/get.php?username=demo&password=secret";
        // server() pointed portal.url at the server, and this reset() points it back at a closed
        // port. The start's own sign-in therefore fails fast, while the playlist URL above still
        // reaches the server.
        TestSupport.reset();
        MainActivity activity = start();
        activity.appInfo = new Gson().fromJson("{\"active\":true,\"result\":[{\"id\":\"1\",\"url\":\"" + playlist + "\"}]}", AppInfoModel.class);
        // An active account with one playlist loads its content, and two live categories arrive
        // from the server.
        activity.checkSubscription(activity.appInfo);
        TestSupport.waitFor(() -> MyApp.liveCategories.size() == 2);
        // An active account with no result list gets the add-a-playlist dialog instead.
        activity.checkSubscription(new Gson().fromJson("{\"active\":true}", AppInfoModel.class));
        assertEquals("No playlist yet. Please add one.", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.txt_description));

        // Ending within a week: the content loads, but the portal's placeholder playlist is refused.
        String ends = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 3 * 86400000L));
        // 3 * 86400000 ms is three days ahead. With the id "0", the test expects PlaylistActivity
        // to start and this activity to finish.
        activity.appInfo = new Gson().fromJson("{\"expiredDate\":\"" + ends + "\",\"result\":[{\"id\":\"0\",\"url\":\"" + playlist + "\"}]}", AppInfoModel.class);
        activity.checkSubscription(activity.appInfo);
        assertEquals(PlaylistActivity.class.getName(), startedActivity(activity));
        assertTrue(activity.isFinishing());
        activity.appInfo = null;
        // With no app info at all, loading the content is also expected to send the user to
        // PlaylistActivity.
        activity.loadAppContent();
        assertEquals(PlaylistActivity.class.getName(), startedActivity(activity));
    }
}
