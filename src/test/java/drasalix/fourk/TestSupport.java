/*
 * Shared helpers for the Robolectric tests. They provide a lazily started StandInServer, a
 * per-test reset of static state and the database, activity start-up with a short main-looper run,
 * menu clicks, text readers, polling for network answers and a trap for System.exit. The
 * portal.url system property is the shared switch: server() points it at the server and reset() at
 * a closed port, so whichever is called last decides where the app signs in.
 */
package drasalix.fourk;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import drasalix.fourk.app.MyApp;
import drasalix.fourk.models.CategoryModel;
import drasalix.fourk.models.EPGChannel;
import drasalix.fourk.models.ResumeModel;
import drasalix.fourk.models.ResumeSeriesModel;
import drasalix.fourk.pages.MainActivity;
import io.realm.Realm;
import standin.StandInServer;

public final class TestSupport {
    /**
     * Static, so one server serves every test in the JVM.
     */
    private static StandInServer server;

    // The stand-in portal and provider, started once; the portal setting points at it.
    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            server = new StandInServer();
        }
        // Set on every call, not only the first, because reset() may have changed it since.
        System.setProperty("portal.url", server.url);
        return server;
    }

    // An address on this machine where nothing listens.
    public static String closedPortUrl() throws IOException {
        // Port 0 lets the system pick a free port, and closing the socket on return leaves nothing
        // listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    // No fixed categories, a fresh database, and a portal that can't be reached, so the sign-in fails at once.
    public static SharedPreferences reset() throws IOException {
        System.setProperty("portal.url", closedPortUrl());
        // These counts are static, so without this they would carry over from an earlier test.
        MyApp.liveFixedCategoryCount = 0;
        MyApp.vodFixedCategoryCount = 0;
        MyApp.seriesFixedCategoryCount = 0;
        Realm.getDefaultInstance().delete(EPGChannel.class);
        Realm.getDefaultInstance().delete(ResumeModel.class);
        Realm.getDefaultInstance().delete(ResumeSeriesModel.class);
        // The settings are only returned, not cleared, and each test edits or clears them itself.
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs main-looper work due within 200 ms of virtual time, so posted start-up steps finish
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    // Clicks the full menu's entry with this tag.
    public static void menu(MainActivity activity, String tag) {
        for (int i = 0; i < activity.menuAdapter.items.size(); i++) {
            if (activity.menuAdapter.items.get(i).tag.equals(tag)) {
                // Assumes grid child i matches adapter item i. No match does nothing, and the loop
                // keeps going after a match.
                activity.menuGrid.getChildAt(i).performClick();
            }
        }
    }

    public static String names(List categories) {
        // Gives the list's printed form, such as [News, Sports].
        return categories.stream().map(category -> ((CategoryModel) category).getName()).toList().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Runs the main looper until the condition holds, as answers come in from the network.
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 200 rounds of a 20 ms real sleep, about 4 seconds in all. Each round runs
        // the main looper so that callbacks arriving from the network are delivered.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the condition still does not hold, so waitFor(() -> false) always waits the
        // full time and then fails.
        assertTrue(condition.getAsBoolean());
    }

    // System.exit throws this instead of ending the test run.
    public static final class ExitTrapped extends SecurityException {
        ExitTrapped(int status) {
            // The message names the status, for example System.exit(0).
            super("System.exit(" + status + ")");
        }
    }

    // Runs action with System.exit trapped, and asserts that it reached it.
    public static ExitTrapped assertExits(ThrowingRunnable action) {
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so only exit is stopped, and checkExit throws, so
        // System.exit never ends the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }
        });
        try {
            // assertThrows returns the trapped exception, and fails if the action ends normally or
            // throws something else.
            return assertThrows(ExitTrapped.class, action);
        } finally {
            // The earlier manager is restored even when the assertion fails.
            System.setSecurityManager(before);
        }
    }
}
