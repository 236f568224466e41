/*
 * Lazily derives a value from an HTTP response's headers. Selector 0 builds an object from the
 * whole header set. Any other selector parses the Content-Type header into a MediaType.
 */
package unnamed;

import java.util.regex.Pattern;

public final class ResponseValueSupplier extends FunctionLambda implements LeaveTopProvider {

    public final int kind;
    public final HttpResponse response;

    public ResponseValueSupplier(HttpResponse httpResponse, int i) {
        super(0);
        this.kind = i;
        this.response = httpResponse;
    }

    @Override
    public final Object leaveTop() {
        HttpResponse response = this.response;
        switch (this.kind) {
            case 0:
                ResponseDefaults responseDefaults = ResponseDefaults.INSTANCE;
                return BaseHelper.fromHeaders(response.headers);
            default:
                // A missing header gives null, and so does a header that fails to parse with
                // IllegalArgumentException. Any other exception type still propagates.
                String contentType = response.headers.get("Content-Type");
                MediaType mediaType = null;
                if (contentType != null) {
                    Pattern pattern = MediaType.PATTERN;
                    try {
                        mediaType = RuntimeHelpers.parseMediaType(contentType);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                return mediaType;
        }
    }
}
