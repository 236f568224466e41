package unnamed;

/**
 * Writes length bytes of content starting at offset. The array is stored as passed, so later
 * changes to it show in what is written.
 */
public final class ByteArrayRequestBody extends AppUtils2 {
    public final byte[] content;
    public final MediaType mediaType;
    public final int length;
    public final int offset;

    /**
     * Argument order is media type, length, array, then offset.
     */
    public ByteArrayRequestBody(MediaType mediaType, int i, byte[] bArr, int i2) {
        this.mediaType = mediaType;
        this.length = i;
        this.content = bArr;
        this.offset = i2;
    }

    @Override // unnamed.AppUtils2
    public final long getDelayMillis() {
        // Returns length, the byte count onSignal writes.
        return this.length;
    }

    @Override // unnamed.AppUtils2
    public final MediaType getScheduler() {
        return this.mediaType;
    }

    @Override // unnamed.AppUtils2
    public final void onSignal(BufferSink bufferSink) {
        ((BufferSinkImpl) bufferSink).write(this.content, this.offset, this.length);
    }
}
