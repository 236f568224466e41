package unnamed;

import com.wireguard.config.Interface;
import com.wireguard.config.Peer;

import java.util.function.Supplier;

/** Parses the given text as a WireGuard interface (kind 0) or peer section. */
public final class ConfigSupplier implements Supplier {
    public final int kind;
    public final CharSequence input;

    /**
     * Nothing is parsed here; each get() call parses the input again.
     */
    public ConfigSupplier(CharSequence charSequence, int i) {
        this.kind = i;
        this.input = charSequence;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Interface.c(this.input);
            // Every kind other than 0 is parsed as a peer section.
            default:
                return Peer.c(this.input);
        }
    }
}
