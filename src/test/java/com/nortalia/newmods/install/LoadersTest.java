/*
 * Tests the content loaders, LoaderFactory's name matching and InstallController's editing of a
 * world's pack lists. Loader and install callbacks add a word to the shared calls list, so each
 * test checks outcomes by the order of entries in that list.
 */
package com.nortalia.newmods.install;

import static com.nortalia.newmods.TestSupport.app;
import static com.nortalia.newmods.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.nortalia.newmods.storage.AppPreferences;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {

    /**
     * Callback results in the order they arrived, shared by both kinds of callback in this class.
     */
    private final List<String> calls = new ArrayList<>();

    private final Loader.LoaderCallback loaded = new Loader.LoaderCallback() {
        public void onLoaded() {
            calls.add("loaded");
        }

        public void onLoadFailed() {
            calls.add("failed");
        }
    };

    @Test
    public void loaderPrefixesAreExactAndCaseSensitive() {
        // Names must match exactly: "Content" and "Db" make loaders, while a lowercase name or
        // null gives null.
        assertTrue(LoaderFactory.create("Content", app(), loaded) instanceof ContentLoader);
        assertTrue(LoaderFactory.create("Db", app(), loaded) instanceof DbLoader);
        assertNull(LoaderFactory.create("content", app(), loaded));
        assertNull(LoaderFactory.create(null, app(), loaded));
    }

    @Test
    public void onlyTheBundledVersionIsStoredAndABrokenFeedFails() throws Exception {
        File downloaded = new File(app().getFilesDir(), "db.json");
        // A downloaded feed naming version 9; db_vers must stay empty afterwards.
        Files.writeString(downloaded.toPath(), "{\"version\":\"9\"}");
        LoaderFactory.create("Db", app(), loaded).load(downloaded.getPath());
        waitFor(() -> calls.size() == 1);
        assertEquals("", AppPreferences.getInstance(app()).getString("db_vers"));
        // Text that is not JSON, so the content loader reports onLoadFailed.
        Files.writeString(downloaded.toPath(), "broken");
        LoaderFactory.create("Content", app(), loaded).load(downloaded.getPath());
        waitFor(() -> calls.size() == 2);
        assertEquals(List.of("loaded", "failed"), calls);
    }

    private File manifest(File world, String folder, String packId) throws Exception {
        File file = new File(world, folder + "/pack_manifest.json");
        file.getParentFile().mkdirs();
        // A minimal manifest with just a header, holding the pack id and version the controller
        // reads.
        Files.writeString(file.toPath(), "{\"header\":{\"pack_id\":\"" + packId
                + "\",\"packs_version\":\"1.0.0\"}}");
        return file;
    }

    @Test
    public void packIsListedOnceByPackIdAndAMissingListIsAnError() throws Exception {
        File world = Files.createTempDirectory("world").toFile();
        // The behavior list already names b1 at version 0.9, to show an existing entry is neither
        // repeated nor overwritten.
        Files.writeString(new File(world, "world_behavior_packs.json").toPath(),
                "[{\"pack_id\":\"b1\",\"version\":\"0.9\"}]");
        String behavior = manifest(world, "behavior_packs/b", "b1").getPath();
        String resource = manifest(world, "resource_packs/r", "r1").getPath();
        Installer.InstallCallback result = new Installer.InstallCallback() {
            public void onSuccess() {
                calls.add("installed");
            }

            public void onError(String worldsDir) {
                calls.add("failed");
            }
        };
        InstallController controller = new InstallController(app(), result);
        // The world path ends with a separator, in the same form UnzipTask reports it in
        // TasksTest. The resource list file does not exist yet, so this call reports an error.
        controller.onUnzipFinished(true, world.getPath() + "/", behavior, resource);
        assertEquals(List.of("failed"), calls);
        Files.writeString(new File(world, "world_resource_packs.json").toPath(), "[]");
        // With both lists present the install succeeds and adds r1 to the resource list.
        controller.onUnzipFinished(true, world.getPath() + "/", behavior, resource);
        assertEquals("installed", calls.get(1));
        // A failed unzip is reported as an error.
        controller.onUnzipFinished(false, world.getPath() + "/", null, null);
        assertEquals("failed", calls.get(2));
        JSONArray behaviors = new JSONArray(Files.readString(
                new File(world, "world_behavior_packs.json").toPath()));
        // b1 is still listed once and keeps version 0.9, although its manifest says 1.0.0.
        assertEquals(1, behaviors.length());
        assertEquals("0.9", behaviors.getJSONObject(0).getString("version"));
        // The resource list, empty before, now holds just r1.
        assertEquals(1, new JSONArray(Files.readString(
                new File(world, "world_resource_packs.json").toPath())).length());
    }
}
