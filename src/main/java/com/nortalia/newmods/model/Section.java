/*
 * A titled list with a type string, used for both the pack part and the video part of the feed.
 * Its items stay null until setItems is called.
 */
package com.nortalia.newmods.model;

import java.util.ArrayList;

public class Section<E> {

    private String title;
    private String type;
    private ArrayList<E> items;

    public String getTitle() {
        return title;
    }

    public void setItems(ArrayList<E> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<E> getItems() {
        return items;
    }

    public void setType(String type) {
        this.type = type;
    }
}
