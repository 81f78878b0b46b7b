package drasalix.fourk.pages.series;

import drasalix.fourk.base.BaseFragment;
import drasalix.fourk.models.WordModels;

public class SeriesFragment extends BaseFragment {
    @Override
    public String title(WordModels words) {
        return words.getSeries();
    }
}
