/*
 * Overrides the ThemeColors hook to return the signatures array from PackageInfo, so an unknown
 * package surfaces as NameNotFoundException; the constructor only forwards its int to ThemeColors.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Reads the signatures of an installed package through {@link PackageManager#GET_SIGNATURES}.
 */
public final class PackageSignatureReader extends ThemeColors {

    @Override
    public final Signature[] getSigningSignatures(final PackageManager pm, final String pkg)
            throws PackageManager.NameNotFoundException {
        final PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
        return info.signatures;
    }

    public PackageSignatureReader(int i) {
        super(i);
    }
}
