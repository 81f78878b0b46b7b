package search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import drasalix.fourk.base.BaseFragment;
import drasalix.fourk.models.WordModels;

/**
 * The search section: opens the channel search over all channels.
 */
public class SearchFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        openChannelSearch(null, 0);
        return view;
    }

    @Override
    public String title(WordModels words) {
        return words.getSearch();
    }
}
