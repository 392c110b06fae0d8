package com.nortalia.newmods.views;

import com.nortalia.newmods.model.PackRow;

import java.util.ArrayList;

/**
 * The pack list screen as TitleListPresenter drives it.
 */
public interface ClickHandler {

    void showItems(ArrayList<PackRow> items);
}
