/* Stand-in for androidx.appcompat (served only by Google's registry): a plain FragmentActivity. */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Adds nothing to FragmentActivity, unlike the library's AppCompatActivity, which supplies an
 * action bar and throws when the activity's theme is not an AppCompat one.
 */
public class AppCompatActivity extends FragmentActivity {
}
