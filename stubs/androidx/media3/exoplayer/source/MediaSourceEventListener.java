/* Stand-in for androidx.media3 (served only by Google's registry): the load-start event and its dispatcher's ids. */
package androidx.media3.exoplayer.source;

public interface MediaSourceEventListener {
    void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData, int retryCount);

    /**
     * Only holds the ids here, while the library's dispatcher also keeps listeners and sends
     * events to them.
     */
    class EventDispatcher {
        public final int windowIndex;
        public final MediaSource.MediaPeriodId mediaPeriodId;

        public EventDispatcher(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
        }
    }
}
