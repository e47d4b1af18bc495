/*
 * Covariant Flow that is also a CoroutineScope, carrying its own coroutine context.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface ScopedFlow<out T> : Flow<T>, CoroutineScope
