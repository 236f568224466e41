/*
 * resolveUri returns the given Uri as is, without consulting the resolver.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.ResolvingDataSource;

public abstract class ResolverHelper {

   public static Uri resolveUri(ResolvingDataSource.Resolver resolver, Uri uri) {
      return uri;
   }
}
