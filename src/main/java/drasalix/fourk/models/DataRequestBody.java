package drasalix.fourk.models;

/**
 * A playlist as the portal keeps it: sent when a playlist is added or edited, and answered back with its id.
 */
public class DataRequestBody {
    private String id;
    private String name;
    private String url;

    public DataRequestBody(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
