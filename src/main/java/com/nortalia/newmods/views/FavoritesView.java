package com.nortalia.newmods.views;

import com.nortalia.newmods.model.Pack;

import java.util.ArrayList;

/**
 * The favorites screen as ActionPresenter drives it.
 */
public interface FavoritesView {

    void showMods(ArrayList<Pack> mods);

    void removeItem(int position);
}
