/*
 * Checks how feed data and update notices pass through preferences. One test checks that starting
 * the app stores the bundled data version. One hands UpdateChecker a finished download and checks
 * which files it renames and which keys it stores. Two store a notice directly and check the
 * dialog MainActivity shows for it.
 */
package com.nortalia.newmods;

import static com.nortalia.newmods.TestSupport.app;
import static com.nortalia.newmods.TestSupport.latestAlert;
import static com.nortalia.newmods.TestSupport.message;
import static com.nortalia.newmods.TestSupport.press;
import static com.nortalia.newmods.TestSupport.startApp;
import static com.nortalia.newmods.TestSupport.text;
import static com.nortalia.newmods.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.nortalia.newmods.activities.MainActivity;
import com.nortalia.newmods.install.Checker;
import com.nortalia.newmods.install.UpdateChecker;
import com.nortalia.newmods.model.UpdateInfo;
import com.nortalia.newmods.storage.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /**
     * Made for each test instance from the test application, so it reads the same shared
     * preferences the app writes.
     */
    private final AppPreferences prefs = AppPreferences.getInstance(app());

    @Test
    public void permissionsLoadTheBundledVersionData() {
        startApp();
        // The version is stored some time after startup, so the test polls instead of reading it
        // once.
        waitFor(() -> prefs.getString("db_vers").equals("1"));
    }

    @Test
    public void finishedMainDownloadMovesBothFilesAndStoresTheNotice() throws Exception {
        // The temporary download files go in the folder the assertions below expect: db_temp.json
        // carries version 2 and main_temp.json an empty object.
        File base = new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.nortalia.newmods");
        base.mkdirs();
        Files.writeString(new File(base, "db_temp.json").toPath(), "{\"version\":\"2\"}");
        Files.writeString(new File(base, "main_temp.json").toPath(), "{}");
        boolean[] done = new boolean[1];
        Checker.CheckerCallback finished = new Checker.CheckerCallback() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onFailure() {
            }
        };
        UpdateChecker checker = new UpdateChecker(app(), finished);
        UpdateInfo info = new UpdateInfo();
        info.setVersion("2");
        info.setMarketId("com.example.next");
        info.setUpdateTitle("New");
        info.setUpdateMessage("More packs");
        // onUpdate runs before onDownloadFinished, giving the checker the version, market id and
        // notice text that the assertions below expect it to store.
        checker.onUpdate(info, false);
        checker.onDownloadFinished(true, new File(base, "main_temp.json").getPath());
        // Expected outcome: main_temp.json is renamed to main.json with its content kept and its
        // path in content_path, db_temp.json becomes db.json, the version and market id are
        // stored, the alert flag is set and the callback reports success.
        assertEquals(new File(base, "main.json").getPath(), prefs.getString("content_path"));
        assertEquals("{}", Files.readString(new File(base, "main.json").toPath()));
        assertTrue(new File(base, "db.json").exists());
        assertEquals("2", prefs.getString("db_vers"));
        assertEquals("com.example.next", prefs.getString("market_package"));
        assertTrue(prefs.getBoolean("is_alert"));
        assertTrue(done[0]);
    }

    private void storeNotice(String market) {
        prefs.putString("update_title", "New");
        prefs.putString("update_message", "More packs");
        prefs.putString("market_package", market);
        prefs.putBoolean("is_alert", true);
    }

    @Test
    public void updateNoticeShowsOnceWithGetNow() {
        storeNotice("com.example.next");
        MainActivity main = startApp();
        AlertDialog notice = latestAlert();
        assertEquals("New", text(notice.getWindow().getDecorView(), android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("More packs", message(notice));
        press(notice, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.next",
                shadowOf(main).getNextStartedActivity().getDataString());
        // Clearing the recorded dialogs lets the second start show whether a new notice appears;
        // none does, so the notice is shown only once.
        ShadowDialog.reset();
        startApp();
        assertNull(latestAlert());
    }

    @Test
    public void updateNoticeWithoutMarketIdOffersOnlyOk() {
        // An empty market id should leave only the negative button, labelled with the ok string,
        // visible.
        storeNotice("");
        startApp();
        AlertDialog notice = latestAlert();
        assertEquals(app().getString(R.string.ok),
                notice.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(notice.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
    }
}
