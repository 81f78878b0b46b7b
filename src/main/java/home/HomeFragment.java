package home;

import app.ui.ResumeListFragment;

/**
 * The home section shows what can be resumed.
 */
public class HomeFragment extends ResumeListFragment {
}
