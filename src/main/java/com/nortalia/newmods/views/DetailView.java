/*
 * Calls the presenter makes on the detail screen: title, image URLs, description and buttons drawn
 * in a given Typeface, the favorite icon state, and permission requests tagged with a request
 * code.
 */
package com.nortalia.newmods.views;

import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * The pack detail screen as PackPresenter drives it.
 */
public interface DetailView {

    void setTitleText(String title);

    void showImages(ArrayList<String> imageUrls);

    void hideNavigationArrows();

    void showDescription(Typeface typeface, String description);

    void addButton(String text, int position, Typeface typeface);

    void updateFavoriteIcon(boolean favoriteAdded);

    void requestPermissions(String[] permissions, int requestCode);
}
