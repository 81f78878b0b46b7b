/*
 * Runs the app's main screen: a collapsible side menu beside a frame that shows one section
 * fragment at a time. onCreate builds one list of menu items and feeds it to two MenuAdapters, the
 * full menu grid and a narrow icon column that drops the last three entries. It then shows the
 * home section and posts a login request whose reply reaches the RequestHandler. currentTag names
 * the shown section and is read and written by handleMenuClick, showCurrentFragment, selectTag and
 * toggleMenu. menuVisible picks which menu is on screen and how dispatchKeyEvent routes D-pad
 * keys, while checkSubscription and loadAppContent decide between loading content, opening the
 * playlist screen or exiting.
 */
package drasalix.fourk.pages;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialogs.AccountDialog;
import dialogs.ExitDialog;

import films.FilmsFragment;

import handlers.RequestHandler;

import home.HomeFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import livetv.LiveTvFragment;
import livetv.LiveTvPhoneFragment;
import livetv.LiveTvTabletFragment;

import network.ApiClient;

import drasalix.fourk.R;
import drasalix.fourk.app.MyApp;
import drasalix.fourk.base.AppConfig;
import drasalix.fourk.base.BaseActivity;
import drasalix.fourk.base.BaseFragment;
import drasalix.fourk.base.Marker;
import drasalix.fourk.base.helper.AppSettings;
import drasalix.fourk.base.helper.AppUtils;
import drasalix.fourk.base.view.LiveVerticalGridView;
import drasalix.fourk.models.AppInfoModel;
import drasalix.fourk.models.DataRequestBody;
import drasalix.fourk.models.WordModels;
import drasalix.fourk.pages.catchup.CatchUpFragment;
import drasalix.fourk.pages.playlist.PlaylistActivity;
import drasalix.fourk.pages.series.SeriesFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import search.SearchFragment;

import settings.SettingsFragment;

import subscription.SubscriptionUtils;

import v4.ResponseCallback;

@SuppressLint("NotifyDataSetChanged")
public class MainActivity extends BaseActivity implements Marker {
    /**
     * Narrow icon column shown while the full menu is collapsed; toggleMenu swaps it with
     * menuView.
     */
    public RecyclerView iconRecycler;
    public WordModels words;
    /**
     * Backs iconRecycler with every menu item except the last three (account, settings, exit), so
     * it must be refreshed whenever buildMenuItems rebuilds the list.
     */
    public MenuAdapter sideAdapter;
    /**
     * Backs menuGrid with the full item list, including account, settings and exit.
     */
    public MenuAdapter menuAdapter;
    public LinearLayout bottomLayout;
    public LinearLayout clockLayout;
    public LiveVerticalGridView menuGrid;
    public ConstraintLayout drawerLayout;
    public RelativeLayout menuView;
    public ImageView settingsIcon;
    public ImageView updateIcon;
    public ImageView accountIcon;
    public ImageView exitIcon;
    public ImageView logoIcon;
    public RelativeLayout settingsLayout;
    public static final int DEFAULT_ZERO = 0;
    /**
     * Tag of the section in the frame; its values are the MenuItem tags from buildMenuItems, and
     * the same string is used as the fragment tag and back stack name.
     */
    public String currentTag = "home";
    public AppSettings prefs;
    /**
     * Starts true so the toggleMenu call in onCreate collapses the menu and the screen opens on
     * the icon column.
     */
    public boolean menuVisible = true;

    /**
     * LEFT opens the collapsed menu only while this is true; it starts false.
     */
    public boolean leftKeyOpensMenu = false;
    /**
     * True while the search item, the first in both lists, is current or focused, so DPAD_UP is
     * consumed instead of moving focus out of the menu.
     */
    public boolean searchSelected = false;
    /**
     * True while the bottom item is current or focused ("exit" with the full menu, "settings"
     * otherwise), so DPAD_DOWN is consumed.
     */
    public boolean edgeItemSelected = false;



