package drasalix.fourk.models;

/**
 * A live channel row of the database. Queries name its fields, so they keep the playlist's spelling.
 */
public class EPGChannel {
    private String stream_id;
    private String name;
    private String category_id;
    private String url;
    private String tv_archive;

    public EPGChannel(String stream_id, String name, String category_id, String url, String tv_archive) {
        this.stream_id = stream_id;
        this.name = name;
        this.category_id = category_id;
        this.url = url;
        this.tv_archive = tv_archive;
    }

    public String getName() {
        return name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getUrl() {
        return url;
    }
}
