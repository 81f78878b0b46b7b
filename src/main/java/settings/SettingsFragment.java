/*
 * Supplies the settings section's title from the shared word list through BaseFragment's title
 * hook.
 */
package settings;

import drasalix.fourk.base.BaseFragment;
import drasalix.fourk.models.WordModels;

public class SettingsFragment extends BaseFragment {
    @Override
    public String title(WordModels words) {
        return words.getSettings();
    }
}
