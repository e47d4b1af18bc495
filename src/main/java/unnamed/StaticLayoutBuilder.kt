/*
 * Sets include-padding on a StaticLayout.Builder, which needs API 23. DoNotInline keeps this
 * API-gated call in its own method.
 */
package unnamed

import android.os.Build
import android.text.StaticLayout
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.M)
        @DoNotInline
        internal fun applyIncludePadding(builder: StaticLayout.Builder, includePadding: Boolean) {
            builder.setIncludePad(includePadding)
        }
