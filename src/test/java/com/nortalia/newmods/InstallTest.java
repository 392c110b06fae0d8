/*
 * Drives the pack download and install flow end to end through the main screen, against the local
 * web server and the fake game and world folders that TestSupport sets up. Each test starts the
 * app, opens a pack's detail card, taps a download button and grants storage, then checks the next
 * step: the world picker, the installed-files result, or a toast or dialog on failure. Some tests
 * point WebServer.root at a different folder to change what the server answers, so the original
 * root is kept and put back after each test.
 */
package com.nortalia.newmods;

import static com.nortalia.newmods.DetailTest.openDetail;
import static com.nortalia.newmods.TestSupport.STORAGE;
import static com.nortalia.newmods.TestSupport.app;
import static com.nortalia.newmods.TestSupport.clickItem;
import static com.nortalia.newmods.TestSupport.latestAlert;
import static com.nortalia.newmods.TestSupport.message;
import static com.nortalia.newmods.TestSupport.press;
import static com.nortalia.newmods.TestSupport.click;
import static com.nortalia.newmods.TestSupport.installGame;
import static com.nortalia.newmods.TestSupport.startApp;
import static com.nortalia.newmods.TestSupport.waitFor;
import static com.nortalia.newmods.TestSupport.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortalia.newmods.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import web.WebServer;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {

    /**
     * The web root at class load, kept so tests that swap in another folder can restore it.
     */
    private static final File WEB = WebServer.root;

    /**
     * Runs after every test, so a swapped root never leaks into a later test that expects the
     * normal files.
     */
    @After
    public void restoreWeb() {
        WebServer.root = WEB;
    }

    /** Taps a download button of a pack in the first row and grants storage. */
    private static MainActivity download(int card, int button) {
        // startApp already grants storage, but the detail fragment asks again when a button is
        // tapped.
        MainActivity main = startApp();
        View detail = openDetail(main, card);
        ViewGroup buttons = detail.findViewById(R.id.linearLayoutButtons);
        // button indexes the children of the button row; each child holds its own clickable frame.
        buttons.getChildAt(button).findViewById(R.id.frameLayoutBtn).performClick();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Feeds the fragment its own grant result for both storage permissions (0 is
        // PERMISSION_GRANTED) with the same request code startApp uses, so the download can go on
        // without a real permission prompt.
        fragment.onRequestPermissionsResult(350, STORAGE, new int[]{0, 0});
        return main;
    }

    private static String toastAfterDownload(int card) {
        download(card, 0);
        // The download runs in the background, so the looper is pumped until some toast has
        // appeared.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static AlertDialog worldDialog() {
        // The picker is built asynchronously, so this waits for an alert whose list view exists,
        // not just any alert.
        waitFor(() -> latestAlert() != null && latestAlert().getListView() != null);
        return latestAlert();
    }

    @Test
    public void downloadInstallsThePackIntoTheChosenWorld() throws Exception {
        installGame();
        // Dated back to 1000 ms so the other world is the newer one; the assertion below expects
        // the newest world in the first row.
        world("older", "Old World", true).setLastModified(1000);
        File chosen = world("abc", "My World", true);
        MainActivity main = download(R.id.cardViewSecond, 0);
        AlertDialog worlds = worldDialog();
        // Builds row 0 straight from the adapter to read the world name it shows.
        View row = worlds.getListView().getAdapter().getView(0, null, null);
        assertEquals("My World",
                ((TextView) row.findViewById(R.id.textViewWorldName)).getText().toString());
        clickItem(worlds, 0);
        // The picker stays the latest alert until the install finishes, so this waits for a
        // different alert to replace it.
        waitFor(() -> latestAlert() != null && latestAlert() != worlds);
        AlertDialog installed = latestAlert();
        assertEquals(main.getString(R.string.installed),
                message(installed));
        // The pack's files must land inside the chosen world folder, under behavior_packs.
        assertTrue(new File(chosen, "behavior_packs/dragons_bp/entities/dragons.json").exists());
        // Both pack lists, which started as "[]", must now name the pack ids from the bundled pack
        // manifests.
        assertTrue(Files.readString(new File(chosen, "world_behavior_packs.json").toPath())
                .contains("7a2b3c40-1d2e-4f50-8a61-1b2c3d4e5f01"));
        assertTrue(Files.readString(new File(chosen, "world_resource_packs.json").toPath())
                .contains("7a2b3c40-1d2e-4f50-8a61-1b2c3d4e5f02"));
        // The positive button on the success dialog starts the game's launcher activity, checked
        // by its package.
        press(installed, DialogInterface.BUTTON_POSITIVE);
        Intent launch = shadowOf(main).getNextStartedActivity();
        assertEquals(TestSupport.GAME, launch.getComponent().getPackageName());
    }

    @Test
    public void missingGameOffersThePlayStore() {
        MainActivity main = startApp();
        // No installGame call here, so the package manager finds no game and the app shows the
        // game-not-found dialog instead of downloading.
        click(openDetail(main, R.id.cardViewFirst), R.id.frameLayoutBtn);
        AlertDialog dialog = latestAlert();
        assertEquals(main.getString(R.string.game_not_found),
                message(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button sends the user to the store page for the game's package.
        assertEquals("market://details?id=" + TestSupport.GAME,
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void noInternetShowsAToast() throws Exception {
        // The game is installed so the download gets as far as the internet check.
        installGame();
        // The probe gets a 404 rather than a 200.
        WebServer.root = Files.createTempDirectory("empty").toFile();
        assertEquals(app().getString(R.string.check_internet),
                toastAfterDownload(R.id.cardViewFirst));
    }

    @Test
    public void failedDownloadShowsAToast() throws Exception {
        installGame();
        // This root serves only the probe page, so the connectivity check passes while the pack
        // file itself is missing.
        File web = Files.createTempDirectory("web").toFile();
        File probe = new File(web, "www.google.com/index.html");
        probe.getParentFile().mkdirs();
        Files.writeString(probe.toPath(), "ok");
        WebServer.root = web;
        assertEquals(app().getString(R.string.error_download),
                toastAfterDownload(R.id.cardViewFirst));
    }

    @Test
    public void worldWithoutPackListsReportsAnInstallError() throws Exception {
        // A world with levelname.txt but no pack list files, so the unzip can succeed and then
        // writing the lists fails.
        installGame();
        world("bare", "Bare", false);
        download(R.id.cardViewFirst, 0);
        // Picks the only world offered, which starts the install into it.
        clickItem(worldDialog(), 0);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app().getString(R.string.error_installing), ShadowToast.getTextOfLatestToast());
    }
}
