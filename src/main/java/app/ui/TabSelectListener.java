/*
 * Switches the playlist form between its two input modes: selecting a tab sets useCredentials,
 * then asks the form to show or hide its fields.
 */
package app.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * The playlist form's tabs: the first asks for a URL with username and password, the second for one full link.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final AddPlaylistFragment fragment;

    public TabSelectListener(AddPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any tab other than position 0 turns credentials off; reselecting a tab changes nothing.
        fragment.useCredentials = tab.getPosition() == 0;
        fragment.updateFieldVisibility();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
