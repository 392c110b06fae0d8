package com.nortalia.newmods.storage;

import com.nortalia.newmods.model.Pack;

import java.util.ArrayList;

/**
 * Stored favorite packs. Ids are the rows' ids; -1 stands for no favorite.
 */
public interface FavoritesDao {

    long insert(Pack pack);

    boolean deleteById(int id);

    int getIdByName(String title);

    ArrayList<Pack> getAll();
}
