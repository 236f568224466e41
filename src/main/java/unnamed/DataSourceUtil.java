/*
 * Static helper that returns a new DataSource from the given Media3 HttpDataSource.Factory.
 */
package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;

public abstract class DataSourceUtil {
    public static DataSource createDataSource(HttpDataSource.Factory factory) {
        return factory.createDataSource();
    }
}
