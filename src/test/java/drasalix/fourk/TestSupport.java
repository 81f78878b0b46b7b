package drasalix.fourk;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.junit.function.ThrowingRunnable;

import drasalix.fourk.models.EPGChannel;
import drasalix.fourk.models.ResumeModel;
import drasalix.fourk.models.ResumeSeriesModel;
import io.realm.Realm;
import standin.StandInServer;

public final class TestSupport {
    private static StandInServer server;

    // The stand-in portal and provider, started once; the portal setting points at it.
    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            server = new StandInServer();
        }
        System.setProperty("portal.url", server.url);
        return server;
    }

    // Points the portal at a closed port, so the sign-in fails at once.
    public static void portalUnreachable() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("portal.url", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    public static void clearDatabase() {
        Realm.getDefaultInstance().delete(EPGChannel.class);
        Realm.getDefaultInstance().delete(ResumeModel.class);
        Realm.getDefaultInstance().delete(ResumeSeriesModel.class);
    }

    // Runs the main looper until the condition holds, as answers come in from the network.
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    // System.exit throws this instead of ending the test run.
    public static final class ExitTrapped extends SecurityException {
        public final int status;

        ExitTrapped(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    // Runs action with System.exit trapped, and asserts that it reached it.
    public static ExitTrapped assertExits(ThrowingRunnable action) {
        SecurityManager before = System.getSecurityManager();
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
            return assertThrows(ExitTrapped.class, action);
        } finally {
            System.setSecurityManager(before);
        }
    }
}
