/*
 * Serves as the base for MainActivity's sections. onCreate reads tag from the arguments, so every
 * section needs an arguments bundle or onCreate throws. onCreateView inflates fragment_section
 * with the subclass's title, and subclasses call super and fill in the rest. The key, focus and
 * refresh hooks do nothing by default.
 */
package drasalix.fourk.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.SearchFragment;
import drasalix.fourk.R;
import drasalix.fourk.base.helper.AppUtils;
import drasalix.fourk.models.CategoryModel;
import drasalix.fourk.models.WordModels;

/**
 * A section of MainActivity: its title over the section's own content. tag comes from the "tag" argument.
 */
public abstract class BaseFragment extends Fragment {
    public String tag;
    public Marker listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getArguments().getString("tag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section, container, false);
        ((TextView) view.findViewById(R.id.txt_name)).setText(title(AppUtils.getWords(requireContext())));
        return view;
    }

    public abstract String title(WordModels words);

    // While the menu is hidden; true consumes the key.
    public boolean handleKeyEvent(KeyEvent event) {
        // The default passes every key on.
        return false;
    }

    public boolean interceptsHorizontalKeys() {
        return false;
    }

    public void focusContent() {
        // getView is null before onCreateView and after the view is destroyed, so focus is
        // requested only while a view exists.
        if (getView() != null) {
            getView().requestFocus();
        }
    }

    public void refreshContent() {
    }

    // Searches the channels of a category (all of them when null), or of group selectedIndex - 5.
    public final void openChannelSearch(CategoryModel category, int selectedIndex) {
        SearchFragment search = new SearchFragment();
        // The search gets its inputs as fields, not arguments, so they are set before show.
        search.context = requireContext();
        search.category = category;
        search.selectedIndex = selectedIndex;
        search.show(getParentFragmentManager(), "channel_search");
    }
}
