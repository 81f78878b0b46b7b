/*
 * Lists resume titles in a section fragment. onCreateView sets up context, a
 * SharedPreferences-backed store and the text view, then calls refreshContent. That shows what
 * store holds and starts two async loads of the Realm resume tables, one for series and one for
 * movies. refreshLists needs store and resumeList, so it may only run after onCreateView.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import drasalix.fourk.R;
import drasalix.fourk.base.BaseFragment;
import drasalix.fourk.base.helper.AppSettings;
import drasalix.fourk.models.ResumeModel;
import drasalix.fourk.models.ResumeSeriesModel;
import drasalix.fourk.models.WordModels;

/**
 * Shows the series and movies to resume. They are loaded from the database; the callbacks keep them in store.
 */
public class ResumeListFragment extends BaseFragment {
    public Context context;
    public AppSettings store;
    public TextView resumeList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = requireContext();
        // Kind 0 means SharedPreferences; the Realm is opened separately in refreshContent.
        store = new AppSettings(context, 0);
        resumeList = view.findViewById(R.id.txt_description);
        refreshContent();
        return view;
    }

    @Override
    public String title(WordModels words) {
        return words.getHome();
    }

    @Override
    public void refreshContent() {
        // Stored titles show at once, before either database load has finished.
        refreshLists();
        ArrayList series = new ArrayList();
        ArrayList movies = new ArrayList();
        AppSettings database = AppSettings.getDatabase(context);
        // Each load gets fresh empty lists and its own counter starting at 0, so series and movie
        // results stay apart.
        database.loadResumes(ResumeSeriesModel.class, series, new ResumeLoadCallback(this, new AtomicInteger(0), 1, series, 0));
        database.loadResumes(ResumeModel.class, movies, new ResumeLoadCallback(this, new AtomicInteger(0), 1, movies, 1));
    }

    // Shows the titles of the stored lists.
    public void refreshLists() {
        StringBuilder titles = new StringBuilder();
        for (ResumeSeriesModel series : store.getSeriesResumes()) {
            titles.append(series.getName()).append('\n');
        }
        for (ResumeModel movie : store.getMovieResumes()) {
            titles.append(movie.getName()).append('\n');
        }
        // trim drops the trailing newline; with nothing stored, the view is left blank.
        resumeList.setText(titles.toString().trim());
    }
}
