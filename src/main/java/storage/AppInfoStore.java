/*
 * Persists an AppInfoModel through AppSettings. Each call builds a new AppSettings, so nothing is
 * held between saves.
 */
package storage;

import android.content.Context;

import drasalix.fourk.base.helper.AppSettings;
import drasalix.fourk.models.AppInfoModel;

public final class AppInfoStore {

    // Keeps the app info in the settings, where BaseActivity reads it at the next start.
    public static void save(AppInfoModel appInfo, Context context) {
        new AppSettings(context, 0).setAppInfo(appInfo);
    }
}
