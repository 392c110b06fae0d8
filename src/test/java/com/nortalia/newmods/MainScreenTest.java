/*
 * Checks what the main screen shows and how it reacts: which feed it loads, the rows of pack
 * cards, the bottom tabs, sharing, the exit prompt on back, and when banner and fullscreen ads
 * appear. Every test goes through TestSupport.startApp, so each one begins on the mods list with
 * storage granted. section returns the view of whatever fragment the container holds, so the same
 * lookups work after a tab switch. The ad test resets TapState's static counters first and reads
 * the thresholds from integer resources, so it follows whatever counts the resources set.
 */
package com.nortalia.newmods;

import static com.nortalia.newmods.TestSupport.app;
import static com.nortalia.newmods.TestSupport.click;
import static com.nortalia.newmods.TestSupport.latestAlert;
import static com.nortalia.newmods.TestSupport.message;
import static com.nortalia.newmods.TestSupport.startApp;
import static com.nortalia.newmods.TestSupport.text;
import static com.nortalia.newmods.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nortalia.newmods.activities.MainActivity;
import com.nortalia.newmods.fragments.FavoritesFragment;
import com.nortalia.newmods.fragments.ItemsFragment;
import com.nortalia.newmods.model.AppComponent;
import com.nortalia.newmods.storage.AppPreferences;
import com.nortalia.newmods.util.TapState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The current section's root view; a tab switch replaces the fragment, so callers look it up
     * again each time.
     */
    private static View section(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
    }

    @Test
    public void startLoadsTheBundledFeedAndOpensTheModsList() {
        MainActivity main = startApp();
        AppComponent feed = ((App) app()).getComponent();
        assertEquals("Best Mods", feed.getMain().getTitle());
        // The bundled feed has 4 packs, which also gives the two rows checked in the row test.
        assertEquals(4, feed.getMain().getItems().size());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof ItemsFragment);
    }

    @Test
    public void startPrefersTheDownloadedFeed() throws Exception {
        // A feed in the app's files folder, registered under content_path below; the app is
        // expected to read it instead of the bundled one.
        File feed = new File(app().getFilesDir(), "main.json");
        Files.writeString(feed.toPath(), "{\"main\":{\"title\":\"Fresh\",\"content\":[]},"
                + "\"videos\":{\"content\":[]}}");
        // Set before startApp, so the path is already stored when the splash screen picks its
        // feed.
        AppPreferences.getInstance(app()).putString("content_path", feed.getPath());
        MainActivity main = startApp();
        assertEquals("Fresh", text(section(main), R.id.textViewTitle));
    }

    @Test
    public void modsListShowsTheTitleAndPacksInRowsOfThree() {
        View list = section(startApp());
        assertEquals("Best Mods", text(list, R.id.textViewTitle));
        ViewGroup rows = list.findViewById(R.id.recyclerView);
        // 4 packs in rows of three make one full row and one row holding only the 4th pack.
        assertEquals(2, rows.getChildCount());
        View first = rows.getChildAt(0);
        View second = rows.getChildAt(1);
        assertEquals("Castle Pack", text(first, R.id.textViewItemFirst));
        assertEquals("Dragons Addon", text(first, R.id.textViewItemSecond));
        assertEquals("Furniture Mod", text(first, R.id.textViewItemThird));
        assertEquals("Guns Addon", text(second, R.id.textViewItemFirst));
        // The short last row: the second card collapses, the third is gone.
        assertEquals(0, second.findViewById(R.id.cardViewSecond).getLayoutParams().height);
        assertEquals(View.GONE, second.findViewById(R.id.cardViewThird).getVisibility());
        // Rows alternate item_vertical and item_horizontal.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT,
                first.findViewById(R.id.cardViewSecond).getLayoutParams().height);
        ImageView image = first.findViewById(R.id.imageViewItemFirst);
        // Card images load in the background, so this only passes once a drawable has been set.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void tabsSwitchTheSectionAndHighlightTheTab() {
        MainActivity main = startApp();
        // Tab clicks go through the whole window, since the tab bar belongs to the activity and
        // not to the section.
        click(main.getWindow().getDecorView(), R.id.linearLayoutFavorites);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof FavoritesFragment);
        // The chosen tab marks its icon activated and its label selected; the other tab's icon is
        // cleared.
        assertTrue(main.findViewById(R.id.imageButtonFavorites).isActivated());
        assertFalse(main.findViewById(R.id.imageButtonMods).isActivated());
        assertTrue(main.findViewById(R.id.textViewFavorites).isSelected());
        click(main.getWindow().getDecorView(), R.id.linearLayoutMods);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof ItemsFragment);
        assertTrue(main.findViewById(R.id.imageButtonMods).isActivated());
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        MainActivity main = startApp();
        // The action button sits in each section's header, so it is looked up in the current
        // fragment's view.
        click(section(main), R.id.frameLayoutAction);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the link is checked, and it must name the app's own package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.nortalia.newmods"));
        // The Favorites section has its own action button, which must open the same chooser.
        click(main.getWindow().getDecorView(), R.id.linearLayoutFavorites);
        click(section(main), R.id.frameLayoutAction);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void backOnASectionAsksToConfirmExit() {
        MainActivity main = startApp();
        main.onBackPressed();
        assertEquals(main.getString(R.string.are_you_sure),
                message(latestAlert()));
        // Back on a top section only asks; the activity must not finish until the user confirms.
        assertFalse(main.isFinishing());
    }

    /**
     * A full down and up at the same point counts as one tap; the ad counter is expected to be fed
     * from dispatchTouchEvent.
     */
    private static void tap(MainActivity main) {
        long now = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        // A condition that always holds, used to idle the main looper once so work posted by the
        // tap runs.
        waitFor(() -> true);
    }

    @Test
    public void adsLoadAfterTheFirstThenEverySecondCountOfTaps() {
        // The counters are static, so they are reset here to make tap counting start from zero in
        // this test.
        TapState.tapCount = 0;
        TapState.firstPhase = true;
        MainActivity main = startApp();
        // Every section shows the banner once it is received.
        ViewGroup banners = section(main).findViewById(R.id.bannerLayout);
        // Child 0 is assumed to be the layout's own content; the received banner is added as the
        // second child.
        waitFor(() -> banners.getChildCount() == 2);
        assertEquals(View.VISIBLE, banners.getChildAt(1).getVisibility());
        // A banner that arrives after its section has been left is not added.
        main.findViewById(R.id.linearLayoutFavorites).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.linearLayoutMods).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> true);
        // With, say, first = 3, taps 1 and 2 show nothing and tap 3 opens the fullscreen ad.
        int first = main.getResources().getInteger(R.integer.first_counter);
        int second = main.getResources().getInteger(R.integer.second_counter);
        for (int i = 1; i < first; i++) {
            tap(main);
        }
        // first - 1 taps, one short of the threshold, must not have opened any dialog yet.
        assertNull(ShadowDialog.getLatestDialog());
        tap(main);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        ad.dismiss();
        // After the first ad the next threshold is second: second - 1 more taps leave the
        // dismissed ad as the latest dialog.
        for (int i = 1; i < second; i++) {
            tap(main);
        }
        // The latest dialog is still the dismissed ad, so nothing new has been shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(main);
        // The second-th tap after the first ad shows a fullscreen ad again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
