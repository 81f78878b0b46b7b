package drasalix.fourk.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The portal's answer to the sign-in: the account's expiry and state, the newest app version and the playlists.
 */
public class AppInfoModel {
    private String expiredDate;
    private boolean active;
    private int version;
    private List<UrlModel> result = new ArrayList<>();

    public String getExpiredDate() {
        return expiredDate;
    }

    public boolean isActive() {
        return active;
    }

    public int getVersion() {
        return version;
    }

    public List<UrlModel> getResult() {
        return result;
    }

    public void setResult(List<UrlModel> result) {
        this.result = result;
    }

    public static class UrlModel {
        private String id;
        private String name;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
