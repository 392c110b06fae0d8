/*
 * Holds one video entry from the feed: preview image, title and URL. PackParser sets each one from
 * the matching JSON key.
 */
package com.nortalia.newmods.model;

public class Video {

    private String preview;
    private String title;
    private String url;

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
