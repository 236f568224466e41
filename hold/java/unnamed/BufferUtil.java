/*
 * Helpers over a segmented Buffer: a table of the sixteen lowercase hex digit bytes, a line reader
 * that drops a carriage return before the terminator, and a trie walk that matches the buffer's
 * leading bytes against a set of options. select reads segments in place by following next links
 * until it comes back to head, consumes nothing, and returns an option index, -1 for no match, or
 * -2 when z is set and the bytes run out before the trie decides.
 */
package unnamed;

public abstract class BufferUtil {
    public static final byte[] HEX_DIGITS;

    static {
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue("getBytes(...)", bytes);
        HEX_DIGITS = bytes;
    }

    /**
     * Reads the first j bytes as UTF-8 and skips the one byte after them; if j is positive and
     * byte j-1 is 13 (carriage return), that byte is left out of the text and two bytes are
     * skipped. Example: for "ab\r\n" and j = 3 it returns "ab" and consumes all four bytes. With j
     * = 0 the short-circuit keeps getByte(-1) from being called.
     */
    public static final String readUtf8Line(Buffer buffer, long j) {
        String readString;
        Intrinsics.checkNotNullParameter("<this>", buffer);
        if (j <= 0 || buffer.getByte(j - 1) != 13) {
            readString = buffer.readString(j, Charsets.UTF_8);
            buffer.skip(1);
        } else {
            readString = buffer.readString(j - 1, Charsets.UTF_8);
            buffer.skip(2);
        }
        return readString;
    }

    public static final int select(Buffer buffer, SelectOptions selectOptions, boolean z) {
        Intrinsics.checkNotNullParameter("<this>", buffer);
        Intrinsics.checkNotNullParameter("options", selectOptions);
        BufferSegment bufferSegment = buffer.head;
        if (bufferSegment == null) {
            // An empty buffer cannot match anything: -2 when z asks for "need more data", else -1.
            return !z ? -1 : -2;
        }
        int i = bufferSegment.pos;
        int i2 = bufferSegment.limit;
        byte[] bArr = bufferSegment.data;
        BufferSegment bufferSegment2 = bufferSegment;
        // Trie layout: each node holds a count, then the option index already matched (-1 if
        // none). A negative count -n is a scan node of n bytes and one child; a positive n is a
        // select node of n candidate bytes and n children. A child >= 0 is the final option index;
        // a negative child is the negated offset of the next node.
        int[] iArr = selectOptions.trie;
        int i3 = 0;
        int i4 = -1;
        outer:
        while (true) {
            int i5 = i3 + 1;
            int i6 = iArr[i3];
            i3 += 2;
            int i8 = iArr[i5];
            // i4 keeps the longest option fully matched so far, which is what a mismatch returns.
            if (i8 != -1) {
                i4 = i8;
            }
            if (bufferSegment2 == null) {
                break;
            }
            int next;
            int i10;
            if (i6 < 0) {
                // Scan node: every following byte of the run has to match
                int i9 = (i6 * -1) + i3;
                while (true) {
                    i10 = i + 1;
                    // Masking with 255 gives the byte as 0..255 so it can equal the int trie
                    // entries.
                    int i11 = bArr[i] & 255;
                    int i7 = i3 + 1;
                    if (i11 != iArr[i3]) {
                        return i4;
                    }
                    boolean z3 = i7 == i9;
                    if (i10 == i2) {
                        Intrinsics.checkNotNull(bufferSegment2);
                        bufferSegment2 = bufferSegment2.next;
                        Intrinsics.checkNotNull(bufferSegment2);
                        i10 = bufferSegment2.pos;
                        i2 = bufferSegment2.limit;
                        bArr = bufferSegment2.data;
                        // Coming back to head means every segment has been read; an unfinished run
                        // leaves the loop, so the answer then depends on z.
                        if (bufferSegment2 == bufferSegment) {
                            if (!z3) {
                                break outer;
                            }
                            bufferSegment2 = null;
                        }
                    }
                    if (z3) {
                        next = iArr[i7];
                        break;
                    }
                    i = i10;
                    i3 = i7;
                }
            } else {
                // Select node: look the current byte up among the possible next bytes
                i10 = i + 1;
                int i13 = bArr[i] & 255;
                int i14 = i3 + i6;
                while (true) {
                    if (i3 == i14) {
                        return i4;
                    }
                    if (i13 == iArr[i3]) {
                        next = iArr[i3 + i6];
                        if (i10 == i2) {
                            bufferSegment2 = bufferSegment2.next;
                            Intrinsics.checkNotNull(bufferSegment2);
                            i10 = bufferSegment2.pos;
                            i2 = bufferSegment2.limit;
                            bArr = bufferSegment2.data;
                            if (bufferSegment2 == bufferSegment) {
                                bufferSegment2 = null;
                            }
                        }
                        break;
                    }
                    i3++;
                }
            }
            if (next >= 0) {
                return next;
            }
            i3 = -next;
            i = i10;
        }
        if (z) {
            return -2;
        }
        return i4;
    }
}
