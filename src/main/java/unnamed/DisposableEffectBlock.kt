/*
 * A DisposableEffect block that adds an observer to the host's observer list and returns an
 * ObserverHandle holding the same host and observer. The host must really be an ObserverHostImpl,
 * or the cast throws ClassCastException.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectScope

class DisposableEffectBlock(
  private val host: ObserverHost,
  private val observer: HostObserver,
) : (DisposableEffectScope) -> ObserverHandle {
  override fun invoke(scope: DisposableEffectScope): ObserverHandle {
    (host as ObserverHostImpl).observers.add(observer)
    return ObserverHandle(host, observer)
  }
}
