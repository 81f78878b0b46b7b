package livetv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import drasalix.fourk.R;
import drasalix.fourk.app.MyApp;
import drasalix.fourk.base.BaseFragment;
import drasalix.fourk.base.helper.AppSettings;
import drasalix.fourk.base.view.LiveVerticalGridView;
import drasalix.fourk.models.CategoryModel;
import drasalix.fourk.models.WordModels;
import drasalix.fourk.pages.MenuAdapter;
import drasalix.fourk.pages.MenuItem;

/**
 * Lists the user's channel groups, then the live categories. Picking one opens the channel search for it.
 */
public class LiveTvFragment extends BaseFragment {
    public MenuAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        adapter = new MenuAdapter(0);
        refreshContent();
        ((LiveVerticalGridView) view.findViewById(R.id.recycler_channels)).setAdapter(adapter);
        return view;
    }

    @Override
    public String title(WordModels words) {
        return words.getLive_tv();
    }

    @Override
    public void refreshContent() {
        List groups = new AppSettings(requireContext(), 0).getGroupNames();
        List<MenuItem> items = new ArrayList<>();
        for (Object group : groups) {
            items.add(new MenuItem(R.drawable.icon_live, R.drawable.icon_live_selected, (String) group, "group"));
        }
        for (Object category : MyApp.liveCategories) {
            CategoryModel model = (CategoryModel) category;
            items.add(new MenuItem(R.drawable.icon_live, R.drawable.icon_live_selected, model.getName(), model.getId()));
        }
        adapter.items = items;
        // Groups are searched with selectedIndex 5 + their position, categories by the category itself.
        adapter.listener = (item, userClicked) -> {
            int position = items.indexOf(item);
            if (userClicked && position < groups.size()) {
                openChannelSearch(null, 5 + position);
            } else if (userClicked) {
                openChannelSearch((CategoryModel) MyApp.liveCategories.get(position - groups.size()), 0);
            }
        };
        adapter.notifyDataSetChanged();
    }
}
