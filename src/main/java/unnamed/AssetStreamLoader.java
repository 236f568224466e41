/*
 * Holds what one profile install step needs (an executor, a diagnostics callback, an asset name
 * and a target file) and picks a profile version key for the running SDK level. openStream opens
 * an asset through its file descriptor, and post wraps this loader, an int code and a payload in
 * an EventRunnable and hands it to the executor. ready, segments and data start as false and null,
 * and nothing in this class sets them after construction.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

import androidx.profileinstaller.ProfileInstaller;

public final class AssetStreamLoader {

    // Profile format versions by SDK level (profileinstaller's ProfileVersion, package-private
    // there): "001" N, "005" O, "009" O MR1, "010" P to R, "015" S and later.
    private static final byte[] KEY_API_24 = {'0', '0', '1', '\0'};
    private static final byte[] KEY_API_26 = {'0', '0', '5', '\0'};
    private static final byte[] KEY_API_27 = {'0', '0', '9', '\0'};
    private static final byte[] KEY_API_28 = {'0', '1', '0', '\0'};
    private static final byte[] KEY_API_31 = {'0', '1', '5', '\0'};

    public final Executor executor;

    public final ProfileInstaller.DiagnosticsCallback listener;

    public final byte[] versionKey;

    public final File targetFile;

    public final String assetName;

    public boolean ready = false;

    // DexProfileData entries; that profileinstaller class is package-private.
    public Object[] segments;

    public byte[] data;

    /**
     * Stores the executor, callback, asset name and file, and derives versionKey from
     * Build.VERSION.SDK_INT. The AssetManager argument is not kept.
     */
    public AssetStreamLoader(AssetManager assetManager, Executor executor, ProfileInstaller.DiagnosticsCallback listener, String str, File file) {
        byte[] bArr;
        this.executor = executor;
        this.listener = listener;
        this.assetName = str;
        this.targetFile = file;
        // Pick the version key that matches the running SDK level
        int i = Build.VERSION.SDK_INT;
        // Outside 24 to 34, versionKey stays null, so code that reads it must allow for no key.
        // For example, SDK 23 and SDK 35 both give null, and SDK 29 takes the P-to-R key in the
        // branch below.
        if (i < 24 || i > 34) {
            bArr = null;
        } else {
            if (i == 24 || i == 25) {
                bArr = KEY_API_24;
            } else if (i == 26) {
                bArr = KEY_API_26;
            } else if (i == 27) {
                bArr = KEY_API_27;
            } else if (i == 28 || i == 29 || i == 30) {
                bArr = KEY_API_28;
            } else {
                bArr = (i == 31 || i == 32 || i == 33 || i == 34) ? KEY_API_31 : null;
            }
        }
        this.versionKey = bArr;
    }

    public final FileInputStream openStream(AssetManager assetManager, String str) throws IOException {
        try {
            // openFd works only for assets stored uncompressed in the package. A compressed asset
            // raises FileNotFoundException with a message that mentions compression.
            return assetManager.openFd(str).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            // Both catch paths return null, so null means the asset could not be opened. Only the
            // compressed case also reports DIAGNOSTIC_PROFILE_IS_COMPRESSED to the listener. Other
            // IOExceptions propagate to the caller.
            if (message == null || !message.contains("compressed")) {
                return null;
            }
            this.listener.onDiagnosticReceived(ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED, null);
            return null;
        }
    }

    public final void post(int i, Serializable serializable) {
        // The event runs whenever and wherever the executor schedules it, not on the calling
        // thread, unless the executor runs tasks inline.
        this.executor.execute(new EventRunnable(this, i, serializable, 0));
    }
}
