/*
 * Data source factory that pairs the two HTTP stacks for each load, giving every created
 * FallbackDataSource fresh sources from both held factories.
 */
package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

/** Creates a FallbackDataSource (OkHttp first, default HTTP stack second) for every load. */
public final class FallbackDataSourceFactory implements DataSource.Factory {
    public final OkHttpDataSource.Factory okHttpFactory;
    public final DefaultHttpDataSource.Factory defaultFactory;

    public FallbackDataSourceFactory(OkHttpDataSource.Factory okHttpFactory, DefaultHttpDataSource.Factory defaultFactory) {
        this.okHttpFactory = okHttpFactory;
        this.defaultFactory = defaultFactory;
    }

    @Override
    public DataSource createDataSource() {
        // Argument order sets OkHttp as the first source tried and the default stack as the
        // second.
        return new FallbackDataSource(okHttpFactory.createDataSource(), defaultFactory.createDataSource());
    }
}
