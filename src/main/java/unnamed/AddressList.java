/*
 * Holds a list of addresses together with a cacheTime value, and the constructor rejects a null
 * list through Intrinsics.
 */
package unnamed;

import java.util.List;

public final class AddressList {
    public final List addresses;

    public final long cacheTime;

    public AddressList(List list, long j) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "addresses");
        this.addresses = list;
        this.cacheTime = j;
    }
}
