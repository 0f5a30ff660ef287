/*
 * Holds one process-wide SQLiteOpenHelper for a named database file and exposes it through static
 * methods. getInstance creates the helper on the first call and builds a new one whenever a
 * different name is requested. As a result, the static getDatabase and tableExists act on the most
 * recently requested database. The helper's create and upgrade hooks do nothing, so table creation
 * is left to the DAOs.
 */
package com.lorlelin.metaltrading.utils.database2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DatabaseManager {

    private static String dbName;
    /**
     * Passed to the helper as the schema version. Raising it triggers onUpgrade, which does
     * nothing here.
     */
    public static final int version = 1;

    private static DatabaseManager instance = null;
    private static OpenHelper helper = null;

    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private DatabaseManager(Context context, String name) {
        this.dbName = name;
        helper = new OpenHelper(context, name);
    }

    /**
     * Synchronized so that two threads cannot both build an instance. Asking again for the same
     * name returns the existing one.
     */
    public static synchronized DatabaseManager getInstance(Context context, String name) {
        if (instance == null) {
            instance = new DatabaseManager(context, name);
        } else {
            if (!dbName.equals(name)) {
                instance = new DatabaseManager(context, name);
            }
        }
        return instance;
    }

    public SQLiteOpenHelper getHelper() {
        return helper;
    }

    public static SQLiteDatabase getDatabase(boolean writeable) {
        if (writeable) {
            return helper.getWritableDatabase();
        }
        return helper.getReadableDatabase();
    }

    public void close() {
        if (instance != null) {
            helper.close();
            // Clearing the instance makes the next getInstance build a fresh helper. The static
            // helper field keeps the closed helper until then.
            instance = null;
        }
    }

    public static boolean tableExists(String tablename) {
        if (tablename == null) {
            return false;
        }

        Cursor c = null;
        try {
            // sqlite_master lists the database schema. The name is trimmed before binding, so "
            // history " matches the table history.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
            c = getDatabase(false).rawQuery(sql, new String[]{tablename.trim()});
            if (c.moveToNext()) {
                int count = c.getInt(0);
                if (count > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
        } finally {
            c.close();
        }

        return false;
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Calls the empty onCreate, so a version bump leaves existing tables untouched.
            onCreate(db);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

    }
}
