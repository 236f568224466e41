package unnamed;

import com.wireguard.config.BadConfigException;

import java.util.function.Supplier;

/**
 * The WireGuard library's config parsers' error for a line that is not an attribute (copy of
 * their lambda): the syntax error in the interface (kind 0) or a peer section.
 */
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
                return new BadConfigException(BadConfigException.Section.INTERFACE, BadConfigException.Location.TOP_LEVEL, BadConfigException.Reason.SYNTAX_ERROR, this.input);
            // Every kind other than 0 is parsed as a peer section.
            default:
                return new BadConfigException(BadConfigException.Section.PEER, BadConfigException.Location.TOP_LEVEL, BadConfigException.Reason.SYNTAX_ERROR, this.input);
        }
    }
}
