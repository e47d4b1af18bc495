/*
 * Holds a FragmentHelper made for an activity and passes itself to the helper. LOCK is a single
 * static object shared by every instance.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class FragmentBinder {
    public static final Object LOCK = new Object();
    public final FragmentHelper helper;

    public FragmentBinder(FragmentActivity activity) {
        this.helper = new FragmentHelper(this, activity);
    }
}
