/*
 * Base activity for video playback that holds the ExoPlayer views and handles picture-in-picture.
 * onCreate publishes the running activity in the static instance, and onDestroy clears it. When
 * the user leaves the activity on Android 8.0 or later, it hides the controls and enters PiP at
 * the player view's aspect ratio. pipEntered marks that state until PiP ends, and
 * finishPlayerActivity lets other code close an activity that entered PiP.
 */
package drasalix.fourk.base;

import android.app.PictureInPictureParams;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import androidx.appcompat.app.AppCompatActivity;

import compat.PipHelper;
import drasalix.fourk.base.view.SubtitleView;

public abstract class PlayerActivity extends AppCompatActivity {
    /**
     * Lets the static finishPlayerActivity reach the running activity.
     */
    public static PlayerActivity instance = null;
    /**
     * Set after a PiP request and cleared when the window leaves PiP mode.
     */
    public static boolean pipEntered = false;
    public ConstraintLayout controlsLayout;
    public PlayerView playerView;
    public ExoPlayer player;
    public AspectRatioFrameLayout aspectRatioFrame;
    public SubtitleView subtitleView;

    public static void finishPlayerActivity() {
        if (pipEntered) {
            if (instance != null) {
                // This check is strictly above Android 8.0, so on 8.0 itself the task is not moved
                // back, though the activity is still finished.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    if (instance.isInPictureInPictureMode()) {
                        instance.moveTaskToBack(false);
                    }
                }
                instance.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points to this activity, so destroying an older
        // instance after a newer one was created keeps the newer one reachable.
        if (instance != null && instance == this) {
            instance = null;
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode) {
            // Hide the full-screen UI (controls, etc.) while in picture-in-picture mode.
            controlsLayout.setVisibility(View.GONE);
            playerView.setUseController(false);
        } else {
            controlsLayout.setVisibility(View.VISIBLE);
            playerView.setUseController(true);
            // Resetting the flag means finishPlayerActivity does nothing once the user is back in
            // full screen.
            pipEntered = false;

        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Runs when the user leaves the activity, for example by pressing Home; it is skipped when
        // PiP is already active so the request is not repeated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isInPictureInPictureMode()) {
            controlsLayout.setVisibility(View.GONE);
            enterPipMode();
        }
    }

    public final void enterPipMode() {
        // Picture-in-picture needs Android 8.0+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Example: a 1920x1080 view gives about 1.778 and is kept, while a 3000x1000 view
            // gives 3.0 and is replaced by 16:9. A view with zero height gives an infinite or NaN
            // value, which also fails the range check.
            Rational aspectRatio = new Rational(playerView.getWidth(), playerView.getHeight());

            PictureInPictureParams.Builder pipBuilder = PipHelper.newParamsBuilder();
            // Ratios outside the range the system accepts fall back to 16:9.
            if (!(aspectRatio.doubleValue() > 0.418 && aspectRatio.doubleValue() < 2.39)) {
                aspectRatio = new Rational(16, 9);
            }
            PipHelper.setAspectRatio(pipBuilder, aspectRatio);

            PipHelper.enterPictureInPicture(this, pipBuilder.build());
            // The flag is set after the request, so finishPlayerActivity acts from this point
            // until the mode-change callback reports that PiP has ended.
            pipEntered = true;
        }
    }

}
