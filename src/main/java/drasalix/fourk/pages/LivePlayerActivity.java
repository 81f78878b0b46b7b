package drasalix.fourk.pages;

import android.os.Bundle;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import drasalix.fourk.R;
import drasalix.fourk.base.PlayerActivity;

/**
 * Plays the channel whose "url" and "name" the intent carries.
 */
public class LivePlayerActivity extends PlayerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        controlsLayout = findViewById(R.id.controls_layout);
        playerView = findViewById(R.id.player_view);
        ((TextView) findViewById(R.id.txt_name)).setText(getIntent().getStringExtra("name"));
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("url")));
        player.prepare();
        player.play();
    }
}
