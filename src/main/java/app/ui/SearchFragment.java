/*
 * Shows a full-screen search dialog whose text watcher feeds queries to loadResults. loadResults
 * chooses between a category search and a search within a named channel group based on
 * selectedIndex, then sets a new adapter on the grid with the results. On TV the grid is a
 * single-column, non-looping list that keeps focus, and the text box is not focusable.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import adapters.ChannelAdapter;
import lists.ResultAdapter;
import drasalix.fourk.R;
import drasalix.fourk.base.helper.AppSettings;
import drasalix.fourk.base.helper.AppUtils;
import drasalix.fourk.base.view.LiveVerticalGridView;
import drasalix.fourk.models.CategoryModel;
import drasalix.fourk.models.WordModels;

public class SearchFragment extends androidx.fragment.app.DialogFragment {

    // View Elements
    public EditText searchInput;
    public LiveVerticalGridView channelGrid;

    // Fields
    public Context context;
    public io.realm.RealmResults results;
    public ResultAdapter resultAdapter;
    public CategoryModel category;
    public boolean includeHidden;
    public AppSettings dataHelper;
    public WordModels words = new WordModels();
    public int selectedIndex = 0;
    public int lastIndex = -1;

    public SearchFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Init Fragment
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Every helper call here uses the public context field, not requireContext(), so it has to
        // be assigned before the view is created.
        dataHelper = new AppSettings(context, 0);
        words = AppUtils.getWords(context);

        // Cancel Search
        rootView.setOnClickListener(new CancelClickListener(2, this));

        // Init ui elements
        searchInput = rootView.findViewById(R.id.et_search);
        channelGrid = rootView.findViewById(R.id.recycler_channels);

        // Setup Recycler Layout
        if (AppUtils.isTv(context)) {
            // On TV a single, non-looping column keeps D-pad navigation linear, and focus is
            // preserved when the results change.
            channelGrid.setNumColumns(1);
            channelGrid.setLoop(false);
            channelGrid.setPreserveFocusAfterLayout(true);
        } else {
            channelGrid.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }

        // Text Change Listener
        searchInput.addTextChangedListener(new SearchTextWatcher(0, this));


        // Handle Results
        loadResults("");

        // Some Work for TV
        if (AppUtils.isTv(context)) {
            // The text box can't take D-pad focus, which leaves the grid's focus request below in
            // effect.
            searchInput.setFocusable(false);
        }

        // Request Focus
        channelGrid.requestFocus();

        // Key listener
        requireDialog().setOnKeyListener(new KeyListener(this, 9));

        return rootView;
    }

    public final void loadResults(String query) {
        // Indices 0 to 4, and anything past the last group, use the category search; indices 5 to
        // size+4 map to the group at selectedIndex-5. With 3 groups, 6 selects group 1 and 8 falls
        // back to the category search.
        if (selectedIndex <= 4 || selectedIndex >= dataHelper.getGroupNames().size() + 5) {

            // Get Search Results
            results = AppSettings.getDatabase(context).searchChannels(category, query, includeHidden, 0, false);
        } else {
            if (dataHelper.getGroupNames().size() > 0) {

                // The group name is looked up to get its channel set, and the query is then
                // matched only within those channels.
                String groupName = (String) dataHelper.getGroupNames().get(selectedIndex - 5);
                List selectedGroups = dataHelper.getGroup(groupName);

                // Get Search Results
                results = AppSettings.getDatabase(context).searchChannelsInGroups(query, selectedGroups);
            }

        }

        // Setup Adapter
        channelGrid.setAdapter(new ChannelAdapter(context, results, -1, new ItemClickListener(0, this)));
    }


}
