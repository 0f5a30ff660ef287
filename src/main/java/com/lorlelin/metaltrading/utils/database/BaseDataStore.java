package com.lorlelin.metaltrading.utils.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the data stores: holds the open helper and opens the database for the length of one
 * call. openDb and closeDb nest (a count is kept), so a call that runs inside another keeps the
 * database open until the outer call closes it.
 */
public abstract class BaseDataStore {

    private final SQLiteOpenHelper dbOpenHelper;
    private final Object dbLock = new Object();
    private SQLiteDatabase db;
    private int openCount;

    protected BaseDataStore(SQLiteOpenHelper dbOpenHelper) {
        this.dbOpenHelper = dbOpenHelper;
    }

    /**
     * Writers synchronize on this object so that batches do not interleave.
     */
    protected Object getDbLock() {
        return dbLock;
    }

    protected void openDb() {
        synchronized (dbLock) {
            if (openCount++ == 0 || db == null || !db.isOpen()) {
                db = dbOpenHelper.getWritableDatabase();
            }
        }
    }

    protected void closeDb() {
        synchronized (dbLock) {
            if (openCount > 0) {
                openCount--;
            }
            if (openCount == 0 && db != null) {
                db.close();
                db = null;
            }
        }
    }

    protected SQLiteDatabase getDb() {
        synchronized (dbLock) {
            if (db == null || !db.isOpen()) {
                db = dbOpenHelper.getWritableDatabase();
            }
            return db;
        }
    }

    public SQLiteOpenHelper getDbOpenHelper() {
        return dbOpenHelper;
    }
}
