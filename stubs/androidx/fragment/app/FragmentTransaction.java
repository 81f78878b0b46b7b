/* Stand-in for androidx.fragment (served only by Google's registry): replace runs at commit; show at once. */
package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;

public class FragmentTransaction implements FragmentManager.BackStackEntry {
    private final FragmentManager manager;
    private final ArrayList<Object[]> replaces = new ArrayList<>();
    private final ArrayList<Fragment> attached = new ArrayList<>();
    final ArrayList<Fragment> removed = new ArrayList<>();
    private boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        replaces.add(new Object[]{containerViewId, fragment, tag});
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        if (fragment.getView() != null) {
            fragment.getView().setVisibility(View.VISIBLE);
        }
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /**
     * Runs in full before returning, unlike the library's commit, which is queued; the number
     * returned is the last back stack index even when this transaction was not added, where the
     * library returns a negative value.
     */
    public int commit() {
        for (Object[] replace : replaces) {
            int containerId = (Integer) replace[0];
            Fragment old;
            while ((old = manager.findFragmentById(containerId)) != null) {
                manager.detach(old);
                removed.add(old);
            }
            manager.attach((Fragment) replace[1], containerId, (String) replace[2]);
            attached.add((Fragment) replace[1]);
        }
        if (addToBackStack) {
            manager.backStack.add(this);
        }
        return manager.backStack.size() - 1;
    }

    void undo() {
        for (Fragment fragment : attached) {
            manager.detach(fragment);
        }
        for (Fragment fragment : removed) {
            manager.attach(fragment, fragment.mContainerId, null);
        }
    }
}
