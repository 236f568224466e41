/*
 * A value type pairing a slot number with a url, with equals, hashCode and toString over both
 * fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class VpnProfile {
    public final int slot;

    public final String url;

    /**
     * url must be non-null. Intrinsics.checkNotNullParameter reports a null under the name "url".
     */
    public VpnProfile(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        this.slot = i;
        this.url = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VpnProfile)) {
            return false;
        }
        VpnProfile vpnProfile = (VpnProfile) obj;
        if (this.slot != vpnProfile.slot) {
            return false;
        }
        return Intrinsics.areEqual(this.url, vpnProfile.url);
    }

    @Override
    public final int hashCode() {
        // Equal profiles share slot and url, so they hash alike. For slot 2 and url "a" the hash
        // is 97 + 2 * 31 = 159.
        return this.url.hashCode() + (this.slot * 31);
    }

    @Override
    public final String toString() {
        // For slot 2 and url "a" this gives VpnProfile(slot=2, url=a).
        return "VpnProfile(slot=" + this.slot + ", url=" + this.url + ")";
    }
}
