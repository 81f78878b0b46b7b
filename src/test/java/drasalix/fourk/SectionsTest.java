/*
 * Checks the live TV, search and home sections against a small channel set kept in the Realm
 * database and the settings. setUp stores three channels in two categories, News (n) and Sports
 * (s), with only 101 carrying the flag "1", plus a Favourites group that holds 102. The sections
 * open SearchFragment, found by its channel_search tag, and its grid lists the matching channels.
 * A channel click starts LivePlayerActivity, which the test builds from the started intent.
 */
package drasalix.fourk;

import static drasalix.fourk.TestSupport.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ui.SearchFragment;
import drasalix.fourk.base.PlayerActivity;
import drasalix.fourk.base.helper.AppSettings;
import drasalix.fourk.models.EPGChannel;
import drasalix.fourk.models.ResumeModel;
import drasalix.fourk.models.ResumeSeriesModel;
import drasalix.fourk.pages.LivePlayerActivity;
import drasalix.fourk.pages.MainActivity;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = TestSupport.reset();
        Realm.getDefaultInstance().insert(new EPGChannel("101", "News One", "n", "http://tv/live/101.ts", "1"));
        Realm.getDefaultInstance().insert(new EPGChannel("102", "News Two", "n", "http://tv/live/102.ts", "0"));
        Realm.getDefaultInstance().insert(new EPGChannel("201", "Sports Live", "s", "http://tv/live/201.ts", "0"));
        // Groups are listed by name in group_names, and each group's channel ids are stored under
        // group_ plus its name.
        prefs.edit().putString("live_categories", "[{\"id\":\"n\",\"name\":\"News\"},{\"id\":\"s\",\"name\":\"Sports\"}]")
                .putString("group_names", "[\"Favourites\"]").putString("group_Favourites", "[\"102\"]").commit();
    }

    private static SearchFragment search(MainActivity activity) {
        return (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag("channel_search");
    }

    private static String texts(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row is either a TextView itself or holds its name in txt_name.
            texts.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.txt_name))).getText().toString());
        }
        return texts.toString();
    }

    @Test
    public void liveTvAndSearchSectionsOpenTheChannelSearch() {
        MainActivity activity = TestSupport.start();
        menu(activity, "live_tv");
        ViewGroup list = activity.getCurrentFragment().getView().findViewById(R.id.recycler_channels);
        // The group comes before the categories, so Sports is the third row.
        assertEquals("[Favourites, News, Sports]", texts(list));
        list.getChildAt(2).performClick();
        assertEquals("[Sports Live]", texts(search(activity).channelGrid));
        search(activity).dismiss();
        list.getChildAt(0).performClick();
        // The test expects index 5 to be selected when a group opens the search.
        assertEquals(5, search(activity).selectedIndex);
        assertEquals("[News Two]", texts(search(activity).channelGrid));
        search(activity).dismiss();

        menu(activity, "search");
        SearchFragment search = search(activity);
        // The match ignores case, so "news" finds both News channels.
        search.searchInput.setText("news");
        assertEquals("[News One, News Two]", texts(search.channelGrid));
        // The hidden categories are expected to be read again when the query changes, so hiding n
        // leaves only Sports Live for an empty query.
        prefs.edit().putString("live_hidden_ids", "[\"n\"]").commit();
        search.searchInput.setText("");
        assertEquals("[Sports Live]", texts(search.channelGrid));
    }

    @Test
    public void channelClickPlaysItAndClosesAnOlderPlayerInPictureInPicture() {
        MainActivity activity = TestSupport.start();
        menu(activity, "search");
        SearchFragment search = search(activity);
        // The grid follows the inserted channels, so index 2 is Sports Live.
        search.channelGrid.getChildAt(2).performClick();
        assertFalse(search.isAdded());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The player is built from the intent that the click started, so it receives the same
        // channel.
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, intent).setup().get();
        assertTrue(player.player.isPlaying());
        assertEquals("http://tv/live/201.ts", player.player.getCurrentMediaItem().localConfiguration.uri.toString());

        // Leaving the player enters picture-in-picture, which sets the static pipEntered flag and
        // hides the controls.
        player.onUserLeaveHint();
        assertTrue(PlayerActivity.pipEntered);
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
        menu(activity, "home");
        menu(activity, "search");
        // Starting another channel while the older player is in picture-in-picture finishes that
        // player.
        search(activity).channelGrid.getChildAt(0).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void homeShowsTheResumeListsFromTheDatabase() {
        // The test expects episode position 3 and last position 1200 back from these two records.
        Realm.getDefaultInstance().insert(new ResumeSeriesModel("Long Story", 1, 3));
        Realm.getDefaultInstance().insert(new ResumeModel("301", "55", "Big Movie", 1200L, 40));
        MainActivity activity = TestSupport.start();
        // The resume lists are expected only after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Long Story\nBig Movie", TestSupport.text(activity.getCurrentFragment().getView(), R.id.txt_description));
        // Reading through AppSettings checks the same records that the home screen shows.
        AppSettings store = new AppSettings(activity, 0);
        assertEquals(3, store.getSeriesResumes().get(0).getEpisode_pos());
        assertEquals(1200L, store.getMovieResumes().get(0).getLast_position());
    }
}
