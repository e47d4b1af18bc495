/*
 * Builds a HomeController on each create call. One FileIdManager and one DatabaseFileRepository
 * are shared by the file and save business objects, so both agree on which drawing is open. The
 * engine manager is the shared instance. It is initialised with the application context before
 * AppSession and PageHolder wrap it.
 */
package unnamed

import com.tool.doodle.presentation.screen.home2.DoodleHomeActivityCompose
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the home screen's controller: the engine session and the data objects of the business
 * container.
 */
class HomeControllerFactory(
    private val activity: DoodleHomeActivityCompose,
    private val scope: CoroutineScope,
    private val viewModel: DoodleHomeViewModel
) {
    fun create(): HomeController {
        // The application context, so objects that outlive the activity hold no activity.
        val context = activity.applicationContext
        val manager = DoodleBoardManager.getInstance()
        // init runs before the session, page holder and file loads use the manager.
        manager.init(context)
        // The same holder also goes into the container itself.
        val fileIdManager = FileIdManager()
        val repository = DatabaseFileRepository(context)
        val save = SaveBusiness(repository, fileIdManager)
        val container = BusinessContainer(
            AppSession(manager),
            FileBusiness(fileIdManager, repository),
            save,
            AccountSession.getInstance(),
            PageHolder(manager),
            PermissionCheck(),
            ImageBusiness(context, save),
            AutoSaveBusiness(context),
            UpdateBusiness(context),
            fileIdManager
        )
        return HomeController(context, scope, viewModel, container, PenSettingsStore(context))
    }
}
