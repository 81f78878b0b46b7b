/* Stand-in for androidx.media3 (served only by Google's registry): a plain container. */
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * No aspect ratio or resize mode is applied, unlike the library's layout.
 */
public class AspectRatioFrameLayout extends FrameLayout {
    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
