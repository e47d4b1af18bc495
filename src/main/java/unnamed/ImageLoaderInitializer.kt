package unnamed

object ImageLoaderInitializer : () -> GoodsApi {

    /**
     * The backend service that ApiServiceProvider builds.
     */
    override fun invoke(): GoodsApi = ApiServiceProvider.getInstance().getService()
}
