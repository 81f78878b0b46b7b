package drasalix.fourk.pages.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.AddPlaylistFragment;
import app.ui.DialogHandler;
import drasalix.fourk.R;
import drasalix.fourk.base.BaseActivity;
import drasalix.fourk.base.helper.AppSettings;
import drasalix.fourk.base.helper.AppUtils;
import drasalix.fourk.models.AppInfoModel;
import drasalix.fourk.models.DataRequestBody;
import drasalix.fourk.models.WordModels;
import drasalix.fourk.pages.MainActivity;
import drasalix.fourk.pages.MenuAdapter;
import drasalix.fourk.pages.MenuItem;

/**
 * Lists the app info's playlists: picking one starts MainActivity on it; edit opens the one that last had focus.
 */
public class PlaylistActivity extends BaseActivity implements DialogHandler {
    public MenuAdapter adapter;
    public int focusedIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        WordModels words = AppUtils.getWords(this);
        Button addButton = findViewById(R.id.btn_add);
        addButton.setText(words.getAdd_playlist());
        addButton.setOnClickListener(v -> openPlaylistForm(-1));
        Button editButton = findViewById(R.id.btn_edit);
        editButton.setText(words.getStr_edit_playlist());
        editButton.setOnClickListener(v -> openPlaylistForm(focusedIndex));
        adapter = new MenuAdapter(0);
        adapter.listener = (item, userClicked) -> {
            if (userClicked) {
                AppUtils.setPlaylistIndex(this, adapter.items.indexOf(item));
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                focusedIndex = adapter.items.indexOf(item);
            }
        };
        ((RecyclerView) findViewById(R.id.recycler_channels)).setAdapter(adapter);
        onPlaylistsChanged();
    }

    @Override
    public void onPlaylistsChanged() {
        appInfo = new AppSettings(this, 0).getAppInfo();
        List<MenuItem> items = new ArrayList<>();
        if (appInfo != null) {
            for (AppInfoModel.UrlModel playlist : appInfo.getResult()) {
                items.add(new MenuItem(R.drawable.icon_playlist, R.drawable.icon_playlist_selected, playlist.getName(), playlist.getId()));
            }
        }
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    // editIndex -1 adds a playlist; with no playlist there is nothing to edit.
    public final void openPlaylistForm(int editIndex) {
        if (editIndex >= adapter.items.size()) {
            return;
        }
        AddPlaylistFragment form = new AddPlaylistFragment();
        form.context = this;
        form.dialogHandler = this;
        form.editIndex = editIndex;
        form.show(getSupportFragmentManager(), "add_playlist");
    }

    @Override
    public void onPlaylistsLoaded() {
    }

    @Override
    public void checkSubscription(AppInfoModel appInfo) {
    }

    @Override
    public void showLoaderView() {
    }

    @Override
    public void hideLoaderView() {
    }

    @Override
    public void hideLoader(boolean showMessage) {
    }

    @Override
    public void loadAppContent() {
    }

    @Override
    public void onRequestSent(DataRequestBody requestBody) {
    }
}
