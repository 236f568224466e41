package unnamed;

/**
 * A named marker object, compared by identity (the shape of kotlinx.coroutines' internal Symbol):
 * AppUtils2 keeps the CLOSED and CONDITION_FALSE markers of its segment list.
 */
public final class CancelledMarker {
    public final String symbol;
    public final int flags;

    public CancelledMarker(String symbol, int flags) {
        this.symbol = symbol;
        this.flags = flags;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
