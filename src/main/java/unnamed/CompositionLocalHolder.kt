/*
 * Resolves a pi3 owner during composition, using the LocalViewOwner value when provided and
 * otherwise one built by fj3.a from the current View.
 */
package unnamed

import android.view.View

object CompositionLocalHolder {
    val LocalViewOwner = sx.b { null }

    fun rememberViewOwner(composer: mw): pi3 {
        composer.n(-584162872)
        val viewOwner = composer.p(LocalViewOwner) as pi3?
        val owner = viewOwner ?: fj3.a(composer.p(androidx.compose.ui.platform.d.e_3) as View)
        composer.G()
        return owner
    }
}
