/*
 * Declares an empty final subclass of androidx FragmentManager that adds no behavior.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public final class AppFragmentManager extends FragmentManager{}
