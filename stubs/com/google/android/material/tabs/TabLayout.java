/* Stand-in for Material Components (served only by Google's registry): a row of tabs; a tap on a tab selects it
 * and tells the listeners. */
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    private final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tab.position = getChildCount();
        TextView view = new TextView(getContext());
        view.setText(tab.text);
        view.setOnClickListener(v -> selectTab(tab));
        addView(view);
        if (selected == null) {
            selected = tab;
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void selectTab(Tab tab) {
        // Tapping the selected tab does nothing here, and onTabUnselected is never called, while
        // the library calls onTabReselected and onTabUnselected in those cases.
        if (tab != selected) {
            selected = tab;
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabSelected(tab);
            }
        }
    }

    public static class Tab {
        private CharSequence text;
        private int position;

        public Tab setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
