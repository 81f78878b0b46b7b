/* Stand-in for androidx.media3 (served only by Google's registry): holds its player. */
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        // The player is only stored and nothing is rendered, unlike the library's view.
        this.player = player;
    }

    // The stand-in draws no controller.
    public void setUseController(boolean useController) {
    }
}
