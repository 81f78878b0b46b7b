package films;

import drasalix.fourk.base.BaseFragment;
import drasalix.fourk.models.WordModels;

public class FilmsFragment extends BaseFragment {
    @Override
    public String title(WordModels words) {
        return words.getMovies();
    }
}
