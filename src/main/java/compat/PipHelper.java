/*
 * Wraps the picture-in-picture API in thin static calls. A caller makes a builder, sets the aspect
 * ratio, builds the params and passes them to enterPictureInPicture, which puts the activity into
 * picture-in-picture mode.
 */
package compat;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.util.Rational;

// Picture-in-picture calls, which need Android 8.0+.
public final class PipHelper {

    public static PictureInPictureParams.Builder newParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static void setAspectRatio(PictureInPictureParams.Builder builder, Rational aspectRatio) {
        builder.setAspectRatio(aspectRatio);
    }

    public static void enterPictureInPicture(Activity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }
}
