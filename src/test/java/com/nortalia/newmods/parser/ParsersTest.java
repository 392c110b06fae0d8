/*
 * Checks how PackParser and UpdateParser handle sparse and invalid input: keys missing from the
 * JSON read as empty strings, false or empty lists, and text that is not JSON gives null instead
 * of throwing.
 */
package com.nortalia.newmods.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.nortalia.newmods.model.AppComponent;
import com.nortalia.newmods.model.Pack;
import com.nortalia.newmods.model.UpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Test
    public void feedKeysThatAreMissingReadAsEmptyAndFalse() {
        // Only the preview and one empty download object are given; every other pack field is
        // missing.
        AppComponent feed = new PackParser(null).parseDetails("{\"main\":{\"content\":"
                + "[{\"preview\":[\"p.png\"],\"download\":[{}]}]},\"videos\":{\"content\":[]}}");
        assertEquals("", feed.getMain().getTitle());
        Pack pack = feed.getMain().getItems().get(0);
        assertEquals("", pack.getTitle());
        assertEquals("", pack.getImage());
        assertFalse(pack.isFullPack());
        assertEquals("p.png", pack.getPreviewImages().get(0));
        assertEquals("", pack.getDownloadButtons().get(0).getDownloadUrl());
        // Only version is given, so the market id falls back to an empty string.
        UpdateInfo info = new UpdateParser(null, true).parseUpdate("{\"version\":\"3\"}");
        assertEquals("3", info.getVersion());
        assertEquals("", info.getMarketId());
        // Missing arrays, the videos section among them, read as empty lists.
        feed = new PackParser(null).parseDetails("{\"main\":{\"content\":[{}]}}");
        assertEquals(0, feed.getMain().getItems().get(0).getPreviewImages().size());
        assertEquals(0, feed.getMain().getItems().get(0).getDownloadButtons().size());
        // Even an empty object parses, giving a main section with no packs.
        assertEquals(0, new PackParser(null).parseDetails("{}").getMain().getItems().size());
    }

    @Test
    public void textThatIsNotJsonGivesNull() {
        assertNull(new PackParser(null).parseDetails("<html>"));
        assertNull(new UpdateParser(null, false).parseUpdate("not json"));
    }
}
