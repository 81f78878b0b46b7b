/*
 * Answers update and subscription questions from an AppInfoModel. It also keeps the last
 * subscription answer in static state, so isPlaylistValid can use it later without the model.
 * isSubscriptionActive must run before isPlaylistValid can return true.
 */
package subscription;

import drasalix.fourk.models.AppInfoModel;

public final class SubscriptionUtils {
    // This build's version; the app info names the newest one.
    public static final int VERSION_CODE = 1;
    /**
     * Starts false and is shared by the whole process.
     */
    private static boolean lastActive = false;

    public static boolean isUpdateAvailable(AppInfoModel appInfo) {
        // A null model never reports an update, while version 2 does against 1.
        return appInfo != null && appInfo.getVersion() > VERSION_CODE;
    }

    // The portal's word on the account, kept for isPlaylistValid.
    public static boolean isSubscriptionActive(AppInfoModel appInfo) {
        // A null model counts as inactive and overwrites any earlier true.
        lastActive = appInfo != null && appInfo.isActive();
        return lastActive;
    }

    // The portal's placeholder playlist (id "0") may be opened only by an account last found active.
    public static boolean isPlaylistValid() {
        return lastActive;
    }
}
