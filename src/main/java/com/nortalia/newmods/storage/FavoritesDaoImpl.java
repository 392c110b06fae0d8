/*
 * Keeps favorite packs in one SQLite table whose rows pair the pack title with the pack turned
 * into bytes by Java serialization. insert writes both, getIdByName finds the lowest row id for a
 * title, deleteById removes a row by that id, and getAll turns every blob back into a Pack in
 * row-id order. The table is made by onCreate the first time the helper opens favorites.db.
 */
package com.nortalia.newmods.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nortalia.newmods.model.Pack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Favorites in SQLite: each row holds the pack's title and the serialized pack.
 */
public class FavoritesDaoImpl extends SQLiteOpenHelper implements FavoritesDao {

    private static final String TABLE = "favorites";

    public FavoritesDaoImpl(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids growing without reusing a deleted row's id, so ordering by id
        // follows insertion order.
        db.execSQL("CREATE TABLE " + TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, pack BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public long insert(Pack pack) {
        ContentValues values = new ContentValues();
        values.put("title", pack.getTitle());
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream output = new ObjectOutputStream(bytes);
            output.writeObject(pack);
            // Closing flushes the object stream's buffered data into the byte array before it is
            // read out.
            output.close();
            values.put("pack", bytes.toByteArray());
        } catch (IOException e) {
            // A pack that cannot be serialized is not stored and gives -1, the same value SQLite's
            // insert returns when it rejects a row.
            return -1;
        }
        return getWritableDatabase().insert(TABLE, null, values);
    }

    @Override
    public boolean deleteById(int id) {
        // True only when at least one row had that id.
        return getWritableDatabase().delete(TABLE, "id = ?",
                new String[]{String.valueOf(id)}) > 0;
    }

    @Override
    public int getIdByName(String title) {
        // Ordering by id makes a title stored more than once resolve to its oldest row.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id"},
                "title = ?", new String[]{title}, null, null, "id")) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    /**
     * Oldest first. Each pack's sort order is set to its row id.
     */
    @Override
    public ArrayList<Pack> getAll() {
        ArrayList<Pack> packs = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "pack"},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                try (ObjectInputStream input = new ObjectInputStream(
                        new ByteArrayInputStream(cursor.getBlob(1)))) {
                    Pack pack = (Pack) input.readObject();
                    pack.setSortOrder(cursor.getInt(0));
                    packs.add(pack);
                } catch (IOException | ClassNotFoundException e) {
                    // A row that cannot be read back is logged and skipped, so the list can be
                    // shorter than the table.
                    e.printStackTrace();
                }
            }
        }
        return packs;
    }
}
