/*
 * Bundles an OfflineLicenseHelper, a PendingResult and a DrmSession so that a static
 * OfflineLicenseHelper method can be run on them later as a Runnable. The mode field is fixed at
 * construction and picks which method runs. The three-argument constructor always sets mode 1.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

public final class LicenseRunnable implements Runnable {
    public final int mode;
    public final OfflineLicenseHelper helper;
    public final PendingResult request;

    public final DrmSession session;

    /**
     * The parameter order here differs from the four-argument constructor, so callers must match
     * the order of the overload they pick.
     */
    public LicenseRunnable(PendingResult request, DrmSession drmSession, OfflineLicenseHelper helper) {
        this.mode = 1;
        this.helper = helper;
        this.session = drmSession;
        this.request = request;
    }

    public LicenseRunnable(OfflineLicenseHelper helper, PendingResult request, DrmSession drmSession, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.request = request;
        this.session = drmSession;
    }

    @Override
    public final void run() {
        // Mode 0 calls e, mode 1 calls a, and every other value falls through to c; each call gets
        // the same final fields in the order request, session, helper.
        switch (this.mode) {
            case 0:
                OfflineLicenseHelper offlineLicenseHelper = this.helper;
                PendingResult pendingResult = this.request;
                DrmSession drmSession = this.session;
                OfflineLicenseHelper.e(pendingResult, drmSession, offlineLicenseHelper);
                break;
            case 1:
                OfflineLicenseHelper offlineLicenseHelper2 = this.helper;
                PendingResult pendingResult2 = this.request;
                DrmSession drmSession2 = this.session;
                OfflineLicenseHelper.a(pendingResult2, drmSession2, offlineLicenseHelper2);
                break;
            default:
                OfflineLicenseHelper offlineLicenseHelper3 = this.helper;
                PendingResult pendingResult3 = this.request;
                DrmSession drmSession3 = this.session;
                OfflineLicenseHelper.c(pendingResult3, drmSession3, offlineLicenseHelper3);
        }
    }
}