    @Override
    public final void onPlaylistsLoaded() {
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = new AppSettings(this, 0);

        // Category lists are sorted against the stored hidden ids before any section fragment is
        // created and reads them.
        AppConfig.sortLiveCategories(prefs.getLiveHiddenIds(), this, prefs);

        AppConfig.sortVodCategories(prefs.getVodHiddenIds(), prefs);

        AppConfig.sortSeriesCategories(prefs.getSeriesHiddenIds(), prefs);



        // load menu words
        words = AppUtils.getWords(this);
        // Set the initial fragment or section
        currentTag = "home";

        TextView dateTextView = findViewById(R.id.textDate);
        // Formatted once at creation; nothing in this class refreshes the date text afterwards.
        String currentDate = new SimpleDateFormat("E, MMM dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
        dateTextView.setText(currentDate);
        clockLayout = findViewById(R.id.lay_clock);
        bottomLayout = findViewById(R.id.layoutBottom);

        menuGrid = findViewById(R.id.menu_recyclerview);

        drawerLayout = findViewById(R.id.drawer_layout);
        logoIcon = findViewById(R.id.im_icon);
        iconRecycler = findViewById(R.id.icon_recyclerview);

        menuView = findViewById(R.id.view_menu);
        settingsIcon = findViewById(R.id.im_settings);
        updateIcon = findViewById(R.id.im_update_icon);
        settingsLayout = findViewById(R.id.lay_settings);
        // The update icon and a long toast appear only when SubscriptionUtils reports an update
        // for appInfo; otherwise the icon is removed from layout.
        if(SubscriptionUtils.isUpdateAvailable(appInfo)){
            updateIcon.setVisibility(View.VISIBLE);
            Toast.makeText(this, words.getNew_software_update_available(), Toast.LENGTH_LONG).show();
        } else {
            updateIcon.setVisibility(View.GONE);
        }

        accountIcon = findViewById(R.id.im_account);
        exitIcon = findViewById(R.id.im_exit);
        // add menu items icons - texts - actions
        List<MenuItem> items = buildMenuItems();
        // build Menu adapters
        iconRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sideAdapter = new MenuAdapter(1);
        sideAdapter.selectedTag = "home";
        // With every section enabled there are 11 items, so the side list gets the first 8, search
        // through playlists; with live hidden there are 9 items and it gets 6. subList gives a
        // view backed by items, not a copy.
        sideAdapter.items = items.subList(0, items.size() - 3);
        // Both adapters report clicks and focus changes here; userClicked tells handleMenuClick
        // which of the two happened.
        sideAdapter.listener = (item, userClicked) -> {
            handleMenuClick(this, item, userClicked);
        };
        iconRecycler.setAdapter(sideAdapter);

        // Tablets use the grid view with one column, no wrap-around and focus kept across layout;
        // phones use a plain vertical list.
        if(AppUtils.isTablet(this)){
            menuGrid.setNumColumns(1);
            menuGrid.setLoop(false);
            menuGrid.setPreserveFocusAfterLayout(true);
        } else {
            menuGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        }

        menuAdapter = new MenuAdapter(0);
        menuAdapter.selectedTag = "home";
        menuAdapter.items = items;
        menuAdapter.listener = (item, userClicked) -> {
            handleMenuClick(this, item, userClicked);
        };
        menuGrid.setAdapter(menuAdapter);

        // the exit button is only shown on phones
        if (AppUtils.isTablet(this)) {
            exitIcon.setVisibility(View.GONE);
        } else {
            exitIcon.setVisibility(View.VISIBLE);
            exitIcon.setOnClickListener(v -> {
                openExitDialog();
            });
        }

        settingsLayout.setOnClickListener(v -> {
            // The settings button builds a fresh "settings" item and counts as a user click, so it
            // follows the same path as the menu entry.
            handleMenuClick(this, new MenuItem(R.drawable.icon_settings, R.drawable.icon_settings_selected, words.getSettings(), "settings"), true);
        });

        // show account image click
        accountIcon.setOnClickListener(v -> {
            openAccount();
        });

        // menuVisible is true here, so this collapses the menu; on a fresh start the frame holds
        // no fragment yet, so the null check in toggleMenu skips focusing content.
        toggleMenu();
        // Hide the status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hide the navigation bar in sticky immersive mode
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // currentTag is "home", which falls to the default case and creates the HomeFragment.
        showCurrentFragment();
        // request playlist info
        RequestHandler handler = new RequestHandler(22, this);
        String username = AppConfig.USERNAME;
        String password = AppConfig.PASSWORD;
        // The configured username and password go into a JSON body posted to the login endpoint
        // with the API key; the reply reaches the handler through ResponseCallback.
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        JSONObject jsonBody = new JSONObject(params);
        String endpoint = AppConfig.LOGIN_ENDPOINT;
        String apiKey = AppConfig.API_KEY;
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
            ApiClient.getService("https://api.portal.example/").sendRequest(endpoint, requestBody, apiKey, "PostmanRuntime/7.33.0")
                    .enqueue(new ResponseCallback(4, handler));
        } catch (Exception e) {
            // If building or enqueuing the request throws, the handler still gets a result, null,
            // so its flow goes on.
            handler.onResult(null);
        }


        // Applies the stored clock visibility and time format to the header clock.
        updateClock();
    }

