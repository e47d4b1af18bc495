package unnamed

object ImageLoaderInitializer : () -> GoodsApi {

    /**
     * The as cast throws ClassCastException if create returns no GoodsApi.
     */
    override fun invoke(): GoodsApi = ApiFactory.getInstance().create() as GoodsApi
}
