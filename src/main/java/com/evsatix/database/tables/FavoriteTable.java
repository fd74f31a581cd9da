/*
 * Maps favorite items to rows of one table and back. addToFavorites copies FavoritesModel fields
 * into ContentValues and passes them to the inherited insert. retrieveFavorites walks the
 * inherited select cursor, rebuilds one model per row and closes the cursor. The table name and
 * create statement reach the framework through the two overrides.
 */
package com.evsatix.database.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.evsatix.model.FavoritesModel;

import dt.framework.database.Table;

import java.util.ArrayList;

public class FavoriteTable extends Table {

    private final String TBL_NAME = "tbl_hugot";
    /**
     * Because id is declared INTEGER PRIMARY KEY, SQLite assigns it itself when an insert leaves
     * it out, as addToFavorites does.
     */
    private final String TBL_STRUCTURE = "create table tbl_hugot ("
            + "id INTEGER PRIMARY KEY,"
            + "hugot_id TEXT,"
            + "hugot_url TEXT,"
            + "hugot_name TEXT,"
            + "content_url TEXT,"
            + "hugot_drawable INTEGER,"
            + "hugot_blob BLOB,"
            + "likes_count TEXT "
            + ");";


    private static final String COL_ID = "id";
    private static final String COL_HUGOT_ID = "hugot_id";
    private static final String COL_HUGOT_URL = "hugot_url";
    private static final String COL_HUGOT_NAME = "hugot_name";
    private static final String COL_IMAGE_DRWBL = "hugot_drawable";
    private static final String COL_HUGOT_BLOB = "hugot_blob";
    private static final String COL_LIKES_COUNT = "likes_count";
    private static final String COL_CONTENT_URL = "content_url";

    @Override
    public String getTableStructure() {
        return TBL_STRUCTURE;
    }

    @Override
    public String getName() {
        return TBL_NAME;
    }

    /**
     * Stores six model fields as one new row; id is left to the database and hugot_blob is not
     * set.
     */
    public void addToFavorites(FavoritesModel item) {
        ContentValues values = new ContentValues();

        values.put(COL_HUGOT_ID, item.getId());
        values.put(COL_HUGOT_NAME, item.getName());
        values.put(COL_HUGOT_URL, item.getHugot());
        values.put(COL_LIKES_COUNT, item.getLikesCount());
        values.put(COL_IMAGE_DRWBL,item.getImageDrawable());
        values.put(COL_CONTENT_URL,item.getContentUrl());

        insert(values);

    }

    public ArrayList<FavoritesModel> retrieveFavorites() {

        Cursor c = select();
        ArrayList<FavoritesModel> array = new ArrayList<>();

        // moveToFirst returns false on an empty result, so a table with no rows yields an empty
        // list rather than null.
        if (c != null && c.moveToFirst()) {
            do {

                FavoritesModel item = new FavoritesModel();

                item.setName(c.getString(c.getColumnIndex(COL_HUGOT_NAME)));
                item.setHugot(c.getString(c.getColumnIndex(COL_HUGOT_URL)));
                item.setLikesCount(c.getInt(c.getColumnIndex(COL_LIKES_COUNT)));
                item.setId(c.getInt(c.getColumnIndex(COL_HUGOT_ID)));
                item.setContentUrl(c.getString(c.getColumnIndex(COL_CONTENT_URL)));
                item.setImageDrawable(c.getInt(c.getColumnIndex(COL_IMAGE_DRWBL)));

                array.add(item);

            } while (c.moveToNext());
        }
        // Closing after the loop releases the cursor whether or not any rows were read.
        if (c != null) {
            c.close();
        }

        return array;
    }



}
