/*
 * Runs MainActivity under Robolectric with native graphics until the app calls System.exit, then
 * reports what it saw. The report holds the latest toast, the exit status, the visible texts of
 * the final screen and a 1280 by 720 PNG of it. server() points portal.url at StandInServer, so
 * the sign-in goes there, and the refusal that follows makes the app exit, which assertExits
 * traps. The screen is measured and laid out by hand before it is printed and drawn.
 */
package drasalix.fourk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import drasalix.fourk.pages.MainActivity;

/**
 * README's start command: MainActivity under Robolectric against the stand-in servers, to its end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Calling server() also sets portal.url, so it must come before the activity is built.
        System.out.println("Stand-in portal and provider: " + TestSupport.server().url);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        TestSupport.ExitTrapped exit = TestSupport.assertExits(() -> {
            controller.setup();
            // Only the trapped System.exit ends this wait. If the app never exits, waitFor's
            // assertion fails after about 4 seconds and assertThrows reports the wrong exception
            // type.
            TestSupport.waitFor(() -> false);
        });
        System.out.println("The sign-in was refused. Toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("The app ended itself: " + exit.getMessage());
        View screen = controller.get().getWindow().getDecorView().getRootView();
        // Exact specs force the tree to 1280 by 720, the bitmap's size, whatever size the
        // Robolectric display has.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1280, 720);
        System.out.println("MainActivity's screen as it ended:");
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        // Drawing fills real pixels only because the class uses GraphicsMode NATIVE.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    /**
     * A depth-first walk that prints each visible, non-empty TextView, including subclasses such
     * as Button and EditText. An invisible or gone view hides its whole subtree, because the walk
     * returns before it reaches the children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
