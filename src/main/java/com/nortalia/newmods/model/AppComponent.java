/*
 * Holds the parsed content feed as two parts: a section of packs and a section of videos, both
 * filled in by setters.
 */
package com.nortalia.newmods.model;

public class AppComponent {

    private Section<Pack> main;
    private Section<Video> videos;

    public Section<Pack> getMain() {
        return main;
    }

    public void setMain(Section<Pack> main) {
        this.main = main;
    }

    public void setVideos(Section<Video> videos) {
        this.videos = videos;
    }

}
