/*
 * Keeps one SQLiteOpenHelper for the process and opens the database eagerly on the first request.
 */
package com.belnoren.kpoplyrics.services.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database, kpoplyrics.db. No screen stores anything in it yet, so it has no
 * tables.
 */
public class AppDatabase extends SQLiteOpenHelper {
    private static AppDatabase instance;

    private AppDatabase(Context context) {
        super(context, "kpoplyrics.db", null, 1);
    }

    /**
     * The first call opens the database, creating the file if need be.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // Holds the application context rather than the caller's, so the static field keeps no
            // activity alive.
            instance = new AppDatabase(context.getApplicationContext());
            // Opening for writing creates the file and runs onCreate on first use.
            instance.getWritableDatabase();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
