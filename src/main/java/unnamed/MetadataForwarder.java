package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.offline.DownloadHelper;

/**
 * Sends metadata to one of two static handlers, chosen by kind.
 */
public final class MetadataForwarder implements MetadataOutput {
    public final int kind;

    public MetadataForwarder(int kind) {
        this.kind = kind;
    }

    @Override // androidx.media3.exoplayer.metadata.MetadataOutput
    public final void onMetadata(Metadata metadata) {
        switch (this.kind) {
            case 0:
                // DefaultRendererCapabilitiesList.Factory's metadata output: a lambda that ignores it.
                return;
            // Any kind other than 0 takes this path.
            default:
                // DownloadHelper's renderer metadata output: likewise a lambda that ignores it.
                return;
        }
    }
}
