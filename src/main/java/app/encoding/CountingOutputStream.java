/*
 * An output stream that throws away every byte and only keeps count of how many were written,
 * which getCount returns.
 */
package app.encoding;

import java.io.OutputStream;

final class CountingOutputStream extends OutputStream {
    private long count = 0;

    CountingOutputStream() {
    }

    public void write(int b) {
        this.count++;
    }

    public void write(byte[] b) {
        this.count += (long)b.length;
    }

    public void write(byte[] b, int off, int len) {
        // The last check catches int overflow, e.g. off 1 and len Integer.MAX_VALUE wrap to a
        // negative sum.
        if (off >= 0 && off <= b.length && len >= 0 && off + len <= b.length && off + len >= 0) {
            this.count += (long)len;
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    long getCount() {
        return this.count;
    }
}
