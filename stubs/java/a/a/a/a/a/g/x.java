// Stand-in for the archive library's zip entry: wraps a commons-compress ArchiveEntry.
package a.a.a.a.a.g;

import org.apache.commons.compress.archivers.ArchiveEntry;

public class x {
    private final ArchiveEntry entry;

    public x(ArchiveEntry entry) {
        this.entry = entry;
    }

    public String getName() {
        return entry.getName();
    }

    public boolean isDirectory() {
        return entry.isDirectory();
    }
}
