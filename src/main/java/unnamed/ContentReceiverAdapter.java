/*
 * Bridges the platform OnReceiveContentListener to the app's TextContentReceiver. The platform
 * ContentInfo is wrapped in a CompatHolder and a ResultHolder and passed on, and the receiver's
 * answer is mapped back to a platform ContentInfo or to null.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.OnReceiveContentListener;
import android.view.View;

import java.util.Objects;

public final class ContentReceiverAdapter implements OnReceiveContentListener {
    public final ContentReceiver receiver;

    public ContentReceiverAdapter(ContentReceiver contentReceiver) {
        this.receiver = contentReceiver;
    }

    public final ContentInfo onReceiveContent(View view, ContentInfo contentInfo) {
        ContentReceiver contentReceiver = this.receiver;
        CompatHolder compatHolder = new CompatHolder(contentInfo);
        ResultHolder resultHolder = new ResultHolder(compatHolder);
        // The cast means this only works when the stored receiver is a TextContentReceiver; any
        // other type throws ClassCastException here.
        ResultHolder onReceiveContent = ((TextContentReceiver) contentReceiver).onReceiveContent(view, resultHolder);
        // Null from the receiver is passed straight back, which tells the platform that all
        // content was consumed.
        if (onReceiveContent == null) {
            return null;
        }
        // Unchanged payload: hand back the original platform object.
        if (onReceiveContent == resultHolder) {
            return contentInfo;
        }
        // A different holder carries a new payload, whose platform object is unwrapped;
        // requireNonNull throws NullPointerException if it has none.
        ContentInfo contentInfo2 = (ContentInfo) onReceiveContent.value.getContentInfo();
        Objects.requireNonNull(contentInfo2);
        return (ContentInfo) contentInfo2;
    }
}
