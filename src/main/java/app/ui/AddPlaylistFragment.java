/*
 * Shows a full-screen dialog where the user enters a playlist either as a server address plus
 * username and password or as a single M3U link. When editing an existing entry, it splits the
 * stored URL back into those fields. The add button leads to submitPlaylist, which validates the
 * form, builds the final URL and starts a network request through a PlaylistSubmitCallback that
 * holds this fragment as its listener. onPlaylistResult then either stores the playlist in the
 * shared app-info list and shows a success dialog, or shows a no-connection dialog.
 * useCredentials, editIndex and playlists are the state these steps share, and
 * updateFieldVisibility has to be called whenever useCredentials changes so the labels and inputs
 * match it.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import actions.RetryListener;
import callbacks.CrashLogTask;
import callbacks.PlaylistResultListener;
import callbacks.PlaylistSubmitCallback;
import callbacks.UrlResponseCallback;
import crash.CrashReporter;
import crashcore.CrashCore;
import dialogs.DialogButtonListener;
import dialogs.SuccessDialog;
import handlers.DismissListener;
import network.ApiClient;
import drasalix.fourk.R;
import drasalix.fourk.base.helper.AppSettings;
import drasalix.fourk.base.helper.AppUtils;
import drasalix.fourk.models.AppInfoModel;
import drasalix.fourk.models.DataRequestBody;
import drasalix.fourk.models.WordModels;
import storage.AppInfoStore;

/**
 * Handles only the add button through onClick, since cancel has its own listener, and receives the
 * outcome of a submission through onPlaylistResult.
 */
public class AddPlaylistFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener, PlaylistResultListener {

    // Fields
    public Context context;
    public DialogHandler dialogHandler;
    public AppSettings prefsHelper;
    public WordModels words = new WordModels();
    public EditText nameInput, urlInput, usernameInput, passwordInput;
    public Button addButton;
    public TextView macAddressValue, macAddressLabel, listNameLabel, urlLabel, usernameLabel, passwordLabel, titleView;
    public TabLayout tabLayout;
    public AppInfoModel appInfo;
    public List<AppInfoModel.UrlModel> playlists = new ArrayList<>();
    /**
     * -1 means add mode; any other value is the position in playlists that onCreateView reads from
     * and onPlaylistResult replaces, so it must be a valid index before the view is created.
     */
    public int editIndex = -1;

    /**
     * Filled in by submitPlaylist; playlistId stays empty for a new entry and takes the edited
     * entry's id in edit mode.
     */
    public String playlistName = "",playlistType = "general",username = "", password = "",playlistId = "",url = "";
    /**
     * Starts true, so a new dialog opens in the address, username and password layout.
     */
    public boolean useCredentials = true;

    public AddPlaylistFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A no-title full-screen theme makes the dialog cover the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Init Fragment
        View rootView = inflater.inflate(R.layout.fragment_add_playlist, container, false);
        prefsHelper = new AppSettings(requireContext(), 0);
        words = AppUtils.getWords(requireContext());
        // Without saved app info a fresh model is used and playlists stays the empty ArrayList, so
        // add mode can still append to it.
        appInfo = prefsHelper.getAppInfo();
        if (appInfo != null) {
            playlists = appInfo.getResult();
        } else {
            appInfo = new AppInfoModel();
        }
        titleView = rootView.findViewById(R.id.txt_name);
        macAddressValue = rootView.findViewById(R.id.txt_mac_address);
        macAddressLabel = rootView.findViewById(R.id.str_mac_address);
        listNameLabel = rootView.findViewById(R.id.str_list_name);
        urlLabel = rootView.findViewById(R.id.str_url);
        usernameLabel = rootView.findViewById(R.id.str_username);
        passwordLabel = rootView.findViewById(R.id.str_password);

        nameInput = rootView.findViewById(R.id.et_name);
        urlInput = rootView.findViewById(R.id.et_url);
        usernameInput = rootView.findViewById(R.id.et_username);
        passwordInput = rootView.findViewById(R.id.et_password);

