/*
 * Contract pairing a StaticLayout factory with a Boolean check on a given layout.
 */
package unnamed

import android.text.StaticLayout

public interface StaticLayoutProvider {
  public fun createLayout(params: sv2): StaticLayout

  public fun checkLayoutFits(layout: StaticLayout, enabled: Boolean): Boolean
}
