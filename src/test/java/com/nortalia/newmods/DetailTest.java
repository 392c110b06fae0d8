/*
 * Drives the detail and favourites screens through real views under Robolectric. The helpers idle
 * the main looper so fragment transactions and layout finish before views are read, and they open
 * a pack from the first row of the mods list. The tests check the detail content and the image
 * pager arrows, going back by the system key and by the screen's back control, the favourite
 * toggle and its stored state across a fresh app start, and the favourites grid with delete on
 * long press.
 */
package com.nortalia.newmods;

import static com.nortalia.newmods.TestSupport.app;
import static com.nortalia.newmods.TestSupport.click;
import static com.nortalia.newmods.TestSupport.clickItem;
import static com.nortalia.newmods.TestSupport.latestAlert;
import static com.nortalia.newmods.TestSupport.startApp;
import static com.nortalia.newmods.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nortalia.newmods.activities.MainActivity;
import com.nortalia.newmods.fragments.DetailFragment;
import com.nortalia.newmods.fragments.ItemsFragment;
import com.nortalia.newmods.storage.FavoritesDaoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    static View shown(MainActivity main) {
        // Idling for one second runs pending fragment transactions and layout, so the container
        // holds the fragment that was just shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
    }

    /** Opens the detail of a card in the first row of the mods list. */
    static View openDetail(MainActivity main, int card) {
        ViewGroup rows = shown(main).findViewById(R.id.recyclerView);
        click(rows.getChildAt(0), card);
        return shown(main);
    }

    private static int icon(View detail) {
        // Robolectric records which resource a drawable was created from, which identifies the
        // favourite icon without comparing pixels.
        return shadowOf(((ImageView) detail.findViewById(R.id.imageViewAction)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void cardOpensTheDetailWithPagerDescriptionAndButtons() {
        MainActivity main = startApp();
        View detail = openDetail(main, R.id.cardViewSecond);
        assertEquals("Dragons Addon", text(detail, R.id.textViewTitle));
        assertEquals("Tame and ride dragons of four kinds.",
                text(detail, R.id.textViewModDescription));
        ViewGroup buttons = detail.findViewById(R.id.linearLayoutButtons);
        assertEquals(2, buttons.getChildCount());
        assertEquals("Download textures", text(buttons.getChildAt(1), R.id.textViewBtn));
        ViewPager pager = detail.findViewById(R.id.viewPager);
        View left = detail.findViewById(R.id.imageViewLeft);
        View right = detail.findViewById(R.id.imageViewRight);
        // An arrow that cannot move further is dimmed to half alpha, so on the first image only
        // the left one is dimmed.
        assertEquals(0.5f, left.getAlpha(), 0);
        assertEquals(1f, right.getAlpha(), 0);
        click(detail, R.id.imageViewRight);
        // Two clicks to the right end on index 1, so the pager stops at its last image, where the
        // right arrow is dimmed.
        click(detail, R.id.imageViewRight);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1f, left.getAlpha(), 0);
        assertEquals(0.5f, right.getAlpha(), 0);
        click(detail, R.id.imageViewLeft);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void arrowsHideUnderTwoImagesAndBackReturnsToTheList() {
        MainActivity main = startApp();
        View detail = openDetail(main, R.id.cardViewThird);
        assertEquals("Furniture Mod", text(detail, R.id.textViewTitle));
        // This pack has too few images to page through, so both arrows are gone rather than
        // dimmed.
        assertEquals(View.GONE, detail.findViewById(R.id.imageViewLeft).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.imageViewRight).getVisibility());
        main.onBackPressed();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof ItemsFragment);
        // Goes back a second way, through the detail's own back control instead of the system back
        // key.
        click(openDetail(main, R.id.cardViewFirst), R.id.frameLayoutBack);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof ItemsFragment);
    }

    @Test
    public void favouriteToggleIsStoredAndShown() {
        MainActivity main = startApp();
        View detail = openDetail(main, R.id.cardViewFirst);
        // An unstored pack shows the favorites drawable; after the toggle it shows favorites_add.
        assertEquals(R.drawable.favorites, icon(detail));
        click(detail, R.id.frameLayoutAction);
        assertEquals(R.drawable.favorites_add, icon(detail));
        // A new screen reads the stored state.
        View again = openDetail(startApp(), R.id.cardViewFirst);
        assertEquals(R.drawable.favorites_add, icon(again));
        click(again, R.id.frameLayoutAction);
        assertEquals(R.drawable.favorites, icon(again));
        // The second toggle deletes the row, so the title no longer resolves to an id.
        assertEquals(-1, new FavoritesDaoImpl(app()).getIdByName("Castle Pack"));
    }

    @Test
    public void favouritesGridOpensTheDetailAndDeletesOnLongPress() {
        MainActivity main = startApp();
        // Two packs are stored from separate detail visits before the favourites section is
        // opened.
        click(openDetail(main, R.id.cardViewFirst), R.id.frameLayoutAction);
        main.onBackPressed();
        click(openDetail(main, R.id.cardViewThird), R.id.frameLayoutAction);
        click(main.getWindow().getDecorView(), R.id.linearLayoutFavorites);
        ViewGroup grid = shown(main).findViewById(R.id.recyclerView);
        // Two favourites side by side in one row of the two-column grid.
        assertEquals(2, grid.getChildCount());
        View second = grid.getChildAt(1);
        assertEquals(grid.getChildAt(0).getTop(), second.getTop());
        assertTrue(second.getLeft() > grid.getChildAt(0).getLeft());
        assertEquals("Furniture Mod", text(second, R.id.textViewItemFavorites));
        // Favourites are listed oldest first, so the second item is the pack stored second.
        click(second, R.id.cardViewFavorites);
        assertEquals("Furniture Mod", text(shown(main), R.id.textViewTitle));
        main.onBackPressed();
        grid = shown(main).findViewById(R.id.recyclerView);
        // The long press is consumed, so it does not also open the pack.
        assertTrue(grid.getChildAt(0).findViewById(R.id.cardViewFavorites).performLongClick());
        // Choosing the first entry in the long-press dialog deletes that favourite, leaving only
        // the other one; the deleted title then has no row.
        clickItem(latestAlert(), 0);
        grid = shown(main).findViewById(R.id.recyclerView);
        assertEquals(1, grid.getChildCount());
        assertEquals("Furniture Mod", text(grid, R.id.textViewItemFavorites));
        assertEquals(-1, new FavoritesDaoImpl(app()).getIdByName("Castle Pack"));
    }
}
