/*
 * Rebuilds MyApp.catchUpCategories from a Realm query result. It collects the category ids of the
 * given channels, then keeps, in their original order, the categories from its list whose id is
 * among them.
 */
package archive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import drasalix.fourk.app.MyApp;
import drasalix.fourk.models.CategoryModel;
import drasalix.fourk.models.EPGChannel;
import io.realm.RealmChangeListener;

/**
 * Kind 1: on the channels that keep an archive, the catch-up categories become those of categories that hold
 * at least one of them.
 */
public final class ArchiveResultHandler implements RealmChangeListener {
    public final int kind;
    public final List categories;

    public ArchiveResultHandler(int kind, List categories) {
        this.kind = kind;
        this.categories = categories;
    }

    @Override
    public void onChange(Object results) {
        // A set gives constant-time lookups and folds many channels of one category into a single
        // id.
        HashSet<String> archived = new HashSet<>();
        for (Object channel : (List) results) {
            archived.add(((EPGChannel) channel).getCategory_id());
        }
        ArrayList catchUp = new ArrayList();
        for (Object category : categories) {
            if (archived.contains(((CategoryModel) category).getId())) {
                catchUp.add(category);
            }
        }
        // The static list is replaced, not edited. Example: channels in categories 3 and 7, with
        // categories 1, 3 and 7 listed, yield 3 then 7.
        MyApp.catchUpCategories = catchUp;
    }
}
