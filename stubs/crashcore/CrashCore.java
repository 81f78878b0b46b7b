/* Stand-in for the crash-report service's core: reports are written to the log, on its worker's queue. */
package crashcore;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CrashCore {
    public final Worker worker = new Worker();

    public void log(String message) {
        Log.e("CrashCore", message);
    }

    public static final class Worker {
        public final ExecutorService queue = Executors.newSingleThreadExecutor();
    }
}
