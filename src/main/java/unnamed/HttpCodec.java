/*
 * Contract for one OkHttp exchange: write request headers, stream the body into an okio Sink,
 * flush and finish the request, read response headers, open the body as an okio Source, read
 * trailers, or cancel.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okio.Sink;
import okio.Source;

public interface HttpCodec {
    void cancel();

    Sink createRequestBody(Request request, long j);

    void finishRequest();

    void flushRequest();

    Source openResponseBody(Response response);

    long reportedContentLength(Response response);

    Response.Builder readResponseHeaders(boolean z) throws IOException;

    Headers trailers();

    void writeRequestHeaders(Request request) throws IOException;
}
