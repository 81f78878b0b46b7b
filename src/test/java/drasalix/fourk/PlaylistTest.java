/*
 * Exercises PlaylistActivity's add and edit forms and MainActivity's playlist loading against
 * StandInServer. It checks what the activity lists, what is saved in the settings and what the
 * server records. playlists() seeds the stored app info and starts the activity into the shared
 * field that submit, noConnection and kept use, so it must run first. A success is confirmed
 * through the success dialog, and a failure through the no_connection dialog, whose buttons retry
 * or cancel.
 */
package drasalix.fourk;

import static drasalix.fourk.TestSupport.names;
import static drasalix.fourk.TestSupport.text;
import static drasalix.fourk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.ui.AddPlaylistFragment;
import dialogs.SuccessDialog;
import drasalix.fourk.app.MyApp;
import drasalix.fourk.base.helper.AppSettings;
import drasalix.fourk.models.AppInfoModel;
import drasalix.fourk.pages.MainActivity;
import drasalix.fourk.pages.playlist.PlaylistActivity;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    private StandInServer server;
    private SharedPreferences prefs;
    private PlaylistActivity activity;

    @Before
    public void setUp() throws Exception {
        prefs = TestSupport.reset();
        // server() runs after reset(), so portal.url points at the server in these tests.
        server = TestSupport.server();
    }

    private PlaylistActivity playlists(String json) {
        // The JSON becomes the contents of the result array, so an empty string gives an empty
        // list.
        prefs.edit().putString("app_info", "{\"active\":true,\"result\":[" + json + "]}").commit();
        return activity = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
    }

    private AddPlaylistFragment submit(int button, int tab, String url, String username, String password) {
        // The button opens the add_playlist form. Tab 0 is the username-and-password form, and tab
        // 1 is the single-link form, where the username field is expected to be gone.
        activity.findViewById(button).performClick();
        AddPlaylistFragment form = (AddPlaylistFragment) activity.getSupportFragmentManager().findFragmentByTag("add_playlist");
        form.tabLayout.getChildAt(tab).performClick();
        form.urlInput.setText(url);
        form.usernameInput.setText(username);
        form.passwordInput.setText(password);
        form.addButton.performClick();
        // The form is returned so a test can retry with changed fields or dismiss it after a
        // failure.
        return form;
    }

    private static void confirmSuccess() throws InterruptedException {
        // The dialog appears only after the server answers, so the wait polls until a showing
        // SuccessDialog is the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Playlist uploaded successfully", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.txt_description));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    private View noConnection() throws InterruptedException {
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The failure fragment is added only once the answer comes in from the network, so the
        // helper waits for it.
        waitFor(() -> fragments.findFragmentByTag("no_connection") != null);
        View view = fragments.findFragmentByTag("no_connection").getView();
        assertEquals("Please check your internet connection", text(view, R.id.txt_description));
        return view;
    }

    private List<AppInfoModel.UrlModel> kept() {
        // Reads the list straight from the saved settings, so it checks what was persisted rather
        // than what the adapter shows.
        return new AppSettings(activity, 0).getAppInfo().getResult();
    }

    @Test
    public void startSignsInAndTheRefusalEndsTheRun() {
        // The server is expected to refuse the sign-in, and the app then shows a toast and calls
        // System.exit.
        TestSupport.assertExits(() -> {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> false);
        });
        assertEquals("Your account has expired", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addPlaylistsInEachMode() throws Exception {
        playlists("");
        // Clearing after the start removes the seeded app info, so kept() below sees only the
        // playlists this test saves.
        prefs.edit().clear().commit();
        String[][] incomplete = {{"", "demo", "secret", "Please enter the URL"}, {server.url, "", "secret", "Please enter the username"},
                {server.url, "demo", "", "Please enter the password"}};
        for (String[] form : incomplete) {
            // Each incomplete form is refused with its own toast. Dismissing the form lets the
            // next submit open a new one.
            submit(R.id.btn_add, 0, form[0], form[1], form[2]).dismiss();
            assertEquals(form[3], ShadowToast.getTextOfLatestToast());
        }

        // The server turns these credentials down, so the no_connection dialog appears. Changing
        // the password in the still-open form and pressing retry sends the request again.
        AddPlaylistFragment form = submit(R.id.btn_add, 0, server.url, "a&b", "wrong");
        View retry = noConnection().findViewById(R.id.btn_ok);
        form.passwordInput.setText("c d=");
        retry.performClick();
        confirmSuccess();
        assertFalse(form.isAdded());
        // No name was entered, so the first playlist is expected to be named Playlist1.
        assertEquals("Playlist1", activity.adapter.items.get(0).name);

        String credentialsLink = server.url.replace("http://", "http://demo:secret@") + "/all.m3u";
        for (String link : new String[]{server.url + "/all.m3u", credentialsLink}) {
            assertEquals(View.GONE, submit(R.id.btn_add, 1, link, "", "").usernameInput.getVisibility());
            confirmSuccess();
        }
        assertEquals(3, activity.adapter.items.size());
        // The credentials form saves a built URL: a&b becomes a%26b, c d= becomes c%20d%3D, and
        // output=ts&type=m3u_plus is added.
        assertEquals(server.url + "/get.php?username=a%26b&password=c%20d%3D&output=ts&type=m3u_plus", kept().get(0).getUrl());
        // The link form sends the link to the server as given, credentials included.
        assertEquals(credentialsLink, server.playlists.get(kept().get(2).getId()).get("url").getAsString());

        // A non-URL, a get.php link without a password and an address where nothing listens each
        // end in no_connection. Cancelling and dismissing each one leaves the saved list at three.
        for (String link : new String[]{"no link", server.url + "/get.php?username=demo", TestSupport.closedPortUrl() + "/all.m3u"}) {
            form = submit(R.id.btn_add, 1, link, "", "");
            noConnection().findViewById(R.id.btn_cancel).performClick();
            form.dismiss();
        }
        assertEquals(3, kept().size());
    }

    @Test
    public void editPlaylistKeepsItsId() throws Exception {
        String url = server.url + "/get.php?username=a%26b&password=c%20d%3D&output=ts&type=m3u_plus";
        // The second row, id 7, holds the built URL from above. Editing must split it back into
        // the server address, the decoded username a&b, the password c d= and the name Old.
        playlists("{\"id\":\"8\",\"name\":\"Other\",\"url\":\"http://h/a.m3u\"},{\"id\":\"7\",\"name\":\"Old\",\"url\":\"" + url + "\"}");
        ((android.view.ViewGroup) activity.findViewById(R.id.recycler_channels)).getChildAt(1).requestFocus();
        activity.findViewById(R.id.btn_edit).performClick();
        AddPlaylistFragment form = (AddPlaylistFragment) activity.getSupportFragmentManager().findFragmentByTag("add_playlist");
        assertEquals(server.url + " a&b c d= Old", form.urlInput.getText() + " " + form.usernameInput.getText() + " "
                + form.passwordInput.getText() + " " + form.nameInput.getText());
        form.nameInput.setText("New");
        form.addButton.performClick();
        confirmSuccess();
        // The edit replaces the entry in place: the count stays at 2, id 7 stays second, and the
        // server's record for 7 takes the new name.
        assertEquals(2, kept().size());
        assertEquals("7 New", kept().get(1).getId() + " " + kept().get(1).getName());
        assertEquals("New", server.playlists.get("7").get("name").getAsString());
    }

    @Test
    public void reloadLoadsThePlaylistAndAFailedLoadSaysSo() throws Exception {
        String playlist = server.url + "/get.php?username=demo&password=secret";
        prefs.edit().putString("app_info", "{\"active\":true,\"result\":[{\"id\":\"1\",\"url\":\"" + playlist + "\"}]}").commit();
        // reset() does not clear the settings, so the stored playlist survives. portal.url moves
        // to a closed port, so the sign-in fails quickly.
        TestSupport.reset();
        MainActivity main = TestSupport.start();
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 1);
        TestSupport.menu(main, "reload");
        // The loader hides once loading ends, and the side menu is then back on home.
        waitFor(() -> main.findViewById(R.id.image_loader).getVisibility() == View.GONE);
        assertEquals("home", main.sideAdapter.selectedTag);
        // The server's playlist is expected to give two live categories, one film category, one
        // series category and one catch-up category, plus three channels in the database.
        assertEquals("[News, Sports][Action Movies][Drama Series][News]", names(MyApp.liveCategories)
                + names(MyApp.vodCategories) + names(MyApp.seriesCategories) + names(MyApp.catchUpCategories));
        assertEquals(3, AppSettings.getDatabase(main).searchChannels(null, "", true, 0, false).size());

        AppInfoModel.UrlModel unreachable = new AppInfoModel.UrlModel();
        // A playlist URL on a closed port is expected to raise a second dialog once the load
        // fails.
        unreachable.setUrl(TestSupport.closedPortUrl() + "/get.php");
        main.openUrl(unreachable);
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
    }
}
