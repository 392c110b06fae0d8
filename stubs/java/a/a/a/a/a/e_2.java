// Stand-in for the archive library's stream factory: hands on to commons-compress's ArchiveStreamFactory.
package a.a.a.a.a;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;

import java.io.InputStream;

public class e_2 {
    private final ArchiveStreamFactory factory = new ArchiveStreamFactory();

    public e_2() {
    }

    public c_2 a(String archiverName, InputStream in) throws b_2 {
        try {
            ArchiveInputStream<?> stream = factory.createArchiveInputStream(archiverName, in);
            return new c_2(stream);
        } catch (ArchiveException e) {
            throw new b_2(e);
        }
    }
}
