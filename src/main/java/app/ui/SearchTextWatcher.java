/*
 * Runs a new channel search after every edit of the search field, passing the whole current text
 * to SearchFragment.loadResults.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Kind 0: searches again on each change of the search text.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final SearchFragment fragment;

    public SearchTextWatcher(int kind, SearchFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires after every insert or delete, and also after text changed in code through setText.
        fragment.loadResults(s.toString());
    }
}
