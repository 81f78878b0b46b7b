package drasalix.fourk.models;

/**
 * The words the screens show, in English.
 */
public class WordModels {
    private String account = "Account";
    private String account_expired = "Your account has expired";
    private String add_m3u = "M3U Link";
    private String add_playlist = "Add Playlist";
    private String cancel = "Cancel";
    private String catch_up = "Catch Up";
    private String change_playlist = "Change Playlist";
    private String check_internet = "Please check your internet connection";
    private String enter_m3u = "M3U URL";
    private String exit = "Exit";
    private String exit_description = "Do you want to exit the app?";
    private String home = "Home";
    private String live_tv = "Live TV";
    private String mac_address = "MAC Address";
    private String movies = "Movies";
    private String new_software_update_available = "A new software update is available";
    private String no = "No";
    private String no_playlist_description = "No playlist yet. Please add one.";
    private String ok = "OK";
    private String password = "Password";
    private String playlist_name = "Playlist Name";
    private String port = "URL (with port)";
    private String put_m3u_link = "Please enter the URL";
    private String put_password = "Please enter the password";
    private String put_username = "Please enter the username";
    private String reload_portal = "Reload Portal";
    private String search = "Search";
    private String series = "Series";
    private String settings = "Settings";
    private String str_edit_playlist = "Edit Playlist";
    private String str_playlist_uploaded_successfully = "Playlist uploaded successfully";
    private String str_update_playlist = "Update Playlist";
    private String str_yes = "Yes";
    private String username = "Username";
    private String xtreme_codes = "Xtream Codes";

    public String getAccount() { return account; }
    public String getAccount_expired() { return account_expired; }
    public String getAdd_m3u() { return add_m3u; }
    public String getAdd_playlist() { return add_playlist; }
    public String getCancel() { return cancel; }
    public String getCatch_up() { return catch_up; }
    public String getChange_playlist() { return change_playlist; }
    public String getCheck_internet() { return check_internet; }
    public String getEnter_m3u() { return enter_m3u; }
    public String getExit() { return exit; }
    public String getExit_description() { return exit_description; }
    public String getHome() { return home; }
    public String getLive_tv() { return live_tv; }
    public String getMac_address() { return mac_address; }
    public String getMovies() { return movies; }
    public String getNew_software_update_available() { return new_software_update_available; }
    public String getNo() { return no; }
    public String getNo_playlist_description() { return no_playlist_description; }
    public String getOk() { return ok; }
    public String getPassword() { return password; }
    public String getPlaylist_name() { return playlist_name; }
    public String getPort() { return port; }
    public String getPut_m3u_link() { return put_m3u_link; }
    public String getPut_password() { return put_password; }
    public String getPut_username() { return put_username; }
    public String getReload_portal() { return reload_portal; }
    public String getSearch() { return search; }
    public String getSeries() { return series; }
    public String getSettings() { return settings; }
    public String getStr_edit_playlist() { return str_edit_playlist; }
    public String getStr_playlist_uploaded_successfully() { return str_playlist_uploaded_successfully; }
    public String getStr_update_playlist() { return str_update_playlist; }
    public String getStr_yes() { return str_yes; }
    public String getUsername() { return username; }
    public String getXtreme_codes() { return xtreme_codes; }
}
