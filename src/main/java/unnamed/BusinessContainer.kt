/*
 * Bundles the app's business and session objects into one value; only the permission checker is
 * also exposed as an activity-attachable item.
 */
package unnamed

data class BusinessContainer(
    val drawing: AppSession,
    val file: FileBusiness,
    val save: SaveBusiness,
    val user: AccountSession,
    val page: PageHolder,
    val permission: PermissionCheck,
    val image: ImageBusiness,
    val autoSave: AutoSaveBusiness,
    val update: UpdateBusiness,
    val fileIdManager: FileIdManager
) {
    val permissionItems: List<ActivityAttachable> =
        listOf(
            permission
        )
}
