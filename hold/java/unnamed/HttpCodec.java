package unnamed;

import java.io.IOException;

/**
 * Covers writing the request and reading the response for one exchange. cancel aborts it.
 */
public interface HttpCodec {
    void cancel();

    RequestSink createRequestBody(HttpRequest request, long j);

    void finishRequest();

    void flushRequest();

    ResponseSource openResponseBody(HttpResponse response);

    long reportedContentLength(HttpResponse response);

    ResponseBuilder readResponseHeaders(boolean z) throws IOException;

    PooledConnection trailers();

    void writeRequestHeaders(HttpRequest request) throws IOException;
}
