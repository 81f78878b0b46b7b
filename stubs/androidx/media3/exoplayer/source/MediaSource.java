/* Stand-in for androidx.media3 (served only by Google's registry): the id of a media period. */
package androidx.media3.exoplayer.source;

public interface MediaSource {
    /**
     * Only periodUid is kept, unlike the library's id, which also has ad group and window sequence
     * fields.
     */
    final class MediaPeriodId {
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }
    }
}
