package unnamed;

import java.io.IOException;

/**
 * The gate refused a request with an error code (e.g. rate_limited, vpn_disabled, invalid_line,
 * vpn_unavailable, not_bound).
 */
public final class NotBoundException extends IOException {
    public final String code;

    public NotBoundException(String code) {
        super("gate: " + code);
        this.code = code;
    }
}
