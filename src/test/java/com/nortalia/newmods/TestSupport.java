/*
 * Shared helpers for the Robolectric tests. startApp brings the app from its launcher activity to
 * MainActivity with storage granted; installGame and world fake the game and its world folders on
 * the device; waitFor pumps the main looper while background threads run. The click, press and
 * clickItem helpers idle the main looper after acting, so callers see the effects posted by the
 * click.
 */
package com.nortalia.newmods;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortalia.newmods.activities.MainActivity;
import com.nortalia.newmods.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import web.WebServer;

/**
 * Does the host's part for the tests: the internet stand-in, the game and its worlds on the
 * device, and the start from the launcher activity to the main screen.
 */
public final class TestSupport {

    /**
     * Package of the game; the app looks for it and the tests check launches against it.
     */
    public static final String GAME = "com.mojang.minecraftpe";
    /**
     * Both storage permissions, in the order the grant arrays {0, 0} below line up with.
     */
    public static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void waitFor(BooleanSupplier condition) {
        // A 15 second limit, so a condition that never holds fails the test with "timed out"
        // instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles first, so work already posted from background threads runs before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The short sleep lets background threads move on between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    public static void installGame() {
        // A launcher activity under the game's package, with the MAIN/LAUNCHER filter below, so a
        // package manager lookup for the game finds it.
        ComponentName launcher = new ComponentName(GAME, GAME + ".MainActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** A world folder with its name, and empty pack lists unless packLists is false. */
    public static File world(String id, String name, boolean packLists) throws IOException {
        // The game's worlds folder on external storage; id becomes the world's folder name.
        File folder = new File(Environment.getExternalStorageDirectory(),
                "games/com.mojang/minecraftWorlds/" + id);
        folder.mkdirs();
        // levelname.txt holds the name the world picker shows.
        Files.writeString(new File(folder, "levelname.txt").toPath(), name);
        if (packLists) {
            // "[]" is an empty JSON array, the starting state for each pack list.
            Files.writeString(new File(folder, "world_behavior_packs.json").toPath(), "[]");
            Files.writeString(new File(folder, "world_resource_packs.json").toPath(), "[]");
        }
        return folder;
    }

    /** Launches the launcher activity, follows it to MainActivity and grants storage. */
    public static MainActivity startApp() {
        // The web server has to be running before the splash screen starts its requests.
        WebServer.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen works in the background before starting the next activity, so this
        // waits until it does.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // MainActivity is built from the splash screen's own intent, so extras it passes along are
        // kept.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Granted on the shadow first, so later permission checks pass, and then the activity gets
        // the grant result it would receive after asking.
        shadowOf(app()).grantPermissions(STORAGE);
        main.onRequestPermissionsResult(350, STORAGE, new int[]{0, 0});
        // Lets the work started by the grant run before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The alert dialog shown last, or null when none is or another kind of dialog came after it. */
    public static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    public static String message(AlertDialog dialog) {
        // Reads the standard message text view from the dialog's window.
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    public static void clickItem(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // The row view is built from the adapter with the list as parent, and its position and id
        // are passed along, as a real tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
