/*
 * A Consumer2 that delivers a FontFetchResult in one of two ways, chosen by kind. Kind 0 passes
 * the result to a FontResultHandler. Any other kind hands it to every consumer waiting under a
 * string key in FontLoader.requestQueue.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultDispatcher implements Consumer2 {
    public final int kind;
    public final Object target;

    public ResultDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        FontFetchResult fontFetchResult = (FontFetchResult) obj;
        switch (i) {
            case 0:
                // A null result is replaced by a FontFetchResult built with -3, so the handler
                // never receives null.
                FontFetchResult fontFetchResult2 = fontFetchResult == null ? new FontFetchResult(-3) : fontFetchResult;
                ((FontResultHandler) this.target).onFontResult(fontFetchResult2);
                return;
            default:
                Object obj2 = FontLoader.lock;
                String str = (String) this.target;
                ArrayList arrayList;
                synchronized (obj2) {
                    WaitingRequests waitingRequests = FontLoader.requestQueue;
                    arrayList = (ArrayList) waitingRequests.get(str);
                    if (arrayList == null) {
                        return;
                    }
                    // The list is taken out of the queue while the lock is held, so a second call
                    // with the same key finds nothing and returns.
                    waitingRequests.remove(str);
                }
                // The waiting consumers are notified outside the lock
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    ((Consumer2) arrayList.get(i2)).accept(fontFetchResult);
                }
                return;
        }
    }
}
