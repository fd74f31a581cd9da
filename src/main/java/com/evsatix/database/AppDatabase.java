/*
 * Defines the app database by its file name and version, and registers the favorites table when
 * constructed.
 */
package com.evsatix.database;

import com.evsatix.database.tables.FavoriteTable;

import dt.framework.database.EngineDatabase;

public class AppDatabase extends EngineDatabase {
    private static  int DB_VER = 1;
    private static String DB_NAME = "hugot.sql";

    public AppDatabase() {
        super(DB_NAME, DB_VER);

        addTable(new FavoriteTable());
    }
}
