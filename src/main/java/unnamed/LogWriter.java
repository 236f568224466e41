/*
 * A Writer that turns written characters into debug log lines under the FragmentManager tag.
 * Characters collect in a buffer, and each newline, flush or close sends the buffered text as one
 * Log.d entry.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);
    public final String tag = "FragmentManager";

    public final void flushBuffer() {
        StringBuilder sb = this.buffer;
        // An empty buffer, as after two newlines in a row, logs nothing, so blank lines are
        // dropped.
        if (sb.length() > 0) {
            Log.d(this.tag, sb.toString());
            sb.delete(0, sb.length());
        }
    }

    @Override // java.io.Closeable, java.io.Writer, java.lang.AutoCloseable
    public final void close() {
        flushBuffer();
    }

    @Override // java.io.Flushable, java.io.Writer
    public final void flush() {
        flushBuffer();
    }

    @Override // java.io.Writer
    public final void write(char[] cArr, int i, int i2) {
        for (int i3 = 0; i3 < i2; i3++) {
            char c = cArr[i + i3];
            // The newline itself is never appended to the buffer.
            if (c == '\n') {
                flushBuffer();
            } else {
                StringBuilder sb = this.buffer;
                sb.append(c);
            }
        }
    }
}
