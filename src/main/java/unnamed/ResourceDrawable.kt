package unnamed

import android.content.res.Resources

/**
 * A resource wrapped with the Resources that make a drawable of it.
 */
class ResourceDrawable(val resources: Resources, val resource: Resource) : Resource
