/*
 * Lets an implementer expose its EntryRegistry through getOwnerInfo.
 */
package unnamed

interface HasOwnerInfo {
    fun getOwnerInfo(): EntryRegistry
}
