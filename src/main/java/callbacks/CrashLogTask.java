/*
 * Logs a malformed playlist URL through CrashCore when run; the message carries the URL exactly as
 * given.
 */
package callbacks;

import crashcore.CrashCore;

/**
 * Kind 14: reports a playlist URL that could not be parsed.
 */
public final class CrashLogTask implements Runnable {
    public final CrashCore crashCore;
    public final int kind;
    public final String url;

    public CrashLogTask(CrashCore crashCore, int kind, String url) {
        this.crashCore = crashCore;
        this.kind = kind;
        this.url = url;
    }

    @Override
    public void run() {
        crashCore.log("Malformed playlist URL: " + url);
    }
}
