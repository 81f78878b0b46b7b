/* Stand-in for the crash-report service's client: hands out its one core. */
package crash;

import crashcore.CrashCore;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    public final CrashCore core = new CrashCore();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }
}
