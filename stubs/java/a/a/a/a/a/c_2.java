// Stand-in for the archive library's archive input stream: wraps commons-compress's ArchiveInputStream.
package a.a.a.a.a;

import a.a.a.a.a.g.x;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * The read methods read the current entry's contents.
 */
public class c_2 extends InputStream {
    private final ArchiveInputStream<?> in;

    c_2(ArchiveInputStream<?> in) {
        this.in = in;
    }

    /**
     * Moves to the next entry, or returns null at the end of the archive.
     */
    public x a() throws IOException {
        ArchiveEntry entry = in.getNextEntry();
        return entry == null ? null : new x(entry);
    }

    @Override
    public int read() throws IOException {
        return in.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return in.read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return in.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
