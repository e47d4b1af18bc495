/*
 * Model loader that passes the model through unchanged. It accepts every model and keys the load
 * on the model itself. Its fetcher hands the same object to the callback at once and reports a
 * local source. The factory always returns the shared loader instance and ignores the registry.
 */
package unnamed;

public final class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
    public static final IdentityModelLoader<?> INSTANCE = new IdentityModelLoader<>();

    @Deprecated
    public IdentityModelLoader() {
    }

    @Override
    public final boolean handles(Model model) {
        return true;
    }

    @Override
    public final ModelLoader.LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
        // The model serves both as the cache key, wrapped in UriLoadKey, and as the loaded data.
        return new ModelLoader.LoadData<>(
                new UriLoadKey(model), new IdentityDataFetcher<>(model));
    }

    public static final class IdentityDataFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        public IdentityDataFetcher(Model model) {
            super();
            this.model = model;
        }

        @Override
        public final Class<Model> getDataClass() {
            // The model's runtime class, so a null model would fail here.
            return (Class<Model>) model.getClass();
        }

        @Override
        public final void cleanup() {
        }

        @Override
        public final void loadData(Priority priority, DataFetcher.DataCallback<? super Model> callback) {
            // Delivered on the calling thread at once, so there is nothing to cancel or clean up.
            callback.onDataReady(model);
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public static final class IdentityModelLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
        public static final IdentityModelLoaderFactory<?> INSTANCE = new IdentityModelLoaderFactory<>();

        @Deprecated
        public IdentityModelLoaderFactory() {
        }

        @Override
        public final ModelLoader<Model, Model> build(MultiModelLoaderFactory registry) {
            // Every build returns the same shared loader, cast to the requested types.
            return (ModelLoader<Model, Model>) IdentityModelLoader.INSTANCE;
        }
    }
}
