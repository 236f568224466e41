/*
 * A MediaCodecSelector with two behaviours chosen by mode. Mode 0 returns MediaCodecUtil's decoder
 * list unchanged. Any other mode takes the default selector's list and, for video MIME types only,
 * returns a copy sorted by SortComparator(13), while audio and other types keep the default order.
 */
package unnamed;

import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.List;

public final class FilteredCodecSelector implements MediaCodecSelector {
    public final int mode;

    public FilteredCodecSelector(int i) {
        this.mode = i;
    }

    @Override
    public final List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws MediaCodecUtil.DecoderQueryException {
        List result;
        switch (this.mode) {
            case 0:
                result = MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling);
                break;

            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mimeType, "mimeType");
                // sortedWith returns a new list, so the list from the default selector is not
                // modified. Its sort is stable, so decoders that compare equal keep their original
                // order.
                List<MediaCodecInfo> decoders = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, secure, tunneling);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(decoders, "getDecoderInfos(...)");
                if (MimeTypes.isVideo(mimeType)) {
                    SortComparator sortComparator = new SortComparator(13);
                    result = kotlin.collections.CollectionsKt.sortedWith(decoders, sortComparator);
                } else {
                    result = decoders;
                }
                break;
        }
        return result;
    }
}