    @Override
    public final void checkSubscription(AppInfoModel appInfo) {
        // Words are reloaded because the subscription check may show localized toasts and
        // messages.
        words = AppUtils.getWords(this);
        loadState = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // If the expiry date is missing or fails to parse, this stays 0, so the difference below
        // is negative and the code takes the expired path unless SubscriptionUtils reports the
        // subscription as active.
        long expireTimestamp = 0;
        try {
            Date date = formatter.parse(appInfo.getExpiredDate());
            expireTimestamp = date.getTime();
        } catch (Exception ignored) {
        }


        // 604800000 ms is 7 × 24 × 3600 × 1000. For an inactive subscription ending in 3 days the
        // difference is about 259200000, so content still loads; one that ended yesterday gives a
        // negative difference, so the expired toast shows and the app exits. An active
        // subscription, or one more than a week away, goes on to the playlist check.
        if (expireTimestamp - new Date().getTime() < 604800000L && !SubscriptionUtils.isSubscriptionActive(appInfo)) {
            // subscription ends within a week or has already ended
            if (expireTimestamp - new Date().getTime() > 0 && expireTimestamp - new Date().getTime() < 604800000L) {
                loadAppContent();
            } else {
                // show error message and finish
                Toast.makeText(this, words.getAccount_expired(), Toast.LENGTH_SHORT).show();
                exitApp();
            }
        } else if (!appInfo.getResult().isEmpty()) {
            loadAppContent();
        } else {
            // With no playlists in the result, a message is shown and no content is loaded.
            showMessage("", 0, words.getNo_playlist_description());
        }
    }



