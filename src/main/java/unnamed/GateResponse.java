package unnamed;

/**
 * One answer of the gate: HTTP status, body text and whether its signature checked out against
 * the gate's public key for the request that was sent.
 */
public final class GateResponse {
    public final int code;
    public final String body;
    public final boolean signatureValid;

    public GateResponse(int code, String body, boolean signatureValid) {
        this.code = code;
        this.body = body;
        this.signatureValid = signatureValid;
    }
}
