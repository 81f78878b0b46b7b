/*
 * Orders CategoryModel items by the position of their id in a saved id list. Unlisted ids rank as
 * Integer.MAX_VALUE and compare equal to each other, so Collections.sort, which is stable, keeps
 * their existing relative order. Callers pass a mode (0 live, 1 VOD, 2 series in AppConfig), but
 * all three branches compute the same ranking.
 */
package drasalix.fourk.base;

import java.util.Comparator;
import java.util.List;

import drasalix.fourk.models.CategoryModel;

public final class CategoryOrderComparator implements Comparator {
    /**
     * Any value other than 0 or 1 takes the default branch.
     */
    public final int mode;
    /**
     * Ids in the desired order. indexOf is a linear scan, so each comparison costs time
     * proportional to this list's length.
     */
    public final List orderedIds;

    public CategoryOrderComparator(int mode, List list) {
        this.mode = mode;
        this.orderedIds = list;
    }

    // Categories missing from the saved order sort last.
    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0: {
                CategoryModel firstModel = (CategoryModel)first;
                CategoryModel secondModel = (CategoryModel)second;
                // Example: with orderedIds ["7","3"], id "3" ranks 1 and id "9" ranks MAX_VALUE,
                // so "3" sorts first.
                int firstPosition = this.orderedIds.indexOf(firstModel.getId());
                int secondPosition = this.orderedIds.indexOf(secondModel.getId());
                int firstRank = firstPosition;
                if (firstPosition == -1) {
                    firstRank = Integer.MAX_VALUE;
                }

                int secondRank = secondPosition;
                if (secondPosition == -1) {
                    secondRank = Integer.MAX_VALUE;
                }

                // Integer.compare is used instead of subtraction, which would overflow when one
                // rank is MAX_VALUE.
                return Integer.compare(firstRank, secondRank);
            }
            case 1: {
                CategoryModel firstModel = (CategoryModel)first;
                CategoryModel secondModel = (CategoryModel)second;
                int firstPosition = this.orderedIds.indexOf(firstModel.getId());
                int secondPosition = this.orderedIds.indexOf(secondModel.getId());
                int firstRank = firstPosition;
                if (firstPosition == -1) {
                    firstRank = Integer.MAX_VALUE;
                }

                int secondRank = secondPosition;
                if (secondPosition == -1) {
                    secondRank = Integer.MAX_VALUE;
                }

                return Integer.compare(firstRank, secondRank);
            }
            default: {
                CategoryModel firstModel = (CategoryModel)first;
                CategoryModel secondModel = (CategoryModel)second;
                int firstPosition = this.orderedIds.indexOf(firstModel.getId());
                int secondPosition = this.orderedIds.indexOf(secondModel.getId());
                int firstRank = firstPosition;
                if (firstPosition == -1) {
                    firstRank = Integer.MAX_VALUE;
                }

                int secondRank = secondPosition;
                if (secondPosition == -1) {
                    secondRank = Integer.MAX_VALUE;
                }

                return Integer.compare(firstRank, secondRank);
            }
        }
    }
}