        addButton = rootView.findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        Button cancelButton = rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(0, this));

        titleView.setText(words.getAdd_playlist());

        // Setup Tab Layout
        tabLayout = rootView.findViewById(R.id.ly_options);
        // Tab order is fixed here: Xtreme codes at position 0, M3U at position 1, which is what
        // TabSelectListener sees.
        TabLayout.Tab tab = tabLayout.newTab()
                .setText(words.getXtreme_codes());
        tabLayout.addTab(tab);
        tab = tabLayout.newTab()
                .setText(words.getAdd_m3u());
        tabLayout.addTab(tab);

        // Tab selection listener
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        addButton.setText(words.getAdd_playlist());
        cancelButton.setText(words.getCancel());
        macAddressValue.setText(prefsHelper.getMacAddress());
        macAddressLabel.setText(words.getMac_address());
        listNameLabel.setText(words.getPlaylist_name());

        // Edit mode - pre-populate fields
        if (editIndex != -1) {
            // A stored URL containing both "username" and "password" is split into three fields;
            // any other URL goes whole into the URL field with the M3U layout.
            if (playlists.get(editIndex).getUrl().contains("username") && playlists.get(editIndex).getUrl().contains("password")) {
                useCredentials = true;

                String baseUrl = "";
                String editUrl = playlists.get(editIndex).getUrl().replaceAll(" ", "");
                try {
                    URL aURL = new URL(editUrl.trim());
                    baseUrl = aURL.getProtocol() + "://" + aURL.getAuthority();
                } catch (Exception e) {
                    // Field stays empty if the url can't be parsed
                }
                urlInput.setText(baseUrl);

                String editUsername = "";
                editUrl = playlists.get(editIndex).getUrl().replaceAll(" ", "");
                try {
                    URL aURL = new URL(editUrl.trim());
                    String[] params = aURL.getQuery() == null ? new String[0] : aURL.getQuery().split("&");
                    // The username is taken from the first query parameter and the password from
                    // the second, by position rather than by name, matching the order
                    // submitPlaylist writes them.
                    editUsername = Uri.decode(params[0].split("=")[1]);
                } catch (Exception e) {
                    // Field stays empty if the url can't be parsed
                }
                usernameInput.setText(editUsername);

                String editPassword = "";
                editUrl = playlists.get(editIndex).getUrl().replaceAll(" ", "");
                try {
                    URL aURL = new URL(editUrl.trim());
                    String[] params = aURL.getQuery() == null ? new String[0] : aURL.getQuery().split("&");
                    editPassword = Uri.decode(params[1].split("=")[1]);
                } catch (Exception e) {
                    // Field stays empty if the url can't be parsed
                }
                passwordInput.setText(editPassword);

            } else {
                useCredentials = false;
                urlInput.setText(playlists.get(editIndex).getUrl());
            }

            nameInput.setText(playlists.get(editIndex).getName());
            // Keeping the stored id lets an update submit with the same id instead of creating a
            // new one.
            playlistId = playlists.get(editIndex).getId();
            addButton.setText(words.getStr_update_playlist());
            titleView.setText(words.getStr_edit_playlist());
        }

        // Update label visibility based on credentials requirement
        updateFieldVisibility();

        // Key listener
        requireDialog().setOnKeyListener(new KeyListener(this, 0));

        return rootView;
    }

    /**
     * Validates the form, builds url and picks one of three request paths. On a URL that can't be
     * parsed, the method reports it and calls onUrlChecked(false) without sending anything;
     * newPlaylistId is carried through the callback.
     */
    public final void submitPlaylist(String newPlaylistId) {
        playlistType = "general";

        // Reset credentials
        username = "";
        password = "";

        if (nameInput.getText().toString().isEmpty()) {
            // An empty name becomes "Playlist" plus the next count; with 2 saved playlists it is
            // "Playlist3", written back into the input so the read below picks it up.
            playlistName = "Playlist" + (playlists.size() + 1);
            nameInput.setText(playlistName);
        }
        playlistName = nameInput.getText().toString();

        // An empty URL stops here with a toast, before any request is built.
        if (urlInput.getText().toString().isEmpty()) {
            Toast.makeText(context, words.getPut_m3u_link(), Toast.LENGTH_SHORT).show();
            return;
        }
        url = urlInput.getText().toString().trim();

        // Credentials entered in separate fields
        if (useCredentials) {
            playlistType = "general";
            if (usernameInput.getText().toString().isEmpty()) {
                Toast.makeText(context, words.getPut_username(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (passwordInput.getText().toString().isEmpty()) {
                Toast.makeText(context, words.getPut_password(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Get username and password from separate fields
            username = usernameInput.getText().toString().trim();
            password = passwordInput.getText().toString().trim();
            // Append credentials to URL
            url = (url + "/get.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&output=ts&type=m3u_plus").trim();
        }

        // One callback serves every path, both for the network response and for the direct failure
        // call.
        PlaylistSubmitCallback submitCallback = new PlaylistSubmitCallback(this, 2, newPlaylistId);

        // If URL already has credentials embedded
        if (url.contains("username")) {
            String baseUrl = "";
            String loginUsername = "";
            String loginPassword = "";
            try {
                URL aURL = new URL(url.trim());
                baseUrl = aURL.getProtocol() + "://" + aURL.getAuthority();
                // Get url query parameters
                String[] params = aURL.getQuery() == null ? new String[0] : aURL.getQuery().split("&");
                if (params[0] != null) {
                    loginUsername = Uri.decode(params[0].split("=")[1]);
                }
                loginPassword = Uri.decode(params[1].split("=")[1]);
            } catch (MalformedURLException | ArrayIndexOutOfBoundsException e) {
                // On an unparsable URL or query, the URL is sent to the crash reporter and failure is
                // signalled through the result callback before returning.
                CrashCore crashCore = CrashReporter.getInstance().core;
                crashCore.worker.queue.submit(new CrashLogTask(crashCore, 14, url));
                submitCallback.onUrlChecked(false);
                return;
            }
            // Authentication goes to the scheme-and-authority base only, with the decoded
            // credentials.
            ApiClient.getService(baseUrl)
                    .authenticate(loginUsername, loginPassword)
                    .enqueue(new UrlResponseCallback(submitCallback, 1));
        }
        // Credentials are read from the url by the helper
        else if (AppUtils.hasCredentials(url)) {
            // For URLs where AppUtils.hasCredentials finds credentials in another form, only the
            // base address is parsed here and the username and password come from the AppUtils
            // getters.
            String baseUrl = "";
            String loginUsername = "";
            String loginPassword = "";
            try {
                URL aURL = new URL(url.trim());
                baseUrl = aURL.getProtocol() + "://" + aURL.getAuthority();
                loginUsername = AppUtils.getUsername(url);
                loginPassword = AppUtils.getPassword(url);
            } catch (MalformedURLException e) {
                CrashCore crashCore = CrashReporter.getInstance().core;
                crashCore.worker.queue.submit(new CrashLogTask(crashCore, 14, url));
                submitCallback.onUrlChecked(false);
                return;
            }
            ApiClient.getService(baseUrl)
                    .authenticate(loginUsername, loginPassword)
                    .enqueue(new UrlResponseCallback(submitCallback, 1));
        }
        // Else request the base url
        else {
            // A link without credentials is only checked at its scheme and authority; the rest of
            // its path isn't requested.
            String baseUrl = "";
            try {
                URL aURL = new URL(url.trim());
                baseUrl = aURL.getProtocol() + "://" + aURL.getAuthority();
            } catch (MalformedURLException e) {
                CrashCore crashCore = CrashReporter.getInstance().core;
                crashCore.worker.queue.submit(new CrashLogTask(crashCore, 14, url));
                submitCallback.onUrlChecked(false);
                return;
            }
            ApiClient.getService(baseUrl)
                    .checkUrl(baseUrl)
                    .enqueue(new UrlResponseCallback(submitCallback, 0));
        }
    }

    @Override
    public final void onPlaylistResult(DataRequestBody response, int type) {

        // A non-null response is saved; the stored id, name and URL come from the response,
        // trimmed, not from the input fields.
        if (response != null) {
            try {
                AppInfoModel.UrlModel urlModel = new AppInfoModel.UrlModel();
                urlModel.setId(response.getId());
                urlModel.setName(response.getName().trim());
                urlModel.setUrl(response.getUrl().trim());
                // Edit mode replaces the entry in place, so it keeps its position; add mode
                // appends.
                if (editIndex != -1) {
                    playlists.set(editIndex, urlModel);
                } else {
                    playlists.add(urlModel);
                }
                // The list is written back into appInfo before both stores, so the settings copy
                // and AppInfoStore receive the same updated list.
                appInfo.setResult(playlists);

                // Save App Info
                prefsHelper.setAppInfo(appInfo);
                AppInfoStore.save(appInfo, requireContext());
                showSuccessDialog();
            } catch (Exception e) {
                // Playlist is not saved on error
            }
            return;
        }
        // A null response is treated as a connection failure.
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looking up the tag avoids stacking a second dialog; an existing one is shown again
        // inside a back-stack transaction.
        Fragment existing = fragmentManager.findFragmentByTag("no_connection");
        // No connection dialog already added
        if (existing != null) {
            transaction.show(existing);
            transaction.addToBackStack(null);
            transaction.commit();
            return;
        }
        // Show No Internet Message
        NoConnectionDialog noConnectionDialog = new NoConnectionDialog();
        // The new dialog gets a RetryListener pointing back at this fragment and is shown under
        // the same tag, so the next failure finds it.
        noConnectionDialog.context = requireContext();
        noConnectionDialog.message = words.getCheck_internet();
        noConnectionDialog.listener = new RetryListener(6, this);
        noConnectionDialog.show(fragmentManager, "no_connection");
    }

    /**
     * Uses GONE rather than INVISIBLE so the hidden inputs take no space; username and password
     * labels are only set in the credentials branch because they are hidden otherwise.
     */
    public final void updateFieldVisibility() {
        if (useCredentials) {
            urlLabel.setText(words.getPort());
            usernameLabel.setText(words.getUsername());
            passwordLabel.setText(words.getPassword());

            usernameLabel.setVisibility(View.VISIBLE);
            passwordLabel.setVisibility(View.VISIBLE);
            usernameInput.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.VISIBLE);
        } else {
            urlLabel.setText(words.getEnter_m3u());

            usernameLabel.setVisibility(View.GONE);
            passwordLabel.setVisibility(View.GONE);
            usernameInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
        }
    }

    /**
     * Both buttons share one DismissListener and differ only by the 0 or 1 passed to
     * DialogButtonListener; the transparent window background lets the layout's own shape show,
     * and OK gets focus so a D-pad select hits it first.
     */
    public final void showSuccessDialog() {
        DismissListener dismissListener = new DismissListener(14, this);
        SuccessDialog successDialog = new SuccessDialog(requireContext());
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successDialog.setContentView(R.layout.dlg_success);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button okButton = successDialog.findViewById(R.id.btn_ok);
        Button cancelButton = successDialog.findViewById(R.id.btn_cancel);
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        ((TextView) successDialog.findViewById(R.id.txt_description)).setText(words.getStr_playlist_uploaded_successfully());
        okButton.setOnClickListener(new DialogButtonListener(successDialog, dismissListener, 0));
        cancelButton.setOnClickListener(new DialogButtonListener(successDialog, dismissListener, 1));
        okButton.requestFocus();
        successDialog.show();
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            // playlistId is empty for a new playlist and holds the edited entry's id otherwise.
            submitPlaylist(playlistId);
        }
    }
}
