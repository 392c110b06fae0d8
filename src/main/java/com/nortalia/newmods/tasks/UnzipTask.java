/*
 * Extracts a zip archive, whose path is the first execute parameter, into a named world folder
 * under WorldLister.minecraftPath, then reports to an UnzipListener on the UI thread. Each entry's
 * path is resolved against the world folder and skipped if it would land outside it. Directory
 * entries are created, and file entries are written through a buffer and synced to disk. The file
 * path of any pack_manifest.json under behavior_packs or resource_packs is recorded and passed to
 * the listener with the world path.
 */
package com.nortalia.newmods.tasks;

import android.os.AsyncTask;

import com.nortalia.newmods.util.WorldLister;

import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class UnzipTask extends AsyncTask {

    private UnzipListener listener;
    private String worldFolderPath;
    private String behaviorPackPath;
    private String resourcePackPath;

    public UnzipTask(String worldName, UnzipListener listener) {
        this.listener = listener;
        // minecraftPath must end with a separator because it is concatenated directly.
        worldFolderPath = WorldLister.minecraftPath + "minecraftWorlds/" + worldName + "/";
        System.out.println(worldFolderPath);
    }

    /**
     * For example, worldFolderPath + "behavior_packs/a/pack_manifest.json" sets behaviorPackPath.
     * A later matching manifest overwrites it, and a path matching neither prefix changes nothing.
     */
    private void recordPackPath(String extractedFileDestination) {
        if (extractedFileDestination.startsWith(worldFolderPath + "behavior_packs")) {
            behaviorPackPath = extractedFileDestination;
        }
        if (extractedFileDestination.startsWith(worldFolderPath + "resource_packs")) {
            resourcePackPath = extractedFileDestination;
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks, so an entry like "../x" falls outside base and
     * returns false. The separator check keeps a sibling such as "World2" from matching base
     * "World".
     */
    private boolean isInsideWorldFolder(String path) throws IOException {
        String base = new File(worldFolderPath).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        return target.equals(base) || target.startsWith(base + File.separator);
    }

    protected Boolean unzip(String... params) {
        FileOutputStream extractedFile;
        BufferedOutputStream extractedBuffer;
        ArchiveInputStream<ZipArchiveEntry> inputStream;
        ZipArchiveEntry entry;
        String extractedFileDestination;
        try {
            inputStream = new ArchiveStreamFactory().createArchiveInputStream(ArchiveStreamFactory.ZIP,
                    new FileInputStream(params[0]));
            while ((entry = inputStream.getNextEntry()) != null) {
                // Each entry gets a fresh 8 KB buffer.
                byte[] buf = new byte[8192];
                extractedFileDestination = worldFolderPath + entry.getName();
                if (!isInsideWorldFolder(extractedFileDestination)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    File dir = new File(extractedFileDestination);
                    if (!dir.isDirectory()) dir.mkdirs();
                    continue;
                }
                File extractedTmp = new File(extractedFileDestination);
                // Parent directories are created here for file entries whose directory entries are
                // absent or appear later in the archive.
                if (!extractedTmp.isDirectory()) {
                    File extractedParentDir = extractedTmp.getParentFile();
                    if (!extractedParentDir.exists()) {
                        extractedParentDir.mkdirs();
                    }
                }
                // Only the exact file name pack_manifest.json triggers path recording.
                if (extractedTmp.getName().equals("pack_manifest.json")) {
                    recordPackPath(extractedFileDestination);
                }
                extractedFile = new FileOutputStream(extractedFileDestination);
                extractedBuffer = new BufferedOutputStream(extractedFile);
                try {
                    int count = 0;
                    // read() on the archive stream returns only the current entry's bytes and -1
                    // at that entry's end.
                    while ((count = inputStream.read(buf)) != -1) {
                        extractedBuffer.write(buf, 0, count);
                    }
                    extractedBuffer.flush();
                } finally {
                    try {
                        // sync forces the data to disk before close, and the inner finally still
                        // closes the buffer if sync throws.
                        extractedFile.getFD().sync();
                    } finally {
                        extractedBuffer.close();
                    }
                }
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, such as an unreadable archive, ends extraction with false; files
            // already written stay on disk.
            return false;
        }
        return true;
    }

    protected void notifyListener(Boolean success) {
        super.onPostExecute(success);
        // behaviorPackPath or resourcePackPath is null when no matching manifest was extracted.
        listener.onUnzipFinished(success, worldFolderPath, behaviorPackPath, resourcePackPath);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return unzip((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyListener((Boolean) o);
    }

    public interface UnzipListener {

        void onUnzipFinished(boolean success, String worldFolderPath, String behaviorPackPath, String resourcePackPath);
    }
}
