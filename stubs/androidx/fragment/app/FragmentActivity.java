/* Stand-in for androidx.fragment (served only by Google's registry): an Activity with one FragmentManager. */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    /**
     * Fragments get no lifecycle calls from this activity beyond onCreate and onCreateView, unlike
     * the library, which also passes on start, resume, pause and the rest.
     */
    private final FragmentManager fragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    // Back pops the fragment back stack when it holds an entry, else it finishes the activity.
    @Override
    public void onBackPressed() {
        if (fragments.getBackStackEntryCount() > 0) {
            fragments.popBackStack();
        } else {
            finish();
        }
    }
}
