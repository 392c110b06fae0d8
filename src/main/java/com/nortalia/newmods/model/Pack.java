/*
 * Describes one content pack. The title and thumbnail image are fixed at construction. The
 * description, preview image URLs, download buttons, full-pack flag and sort order are filled in
 * later by setters. Because the class is Serializable, its list elements (Strings and
 * DownloadButton) must be Serializable too. The lists are stored and returned as the same
 * references, so a change made through a getter shows in the pack. A list getter returns null
 * until its setter has run.
 */
package com.nortalia.newmods.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Pack implements Serializable {

    private String title;
    private String image;

    private String description;
    private ArrayList<String> previewImages;
    private ArrayList<DownloadButton> downloadButtons;

    private boolean fullPack;
    private int sortOrder;

    public Pack(String title, String image) {
        this.title = title;
        this.image = image;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPreviewImages(ArrayList<String> previewImages) {
        this.previewImages = previewImages;
    }

    public void setFullPack(boolean fullPack) {
        this.fullPack = fullPack;
    }

    public String getTitle() {
        return title;
    }

    public void setDownloadButtons(ArrayList<DownloadButton> downloadButtons) {
        this.downloadButtons = downloadButtons;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<String> getPreviewImages() {
        return previewImages;
    }

    public ArrayList<DownloadButton> getDownloadButtons() {
        return downloadButtons;
    }

    public boolean isFullPack() {
        return fullPack;
    }

    public String getDescription() {
        return description;
    }

}
