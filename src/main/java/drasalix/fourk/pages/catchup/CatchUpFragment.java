package drasalix.fourk.pages.catchup;

import drasalix.fourk.base.BaseFragment;
import drasalix.fourk.models.WordModels;

public class CatchUpFragment extends BaseFragment {
    @Override
    public String title(WordModels words) {
        return words.getCatch_up();
    }
}
