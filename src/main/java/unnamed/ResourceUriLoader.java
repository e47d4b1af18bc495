/*
 * Loads Uris whose scheme is file, android.resource or content. handles checks the scheme, and
 * buildLoadData pairs a UriLoadKey with a fetcher from the DataFactory. Each nested factory serves
 * as both the ModelLoaderFactory and the DataFactory for one data type: AssetFileDescriptor,
 * InputStream or ParcelFileDescriptor. Its buildLoader wraps the factory itself in a new loader,
 * and every fetcher it builds shares its ContentResolver.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ResourceUriLoader<Data> implements ModelLoader {
    /**
     * The match is exact and case-sensitive, so "FILE" is not handled. A Uri with no scheme gives
     * getScheme null, which the HashSet reports as absent.
     */
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(new String[]{"file", "android.resource", "content"})));
    public final DataFactory<Data> factory;

    public ResourceUriLoader(DataFactory<Data> dataFactory) {
        this.factory = dataFactory;
    }

    /**
     * Width, height and options play no part here; the key and the fetcher both come from the Uri
     * alone.
     */
    @Override
    public final ModelLoader.LoadData buildLoadData(Object obj, int width, int height, Options options) {
        Uri uri = (Uri) obj;
        return new ModelLoader.LoadData<>(new UriLoadKey(uri), this.factory.buildFetcher(uri));
    }

    @Override
    public final boolean handles(Object uri) {
        // The cast means a model that is not a Uri throws ClassCastException instead of returning
        // false.
        return SUPPORTED_SCHEMES.contains(((Uri) uri).getScheme());
    }

    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<Uri, AssetFileDescriptor>, DataFactory<AssetFileDescriptor> {

        public final ContentResolver resolver;

        public AssetFileDescriptorFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override
        public final DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            return new AssetFileDescriptorFetcher(this.resolver, uri);
        }

        /**
         * The registry argument is not consulted. Each call returns a new loader around this same
         * factory.
         */
        @Override
        public final ModelLoader<Uri, AssetFileDescriptor> buildLoader(Registry registry) {
            return new ResourceUriLoader<AssetFileDescriptor>(this);
        }
    }

    public static final class InputStreamFactory
            implements ModelLoaderFactory<Uri, InputStream>, DataFactory<InputStream> {

        public final ContentResolver resolver;

        public InputStreamFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override
        public final DataFetcher<InputStream> buildFetcher(Uri uri) {
            return new InputStreamFetcher(this.resolver, uri);
        }

        @Override
        public final ModelLoader<Uri, InputStream> buildLoader(Registry registry) {
            return new ResourceUriLoader<InputStream>(this);
        }
    }

    public static final class ParcelFileDescriptorFactory
            implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, DataFactory<ParcelFileDescriptor> {

        public final ContentResolver resolver;

        public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override
        public final DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            return new ParcelFileDescriptorFetcher(this.resolver, uri);
        }

        @Override
        public final ModelLoader<Uri, ParcelFileDescriptor> buildLoader(Registry registry) {
            return new ResourceUriLoader<ParcelFileDescriptor>(this);
        }
    }

    /**
     * Lets one loader class serve several data types, with the factory deciding which fetcher is
     * made for a Uri.
     */
    public interface DataFactory<Data> {
        DataFetcher<Data> buildFetcher(Uri uri);
    }
}
