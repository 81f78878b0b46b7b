package drasalix.fourk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import drasalix.fourk.app.MyApp;
import drasalix.fourk.models.AppInfoModel;
import drasalix.fourk.models.CategoryModel;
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
        TestSupport.portalUnreachable();
        TestSupport.clearDatabase();
        MyApp.catchUpCategories.clear();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return activity;
    }

    private static AppInfoModel appInfo(String json) {
        return new Gson().fromJson(json, AppInfoModel.class);
    }

    private static void clickMenu(MainActivity activity, String tag) {
        activity.menuGrid.getChildAt(activity.menuAdapter.items.indexOf(
                activity.menuAdapter.items.stream().filter(item -> item.tag.equals(tag)).findFirst().get())).performClick();
    }

    @Test
    public void startShowsDateClockMenusAndHome() {
        MainActivity activity = start();
        String today = new SimpleDateFormat("E, MMM dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
        assertEquals(today, ((TextView) activity.findViewById(R.id.textDate)).getText().toString());
        assertEquals(View.VISIBLE, activity.clockLayout.getVisibility());
        assertEquals("hh:mm a", ((TextClock) activity.findViewById(R.id.textClock)).getFormat12Hour().toString());
        assertEquals(11, activity.menuGrid.getChildCount());
        assertEquals(8, activity.iconRecycler.getChildCount());
        assertEquals(View.GONE, activity.menuView.getVisibility());
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        assertEquals(View.GONE, activity.updateIcon.getVisibility());
    }

    @Test
    public void startFollowsSettingsAndNewerVersion() {
        prefs.edit().putBoolean("hide_live", true).putBoolean("hide_vod", true).putBoolean("hide_series", true)
                .putInt("time_format", 1).putString("app_info", "{\"version\":2,\"result\":[]}")
                .putString("live_categories", "[{\"id\":\"1\",\"name\":\"News\"},{\"id\":\"2\",\"name\":\"Kids\"}]")
                .putString("live_hidden_ids", "[\"2\"]").commit();
        MainActivity activity = start();
        assertEquals(1, MyApp.liveCategories.size());
        assertEquals("News", ((CategoryModel) MyApp.liveCategories.get(0)).getName());
        assertEquals(7, activity.menuGrid.getChildCount());
        assertEquals(4, activity.iconRecycler.getChildCount());
        assertEquals("HH:mm", ((TextClock) activity.findViewById(R.id.textClock)).getFormat24Hour().toString());
        assertEquals(View.VISIBLE, activity.updateIcon.getVisibility());

        prefs.edit().putBoolean("show_clock", false).commit();
        assertEquals(View.GONE, start().clockLayout.getVisibility());
    }

    @Test
    public void menuEntriesOpenTheirSections() {
        MainActivity activity = start();
        clickMenu(activity, "films");
        assertTrue(activity.getCurrentFragment() instanceof FilmsFragment);
        clickMenu(activity, "live_tv");
        assertTrue(activity.getCurrentFragment() instanceof LiveTvPhoneFragment);
        clickMenu(activity, "catch_up");
        assertEquals("No Catch up categories", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getCurrentFragment() instanceof LiveTvPhoneFragment);
        activity.settingsLayout.performClick();
        assertTrue(activity.getCurrentFragment() instanceof SettingsFragment);

        clickMenu(activity, "account");
        DialogFragment account = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_account");
        assertTrue(((TextView) account.requireDialog().findViewById(R.id.txt_description)).getText().toString().contains("MAC Address"));

        clickMenu(activity, "exit");
        DialogFragment exit = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_exit");
        assertEquals(R.drawable.icon_exit_selected, shadowOf(activity.exitIcon.getDrawable()).getCreatedFromResId());
        exit.requireDialog().findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isAdded());
        assertEquals(R.drawable.icon_exit, shadowOf(activity.exitIcon.getDrawable()).getCreatedFromResId());

        clickMenu(activity, "exit");
        View yes = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_exit")).requireDialog().findViewById(R.id.btn_ok);
        TestSupport.assertExits(yes::performClick);

        clickMenu(activity, "playlists");
        assertEquals(PlaylistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        clickMenu(activity, "reload");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_loader).getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletGetsTheTabletLiveTv() {
        MainActivity activity = start();
        clickMenu(activity, "live_tv");
        assertTrue(activity.getCurrentFragment() instanceof LiveTvTabletFragment);
    }

    public static class KeyTakingSection extends LiveTvFragment {
        @Override
        public boolean handleKeyEvent(KeyEvent event) {
            return event.getKeyCode() == KeyEvent.KEYCODE_0;
        }
    }

    @Test
    public void keysAndBack() {
        MainActivity activity = start();
        KeyEvent left = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        assertFalse(activity.dispatchKeyEvent(left));
        activity.leftKeyOpensMenu = true;
        assertTrue(activity.dispatchKeyEvent(left));
        assertTrue(activity.menuVisible);
        assertTrue(activity.dispatchKeyEvent(left));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertFalse(activity.menuVisible);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(activity.menuVisible);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.menuVisible);
        activity.searchSelected = true;
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        activity.edgeItemSelected = true;
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));

        activity.onBackPressed();
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        KeyTakingSection section = new KeyTakingSection();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("tag", "live_tv");
        section.setArguments(args);
        activity.selectTag("live_tv", section);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0)));
        activity.onBackPressed();
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void subscriptionCheck() throws Exception {
        String playlist = TestSupport.server().url + "/get.php?username=demo&password=secret";
        TestSupport.portalUnreachable();
        MainActivity activity = start();
        String ends = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 3 * 86400000L));
        for (String state : new String[]{"\"active\":true", "\"active\":false,\"expiredDate\":\"" + ends + "\""}) {
            MyApp.liveCategories.clear();
            activity.appInfo = appInfo("{" + state + ",\"result\":[{\"id\":\"1\",\"name\":\"P\",\"url\":\"" + playlist + "\"}]}");
            activity.checkSubscription(activity.appInfo);
            TestSupport.waitFor(() -> MyApp.liveCategories.size() == 2);
        }

        activity.checkSubscription(appInfo("{\"active\":true,\"result\":[]}"));
        assertEquals("No playlist yet. Please add one.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_description)).getText().toString());

        TestSupport.assertExits(() -> activity.checkSubscription(appInfo("{\"active\":false,\"expiredDate\":\"2020-01-01\",\"result\":[]}")));
        assertEquals("Your account has expired", ShadowToast.getTextOfLatestToast());

        activity.appInfo = null;
        activity.loadAppContent();
        assertEquals(PlaylistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
