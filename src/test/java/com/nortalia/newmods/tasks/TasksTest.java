/*
 * Tests UnzipTask and DownloadTask directly, without any activity. The unzip test builds a zip
 * whose entries try to leave the world folder and checks that none do and that the listener gets
 * the paths of the two pack manifests. The download test runs a tiny loopback HTTP server with no
 * Content-Length header and expects the download to be reported as failed even though the body is
 * written.
 */
package com.nortalia.newmods.tasks;

import static com.nortalia.newmods.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortalia.newmods.util.WorldLister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * Holds the world, behavior and resource paths the unzip listener receives.
     */
    private final String[] reported = new String[3];

    @Test
    public void unzipKeepsEntriesInsideTheWorldAndReportsPackPaths() throws Exception {
        WorldLister.listWorlds();
        File zip = File.createTempFile("pack", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The two "../" entries aim outside the world; the second names a sibling whose name
            // starts with "w1", which a plain prefix check would let through.
            for (String name : new String[]{"../outside.txt", "../w1-sibling/x.txt",
                    "behavior_packs/b/pack_manifest.json", "resource_packs/r/pack_manifest.json"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
        }
        UnzipTask task = new UnzipTask("w1", (success, world, behavior, resource) -> {
            reported[0] = world;
            reported[1] = behavior;
            reported[2] = resource;
        });
        assertTrue(task.unzip(zip.getPath()));
        // notifyListener is called directly, so the listener fills reported on this thread.
        task.notifyListener(true);
        File worlds = new File(WorldLister.minecraftPath, "minecraftWorlds");
        assertFalse(new File(worlds, "outside.txt").exists());
        assertFalse(new File(worlds, "w1-sibling").exists());
        // The world path ends with a separator, so each manifest path is the world path plus the
        // entry name.
        assertEquals(reported[0] + "behavior_packs/b/pack_manifest.json", reported[1]);
        assertEquals(reported[0] + "resource_packs/r/pack_manifest.json", reported[2]);
        assertTrue(new File(reported[2]).exists());
    }

    @Test
    public void downloadWithoutTheAnnouncedSizeFails() throws Exception {
        // A server that sends a body without Content-Length, so no size can match.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // Answers up to two connections with an HTTP/1.0 200 and the body "pack", and stops on the
        // first error, such as the server socket closing.
        Thread thread = new Thread(() -> {
            for (int i = 0; i < 2; i++) {
                try (Socket socket = server.accept(); OutputStream out = socket.getOutputStream()) {
                    // Reads the request only so the client has finished sending before the reply
                    // goes out.
                    socket.getInputStream().read(new byte[4096]);
                    out.write("HTTP/1.0 200 OK\r\n\r\npack".getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    return;
                }
            }
        });
        thread.start();
        File folder = Files.createTempDirectory("dl").toFile();
        DownloadTask task = new DownloadTask(app(), new DownloadTask.DownloadListener() {
            public void onProgress(Integer progress) {
            }

            public void onDownloadFinished(boolean success, String downloadedFile) {
            }
        }, folder + "/", "a.zip");
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getLocalPort() + "/a.zip";
        // The download fails because no size was announced to check the body against.
        assertFalse(task.download(url));
        // The body is still written to the target file before the failure is reported.
        assertEquals("pack", Files.readString(new File(folder, "a.zip").toPath()));
        server.close();
    }
}
