package drasalix.fourk.models;

/**
 * A movie to resume: a database row, and an entry of the stored movie list.
 */
public class ResumeModel {
    private String stream_id;
    private String tmdb_id;
    private String name;
    private long last_position;
    private int pro;

    public ResumeModel(String stream_id, String tmdb_id, String name, long last_position, int pro) {
        this.stream_id = stream_id;
        this.tmdb_id = tmdb_id;
        this.name = name;
        this.last_position = last_position;
        this.pro = pro;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public String getName() {
        return name;
    }

    public long getLast_position() {
        return last_position;
    }

    public int getPro() {
        return pro;
    }
}
