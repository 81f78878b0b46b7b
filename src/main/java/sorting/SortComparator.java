/*
 * Orders CategoryModel objects by name ignoring case, and the mode's parity picks the direction.
 */
package sorting;

import java.util.Comparator;

import drasalix.fourk.models.CategoryModel;

/**
 * Sorts categories by name: modes 14, 16 and 18 (live, vod, series) A to Z, modes 15, 17 and 19 Z to A.
 */
public final class SortComparator implements Comparator {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object first, Object second) {
        int order = ((CategoryModel) first).getName().compareToIgnoreCase(((CategoryModel) second).getName());
        // An even mode keeps the comparison and an odd one negates it. Under mode 15, "a" against
        // "B" gives -1, which is returned as 1, so B sorts first.
        return mode % 2 == 0 ? order : -order;
    }
}
