/*
 * Sends a slice of a byte array as an OkHttp request body. contentLength reports length,
 * contentType reports the stored media type, and writeTo writes length bytes starting at offset
 * into the sink.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class ByteArrayRequestBody extends RequestBody {
    public final byte[] content;
    public final MediaType mediaType;
    public final int length;
    public final int offset;

    public ByteArrayRequestBody(MediaType mediaType, int i, byte[] bArr, int i2) {
        this.mediaType = mediaType;
        this.length = i;
        this.content = bArr;
        this.offset = i2;
    }

    /**
     * OkHttp's String.toRequestBody: the text in the media type's charset, or in UTF-8 with
     * "; charset=utf-8" added to a media type that names none.
     */
    public static ByteArrayRequestBody of(String text, MediaType mediaType) {
        java.nio.charset.Charset charset = kotlin.text.Charsets.UTF_8;
        MediaType type = mediaType;
        if (mediaType != null && mediaType.charset() != null) {
            charset = mediaType.charset();
        } else if (mediaType != null) {
            // A given media type that names no charset is rewritten to declare UTF-8 so the header
            // matches the bytes. A null type stays null, and the text is still encoded in UTF-8.
            type = MediaType.parse(mediaType + "; charset=utf-8");
        }
        byte[] bytes = text.getBytes(charset);
        // The body covers the whole encoded array, starting at offset 0.
        return new ByteArrayRequestBody(type, bytes.length, bytes, 0);
    }

    @Override // unnamed.AppUtils2
    public final long contentLength() {
        return this.length;
    }

    @Override // unnamed.AppUtils2
    public final MediaType contentType() {
        return this.mediaType;
    }

    @Override // unnamed.AppUtils2
    public final void writeTo(BufferedSink bufferSink) throws java.io.IOException {
        bufferSink.write(this.content, this.offset, this.length);
    }
}
