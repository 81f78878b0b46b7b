package handlers;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import drasalix.fourk.base.BaseActivity;
import drasalix.fourk.base.helper.AppUtils;
import drasalix.fourk.models.AppInfoModel;
import storage.AppInfoStore;

/**
 * Kind 22: the sign-in's answer. The app info it holds is kept and checked; no answer shows the check-internet
 * message.
 */
public final class RequestHandler {
    public final int kind;
    public final Object activity;

    public RequestHandler(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public void onResult(String answer) {
        BaseActivity owner = (BaseActivity) activity;
        AppInfoModel appInfo = null;
        try {
            appInfo = new Gson().fromJson(answer, AppInfoModel.class);
        } catch (JsonParseException ignored) {
            // read as no answer
        }
        if (appInfo == null) {
            owner.showMessage("", 0, AppUtils.getWords(owner).getCheck_internet());
            return;
        }
        owner.appInfo = appInfo;
        AppInfoStore.save(appInfo, owner);
        owner.checkSubscription(appInfo);
    }
}
