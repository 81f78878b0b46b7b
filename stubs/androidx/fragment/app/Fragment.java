/* Stand-in for androidx.fragment (served only by Google's registry): arguments, attachment and the view. */
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentManager mManager;
    Bundle mArguments;
    View mView;
    String mTag;
    int mContainerId;
    boolean mAdded;
    boolean mCreated;

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final boolean isAdded() {
        return mAdded;
    }

    public final View getView() {
        return mView;
    }

    public final Context requireContext() {
        return getParentFragmentManager().activity;
    }

    public final FragmentManager getParentFragmentManager() {
        if (mManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return mManager;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    View performCreateView(LayoutInflater inflater, ViewGroup container) {
        // savedInstanceState is always null here, while the library passes the saved state when
        // the fragment is recreated.
        return onCreateView(inflater, container, null);
    }
}
