/*
 * Acts as a callback in two roles. Built with the media3 constructor (kind 4), it forwards a
 * load-started event to a listener through accept. Built with the ResumeListFragment constructor,
 * it counts completions of database work in onComplete. Kinds 0 (series) and 1 (movies) wait until
 * a shared AtomicInteger reaches total, then issue one database update per resume entry, each with
 * a kind 2 or 3 callback sharing a fresh counter. The last of those stores the list in owner.store
 * and refreshes. The four Object fields hold different types depending on kind and are cast back
 * in each branch.
 */
package app.ui;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import events.EventConsumer;
import drasalix.fourk.base.helper.AppSettings;
import drasalix.fourk.base.helper.ResultConsumer;
import drasalix.fourk.models.ResumeModel;
import drasalix.fourk.models.ResumeSeriesModel;

public final class ResumeLoadCallback implements ResultConsumer, EventConsumer {
    public final int kind;
    public final Object fragment;

    public final Object counter;

    public final Object list;

    public final int total;

    // Notifies a listener that a load has started
    @Override
    public void accept(Object listener) {
        // The fields are read back as dispatcher, load info and load data; the window index and
        // period id come from the dispatcher and total is passed as the final argument.
        MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) this.fragment;
        LoadEventInfo loadInfo = (LoadEventInfo) this.counter;
        MediaLoadData loadData = (MediaLoadData) this.list;
        ((MediaSourceEventListener) listener)
                .onLoadStarted(dispatcher.windowIndex, (MediaSource.MediaPeriodId) dispatcher.mediaPeriodId, loadInfo, loadData, this.total);
    }

    public ResumeLoadCallback(MediaSourceEventListener.EventDispatcher dispatcher, LoadEventInfo loadInfo,
            MediaLoadData loadData, int retryCount) {
        this.kind = 4;
        fragment = dispatcher;
        counter = loadInfo;
        list = loadData;
        total = retryCount;
    }

    @Override
    public void onComplete() {
        switch (this.kind) {
            case 0: {
                ResumeListFragment owner = (ResumeListFragment) this.fragment;
                AtomicInteger resumeCount = (AtomicInteger) this.counter;
                ArrayList result = (ArrayList) this.list;
                // Only the call that brings the counter to total continues, and incrementAndGet is
                // atomic, so the update fan-out happens once even if completions race; with total
                // 3, only the third call goes on.
                if (resumeCount.incrementAndGet() == this.total) {
                    // With an empty list no updates are issued and the empty list is stored
                    // straight away.
                    if (!result.isEmpty()) {
                        int size = result.size();
                        // A new counter from 0 with total equal to size goes to every kind 2
                        // callback, along with the same result list object; with 4 entries the
                        // fourth finished update stores the list.
                        AtomicInteger updatedCount = new AtomicInteger(0);
                        for (int i = 0; i < size; i++) {
                            ResumeSeriesModel resumeModel = (ResumeSeriesModel) result.get(i);
                            AppSettings.getDatabase(owner.context)
                                    .updateSeries(resumeModel.getName(), true, resumeModel.getSeason_pos(), resumeModel.getEpisode_pos(),
                                    new ResumeLoadCallback(owner, updatedCount, size, result, 2));
                        }
                    } else {
                        owner.store.setSeriesResumes(result);
                        owner.refreshLists();
                    }
                }
                return;
            }
            case 1: {
                ResumeListFragment owner = (ResumeListFragment) this.fragment;
                AtomicInteger resumeCount = (AtomicInteger) this.counter;
                ArrayList result = (ArrayList) this.list;
                if (resumeCount.incrementAndGet() == this.total) {
                    if (!result.isEmpty()) {
                        int size = result.size();
                        AtomicInteger updatedCount = new AtomicInteger(0);
                        for (int i = 0; i < size; i++) {
                            ResumeModel resumeModel = (ResumeModel) result.get(i);
                            // Movies are updated by stream id and tmdb id, along with the last
                            // position and pro value.
                            AppSettings.getDatabase(owner.context)
                                    .updateMovie(resumeModel.getStream_id(), resumeModel.getTmdb_id(), true, resumeModel.getLast_position(),
                                    resumeModel.getPro(), new ResumeLoadCallback(owner, updatedCount, size, result, 3));
                        }
                    } else {
                        owner.store.setMovieResumes(result);
                        owner.refreshLists();
                    }
                }
                return;
            }
            case 2: {
                ResumeListFragment owner = (ResumeListFragment) this.fragment;
                AtomicInteger resumeCount = (AtomicInteger) this.counter;
                ArrayList result = (ArrayList) this.list;
                // Final stage for series: the list is stored and the screen refreshed only after
                // every update has reported back.
                if (resumeCount.incrementAndGet() == this.total) {
                    owner.store.setSeriesResumes(result);
                    owner.refreshLists();
                }
                return;
            }
            // Covers kind 3, the final stage for movie updates.
            default: {
                ResumeListFragment owner = (ResumeListFragment) this.fragment;
                AtomicInteger resumeCount = (AtomicInteger) this.counter;
                ArrayList result = (ArrayList) this.list;
                if (resumeCount.incrementAndGet() == this.total) {
                    owner.store.setMovieResumes(result);
                    owner.refreshLists();
                }
                return;
            }
        }
    }

    /**
     * Arguments come in the order owner, counter, expected, list, kind, which differs from the
     * field order.
     */
    public ResumeLoadCallback(ResumeListFragment owner, AtomicInteger resumeCount, int expected, ArrayList result, int kind) {
        this.kind = kind;
        fragment = owner;
        counter = resumeCount;
        total = expected;
        list = result;
    }
}