    /**
     * Ends the app outright: the first app task is hidden from recents, the task is finished and
     * removed, and then the process is stopped both by System.exit and by killing its own pid.
     */
    public final void exitApp() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks != null && !tasks.isEmpty()) {
                tasks.get(0).setExcludeFromRecents(true);
            }
        }

        finishAndRemoveTask();

        System.exit(0);

        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * The order matters: search stays first and exit last for the edge-key flags, and the side
     * list relies on account, settings and exit being the last three. "hide_live" removes both
     * live TV and catch-up.
     */
    public final ArrayList<MenuItem> buildMenuItems() {
        ArrayList<MenuItem> items = new ArrayList<>();
        // add [Search] - [Home]
        items.add(new MenuItem(R.drawable.icon_search, R.drawable.icon_search_selected, words.getSearch(), "search"));
        items.add(new MenuItem(R.drawable.icon_home, R.drawable.icon_home_selected, words.getHome(), "home"));
        if(!((SharedPreferences) prefs.store).getBoolean("hide_live",false)){
            // add [Live Tv] - [CatchUp]
            items.add(new MenuItem(R.drawable.icon_live, R.drawable.icon_live_selected, words.getLive_tv(), "live_tv"));
            items.add(new MenuItem(R.drawable.icon_catch_up, R.drawable.icon_catch_up_selected, words.getCatch_up(), "catch_up"));
        }

        if(!((SharedPreferences) prefs.store).getBoolean("hide_vod",false))
            items.add(new MenuItem(R.drawable.icon_movie, R.drawable.icon_movie_selected, words.getMovies(), "films"));

        if(!((SharedPreferences) prefs.store).getBoolean("hide_series",false))
            items.add(new MenuItem(R.drawable.icon_series, R.drawable.icon_series_selected, words.getSeries(), "series"));
        // add [Reload Portal] - [Change Playlist] - [Account] - [Settings] - [Exit App]
        items.add(new MenuItem(R.drawable.icon_reload, R.drawable.icon_reload_selected, words.getReload_portal(), "reload"));
        items.add(new MenuItem(R.drawable.icon_playlist, R.drawable.icon_playlist_selected, words.getChange_playlist(), "playlists"));
        items.add(new MenuItem(R.drawable.icon_account, R.drawable.icon_account_selected, words.getAccount(), "account"));
        items.add(new MenuItem(R.drawable.icon_settings, R.drawable.icon_settings_selected, words.getSettings(), "settings"));
        items.add(new MenuItem(R.drawable.icon_exit, R.drawable.icon_exit_selected, words.getExit(), "exit"));

        // During onCreate both adapters are still null, so the list is only returned; on later
        // calls the adapters are refreshed in place.
        if (menuAdapter != null) {
            menuAdapter.items = items;
            menuAdapter.notifyDataSetChanged();

        }
        if (sideAdapter != null) {
            sideAdapter.items = items.subList(0, items.size() - 3);
            sideAdapter.notifyDataSetChanged();

        }

        return items;
    }

    /**
     * Static entry for both menus. A click on a different tag either opens a dialog or activity,
     * or makes that tag the shown section; it then updates the edge-key flags and collapses the
     * menu. A focus change only updates those flags, and on tablets only while the full menu is
     * shown. For example, clicking films sets currentTag to "films", clears both flags and hides
     * the menu.
     */
    public static void handleMenuClick(MainActivity activity, MenuItem item, Boolean userClicked) {
        if (userClicked) {
            // A click on the section already shown skips straight to collapsing the menu.
            if (!activity.currentTag.equals(item.tag)) {
                // check if category is catch_up and found empty
                if (item.tag.equals("catch_up") && MyApp.catchUpCategories.isEmpty()) {
                    Toast.makeText(activity, "No Catch up categories", Toast.LENGTH_SHORT).show();
                } else {
                    // Exit, account and playlists open a dialog or an activity without changing
                    // currentTag. Every other tag but reload becomes the shown section.
                    switch (item.tag) {
                        case "exit":
                            activity.openExitDialog();
                            break;
                        case "account":
                            activity.openAccount();
                            break;
                        case "playlists":
                            // move to playlists list activity
                            Intent intent = new Intent(activity, PlaylistActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("is_home", true);
                            activity.startActivity(intent);
                            break;
                        default:
                            // "reload" also lands here; showCurrentFragment then sets currentTag
                            // back to the section still in the frame.
                            activity.currentTag = item.tag;
                            activity.settingsIcon.setImageResource(activity.currentTag.equals("settings") ?
                                    R.drawable.icon_settings_selected :
                                    R.drawable.icon_settings);
                            activity.showCurrentFragment();
                            break;
                    }

                    // For exit, account and playlists currentTag is unchanged, so the flags
                    // describe the section still shown, not the clicked item.
                    activity.edgeItemSelected = Objects.equals(activity.currentTag, activity.menuVisible ? "exit" : "settings");
                    activity.searchSelected = Objects.equals(activity.currentTag, "search");
                }
            }

            if (activity.menuVisible) {
                activity.toggleMenu();
            }
        } else {
            if (!AppUtils.isTablet(activity) || activity.menuVisible) {
                activity.edgeItemSelected = item.tag.equals(activity.menuVisible ? "exit" : "settings");
                activity.searchSelected = item.tag.equals("search");
            }
        }
    }


    @Override
    public final void showLoaderView() {
        findViewById(R.id.image_loader).setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoaderView() {
        findViewById(R.id.image_loader).setVisibility(View.GONE);
    }

    @Override
    public final void hideLoader(boolean showMessage) {
        hideLoaderView();
        // Ends a reload started from showCurrentFragment, and the section in the frame refreshes
        // its content from the newly loaded data.
        reloading = false;
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.isAdded()) {
            fragment.refreshContent();
        }
    }


    @Override
    public final void loadAppContent() {
        // Any exception lands in the catch block: no appInfo or empty result, an invalid playlist
        // whose first id is "0", or a stored index outside the result list. Each of these opens
        // PlaylistActivity and finishes this screen.
        int playlistIndex = AppUtils.getPlaylistIndex(this);
        try {
            if (appInfo == null || appInfo.getResult() == null || appInfo.getResult().isEmpty()
                    || (!SubscriptionUtils.isPlaylistValid() && appInfo.getResult().get(0).getId().equalsIgnoreCase("0"))
            ) {
                throw new Exception();
            }
            openUrl(appInfo.getResult().get(playlistIndex));
        } catch (Exception e) {
            // open playlist activity if id is null
            Intent intent = new Intent(this, PlaylistActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public final BaseFragment getCurrentFragment() {
        // Whatever fragment sits in the frame, cast to BaseFragment; null when the frame is empty.
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /**
     * Lets a live TV fragment switch the section to a fragment it already built; when that
     * fragment is null or already added, the section is shown by its tag instead.
     */
    public final void selectTag(String tag, LiveTvFragment fragment) {
        // update menu
        currentTag = tag;
        if (!currentTag.equals(sideAdapter.selectedTag)) {
            sideAdapter.selectedTag = this.currentTag;
            sideAdapter.notifyDataSetChanged();
        }
        if (!addFragment(fragment)) {
            showCurrentFragment();
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public final boolean addFragment(BaseFragment fragment) {
        // The fragment is placed without a fragment tag, so a later findFragmentByTag(currentTag)
        // in showCurrentFragment won't find it; only the back stack entry carries currentTag.
        if (fragment != null && !fragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.frameLayout, fragment)
                    .addToBackStack(currentTag)
                    .commit();
            return true;
        }
        return false;
    }

    public final void showCurrentFragment() {
        // The side column highlight is synced first so it matches the section about to be shown.
        if (!currentTag.equals(sideAdapter.selectedTag)) {
            sideAdapter.selectedTag = this.currentTag;
            sideAdapter.notifyDataSetChanged();
        }
        if (Objects.equals(currentTag, "reload")) {
            // load app again to update
            reloading = true;
            showLoaderView();
            // This runs with the loader shown and reloading set; hideLoader later clears both and
            // refreshes the fragment.
            loadAppContent();
            // The shown section stays current, so reload can be chosen again.
            currentTag = getCurrentFragment().tag;
            sideAdapter.selectedTag = currentTag;
            sideAdapter.notifyDataSetChanged();
            return;
        } else { // check if fragment is in stack or create and add to stack
            FragmentManager fragmentManager = getSupportFragmentManager();
            // A section already registered under its tag is reused rather than created again, but
            // each show still pushes a new back stack entry.
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(currentTag);
            if (fragment != null) {
                fragmentManager.beginTransaction()
                        .replace(R.id.frameLayout, fragment, currentTag)
                        .addToBackStack(currentTag)
                        .commit();
            } else {
                BaseFragment newFragment;
                // Every section gets this activity as its listener and its tag as the "tag"
                // argument; "home" and any unmatched tag fall to the default case.
                switch (currentTag) {
                    case "search": {
                        SearchFragment searchFragment = new SearchFragment();
                        newFragment = searchFragment;
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", currentTag);
                        bundle.putString("search_key", "");
                        searchFragment.listener = this;
                        newFragment.setArguments(bundle);
                        break;
                    }
                    case "series": {
                        SeriesFragment seriesFragment = new SeriesFragment();
                        newFragment = seriesFragment;
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", currentTag);
                        seriesFragment.listener = this;
                        newFragment.setArguments(bundle);
                        break;
                    }
                    case "catch_up": {
                        CatchUpFragment catchUpFragment = new CatchUpFragment();
                        newFragment = catchUpFragment;
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", currentTag);
                        catchUpFragment.listener = this;
                        newFragment.setArguments(bundle);
                        break;
                    }
                    case "films": {
                        FilmsFragment filmsFragment = new FilmsFragment();
                        newFragment = filmsFragment;
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", currentTag);
                        filmsFragment.listener = this;
                        newFragment.setArguments(bundle);
                        break;
                    }
                    case "live_tv": {
                        LiveTvFragment liveTvFragment;
                        // Tablets and phones get different live TV fragments; both start with
                        // "is_full" false.
                        if (AppUtils.isTablet(this)) {
                            liveTvFragment = new LiveTvTabletFragment();
                            liveTvFragment.listener = this;
                            Bundle bundle = new Bundle();
                            bundle.putString("tag", currentTag);
                            bundle.putBoolean("is_full", false);
                            liveTvFragment.setArguments(bundle);
                        } else {
                            liveTvFragment = new LiveTvPhoneFragment();
                            liveTvFragment.listener = this;
                            Bundle bundle = new Bundle();
                            bundle.putString("tag", currentTag);
                            bundle.putBoolean("is_full", false);
                            liveTvFragment.setArguments(bundle);
                        }
                        newFragment = liveTvFragment;
                        break;
                    }
                    case "settings": {
                        SettingsFragment settingsFragment = new SettingsFragment();
                        newFragment = settingsFragment;
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", currentTag);
                        settingsFragment.listener = this;
                        newFragment.setArguments(bundle);
                        break;
                    }
                    default: {
                        HomeFragment homeFragment = new HomeFragment();
                        newFragment = homeFragment;
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", currentTag);
                        homeFragment.listener = this;
                        newFragment.setArguments(bundle);
                        break;
                    }
                }
                if (!newFragment.isAdded()) {
                    FragmentManager manager = getSupportFragmentManager();
                    manager.beginTransaction()
                            .replace(R.id.frameLayout, newFragment, currentTag)
                            .addToBackStack(currentTag)
                            .commit();
                }
            }
        }

        // update selected icon
        settingsIcon.setImageResource(Objects.equals(currentTag, "settings") ?
                R.drawable.icon_settings_selected :
                R.drawable.icon_settings);
    }


    /**
     * The clock is shown unless "show_clock" is false. A "time_format" of 0 gives 12-hour "hh:mm
     * a" and any other index gives 24-hour "HH:mm", so index 1 shows something like 21:05; the
     * format not in use is set to null.
     */
    public final void updateClock() {
        if (clockLayout != null) {
            boolean showClock = ((SharedPreferences) prefs.store).getBoolean("show_clock",true);
            if (showClock) {
                clockLayout.setVisibility(View.VISIBLE);
                TextClock textClock = findViewById(R.id.textClock);
                int timeFormatIndex = ((SharedPreferences) prefs.store).getInt("time_format",0);

                boolean is12Hour = timeFormatIndex == 0;
                if(is12Hour){
                    textClock.setFormat12Hour("hh:mm a");
                    textClock.setFormat24Hour(null);
                } else {
                    textClock.setFormat12Hour(null);
                    textClock.setFormat24Hour("HH:mm");
                }
            } else {
                clockLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void openAccount() {
        // The account button is highlighted as soon as it is chosen, whether a dialog already
        // exists or a new one is created.
        accountIcon.setImageResource(R.drawable.icon_account_selected);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prevFragment = fm.findFragmentByTag("fragment_account");
        // An account dialog already registered under "fragment_account" is shown again through a
        // back-stack transaction instead of stacking a second one.
        if (prevFragment != null) {
            ft.show(prevFragment);
            ft.addToBackStack(null);
            ft.commit();
            return;
        }

        AccountDialog accountDialog = new AccountDialog();
        accountDialog.context = this;
        // DialogCallback receives the dialog's result with this activity passed in.
        accountDialog.callback = new DialogCallback(this);
        accountDialog.show(fm, "fragment_account");


    }

    public final void openExitDialog() {
        // Same reuse rule as openAccount, keyed on "fragment_exit"; a new dialog takes its title,
        // text and yes/no labels from words.
        exitIcon.setImageResource(R.drawable.icon_exit_selected);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prevFragment = fm.findFragmentByTag("fragment_exit");
        if (prevFragment != null) {
            ft.show(prevFragment);
            ft.addToBackStack(null);
            ft.commit();
            return;
        }

        ExitDialog exitDialog = ExitDialog.create(words.getExit(),words.getExit_description(),
                words.getStr_yes(),words.getNo());
        exitDialog.callback = new DialogCallback(this);
        exitDialog.show(fm, "fragment_exit");

    }


    @Override
    public final void onBackPressed() {
        // With one back stack entry or none the index is below 1 and the press is ignored, so the
        // first section pushed is never popped, leaving an empty frame.
        int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
        if (index < 1)
            return;
        getSupportFragmentManager().getBackStackEntryAt(index);
        super.onBackPressed();


    }


    /**
     * Method called on each key event
     *
     * @param event the event which triggered
     * @return true if the key is consumed, false otherwise
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are routed; while the menu is hidden the current fragment gets
        // first chance at each key.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!menuVisible && getCurrentFragment().isAdded() && getCurrentFragment().handleKeyEvent(event)) {
                return true;
            } else {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Search is the top item, so UP is consumed there instead of moving focus
                        // out of the menu.
                        if (searchSelected) {
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (edgeItemSelected) {
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:

                        // leave the key to the fragment if it handles horizontal keys,
                        // otherwise open the menu or consume the key while the menu is shown
                        if (getCurrentFragment().interceptsHorizontalKeys()) {
                            break;
                        } else if (leftKeyOpensMenu && !menuVisible) {
                            toggleMenu();
                            return true;
                        } else if (menuVisible) {
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // From the visible menu, RIGHT collapses it and hands focus to the section
                        // content unless the fragment takes horizontal keys.
                        if (getCurrentFragment().interceptsHorizontalKeys()) {
                            break;
                        } else if (menuVisible) {
                            toggleMenu();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_MENU:
                    // On key-down, MENU and BACK both toggle the menu and are consumed here.
                    case KeyEvent.KEYCODE_BACK:
                        toggleMenu();
                        return true;
                }
            }
        }
        // Keys not consumed above, and all key-up events, go through normal dispatch.
        return super.dispatchKeyEvent(event);
    }


    /**
     * Hiding syncs the side column highlight and focuses the section content at once, provided the
     * fragment's tag matches currentTag. Showing syncs the full menu highlight and, on tablets,
     * scrolls to its selected position. In both cases the view swap runs 100 ms later through a
     * Handler on the calling thread's looper.
     */
    public final void toggleMenu() {
        if (menuVisible) {
            menuVisible = false;
            if (currentTag != null) {
                if (!currentTag.equals(sideAdapter.selectedTag)) {
                    sideAdapter.selectedTag = this.currentTag;
                    sideAdapter.notifyDataSetChanged();
                }
                new Handler().postDelayed(() -> {
                    menuView.setVisibility(View.GONE);
                    iconRecycler.setVisibility(View.VISIBLE);

                }, 100);

                BaseFragment fragment = getCurrentFragment();
                // The tag check keeps focus from going to a fragment that is not the current
                // section.
                if (fragment != null && fragment.isAdded() && fragment.tag.equals(currentTag)) {
                    fragment.focusContent();
                }
            }
        } else {
            menuVisible = true;
            if (currentTag != null) {
                if (!currentTag.equals(menuAdapter.selectedTag)) {
                    menuAdapter.selectedTag = this.currentTag;
                    menuAdapter.notifyDataSetChanged();
                }
                new Handler().postDelayed(() -> {
                    iconRecycler.setVisibility(View.GONE);
                    menuView.setVisibility(View.VISIBLE);
                    if (AppUtils.isTablet(this)) {
                        menuGrid.scrollToPosition(menuAdapter.selectedPosition);
                    }
                }, 100);
            }
        }
    }

    @Override
    public final void onRequestSent(DataRequestBody requestBody) {
    }

}
