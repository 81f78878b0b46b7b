/* Stand-in for androidx.media3 (served only by Google's registry). A player is a device and renderer: this one
 * keeps the media item and the play state and decodes nothing. */
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

public class ExoPlayer implements Player {
    private MediaItem mediaItem;
    private boolean prepared;
    private boolean playWhenReady;

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        prepared = false;
    }

    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    public void prepare() {
        prepared = mediaItem != null;
    }

    public void play() {
        playWhenReady = true;
    }

    @Override
    public boolean isPlaying() {
        // True once an item is prepared and play was called, while the library also waits until
        // media has loaded and the player is ready.
        return prepared && playWhenReady;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }
}
