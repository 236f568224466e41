/*
 * Runs one of three loads on whatever thread calls call(), picked by kind: kinds 0 and 1 get a
 * bitmap from a DataSourceBitmapLoader, and any other kind downloads a VPN profile as text.
 * receiver and argument must have the types their kind expects, or the casts throw
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.media3.datasource.DataSourceBitmapLoader;

import java.util.concurrent.Callable;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

public final class LoaderCallable implements Callable {
    public final Object argument;
    public final int kind;
    public final Object receiver;

    public LoaderCallable(final Object receiver, final Object argument, final int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object call() throws Exception {
        Object o;
        switch (this.kind) {
            // Kind 0 passes a byte array and kind 1 a Uri to the bitmap loader. Its
            // failure propagates out of call().
            case 0: {
                // get() blocks the calling thread until the loader's future completes.
                o = ((DataSourceBitmapLoader)this.receiver).decodeBitmap((byte[])this.argument).get();
                break;
            }
            case 1: {
                o = ((DataSourceBitmapLoader)this.receiver).loadBitmap((Uri)this.argument).get();
                break;
            }
            default: {
                final Context context = (Context)this.receiver;
                Intrinsics.checkNotNullParameter(context, "$context");
                final VpnProfile vpnProfile = (VpnProfile)this.argument;
                Intrinsics.checkNotNullParameter(vpnProfile, "$profile");
                Object o2;
                // Unlike kinds 0 and 1, this branch catches every throw from the download and
                // wraps it as a failure value.
                try {
                    o2 = AppUtils.downloadProfile(context, vpnProfile);
                }
                catch (Throwable t) {
                    o2 = AppUtils.wrapFailure(t);
                }
                String s;
                // A failure becomes null, so callers get null rather than an exception when the
                // download fails.
                if (!(o2 instanceof Result.Failure)) {
                    s = (String)o2;
                }
                else {
                    s = null;
                }
                o = s;
                break;
            }
        }
        return o;
    }
}
