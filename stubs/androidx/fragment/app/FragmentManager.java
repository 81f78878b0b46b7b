/* Stand-in for androidx.fragment (served only by Google's registry): commits run at once; a back stack entry
 * is the transaction itself, which popBackStack undoes. */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity activity;
    final ArrayList<Fragment> added = new ArrayList<>();
    final ArrayList<FragmentTransaction> backStack = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        // Only added fragments are searched, newest first, while the library also searches
        // fragments held by the back stack.
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).mContainerId == id) {
                return added.get(i);
            }
        }
        return null;
    }

    // A fragment replaced by a transaction on the back stack can still be found, as with the library.
    public Fragment findFragmentByTag(String tag) {
        ArrayList<Fragment> known = new ArrayList<>(added);
        for (FragmentTransaction transaction : backStack) {
            known.addAll(transaction.removed);
        }
        for (Fragment fragment : known) {
            if (tag != null && tag.equals(fragment.mTag)) {
                return fragment;
            }
        }
        return null;
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    public BackStackEntry getBackStackEntryAt(int index) {
        return backStack.get(index);
    }

    public void popBackStack() {
        // The pop runs before this returns here, while the library's popBackStack is queued and
        // runs later (popBackStackImmediate is the one that runs at once).
        if (!backStack.isEmpty()) {
            backStack.remove(backStack.size() - 1).undo();
        }
    }

    void attach(Fragment fragment, int containerId, String tag) {
        fragment.mManager = this;
        fragment.mContainerId = containerId;
        if (tag != null) {
            fragment.mTag = tag;
        }
        fragment.mAdded = true;
        added.add(fragment);
        if (!fragment.mCreated) {
            fragment.mCreated = true;
            fragment.onCreate(null);
        }
        ViewGroup container = containerId == 0 ? null : activity.findViewById(containerId);
        fragment.mView = fragment.performCreateView(activity.getLayoutInflater(), container);
        if (container != null && fragment.mView != null) {
            container.addView(fragment.mView);
        }
    }

    void detach(Fragment fragment) {
        added.remove(fragment);
        fragment.mAdded = false;
        View view = fragment.mView;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface BackStackEntry {
    }
}
