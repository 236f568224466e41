/*
 * Holds encoded bytes in final fields, together with a kind code and an isFinal marker.
 */
package unnamed;

public final class EncodedPayload {

    public final boolean isFinal;

    public final byte[] bytes;

    public final int kind;

    public EncodedPayload(byte[] bytes, int kind, boolean isFinal) {
        this.isFinal = isFinal;
        this.bytes = bytes;
        this.kind = kind;
    }
}
