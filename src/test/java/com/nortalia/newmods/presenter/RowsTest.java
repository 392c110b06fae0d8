/*
 * Checks how TitleListPresenter groups packs into rows of three. rowsOf builds a feed of numbered
 * packs, sets it as the repository, runs the presenter and collects the rows it delivers.
 */
package com.nortalia.newmods.presenter;

import static com.nortalia.newmods.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nortalia.newmods.model.AppComponent;
import com.nortalia.newmods.model.Pack;
import com.nortalia.newmods.model.PackRow;
import com.nortalia.newmods.model.Section;
import com.nortalia.newmods.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RowsTest {

    private List<PackRow> rowsOf(int count) {
        ArrayList<Pack> packs = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // Packs are titled p1, p2, … in order, so a title shows which slot each pack landed
            // in.
            packs.add(new Pack("p" + i, ""));
        }
        Section<Pack> main = new Section<>();
        main.setItems(packs);
        AppComponent feed = new AppComponent();
        feed.setMain(main);
        ActivityUtils.setRepository(app(), feed);
        List<PackRow> shown = new ArrayList<>();
        // The presenter hands rows to the callback; addAll collects them for the assertions.
        new TitleListPresenter(app(), shown::addAll).load();
        return shown;
    }

    @Test
    public void packsGoInRowsOfThreeWithAShortLastRow() {
        List<PackRow> rows = rowsOf(7);
        // 7 packs make rows p1–p3, p4–p6 and p7 alone, so the last row's second slot is null.
        assertEquals(3, rows.size());
        assertEquals("p6", rows.get(1).getThird().getTitle());
        assertEquals("p7", rows.get(2).getFirst().getTitle());
        assertNull(rows.get(2).getSecond());
        // An exact multiple gives no extra empty row, and no packs give no rows.
        assertEquals(2, rowsOf(6).size());
        assertEquals(0, rowsOf(0).size());
    }
}
