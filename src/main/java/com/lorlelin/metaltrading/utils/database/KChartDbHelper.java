/*
 * Keeps price rows for a set of instruments in a local SQLite file named KCHART_DATA at schema
 * version 1. One shared helper comes from getInstance, and callers open the database through the
 * inherited SQLiteOpenHelper methods, which run onCreate or onUpgrade when needed. onCreate builds
 * 48 tables with one identical schema, from six name prefixes (Au, mAu, Ag, XAU, XAG, DINIW) each
 * joined with eight suffixes (day, week, month, one, five, fifteen, thirty, sixty). onUpgrade
 * drops those same 48 tables and calls onCreate, so every stored row is lost and the tables come
 * back empty whenever the version number is raised.
 */
package com.lorlelin.metaltrading.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Constructing this helper does not touch the file; the database is opened or created only when
 * getReadableDatabase or getWritableDatabase is first called on it.
 */
public class KChartDbHelper  extends SQLiteOpenHelper {

    /**
     * Stays null until the first getInstance call and then holds that one helper for the life of
     * the process.
     */
    private static KChartDbHelper instance = null; //单例设计模式，防止多次创建数据库
    /**
     * Synchronized on the class, so two threads calling at once cannot both see null and each
     * build a helper over the same file.
     */
    public static synchronized KChartDbHelper getInstance(Context context) {
        if (instance == null) {
            // The context from the first call is the one kept inside the helper; contexts passed
            // on later calls are ignored.
            instance = new KChartDbHelper(context);
        }
        return instance;
    }


    /**
     * Private, so getInstance is the only way in. The name is the database file name, the null
     * factory means default cursors, and 1 is the schema version that decides whether onCreate or
     * onUpgrade runs.
     */
    private KChartDbHelper(Context context) { super(context, "KCHART_DATA", null, 1);}

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet, inside a
     * transaction. If any statement below throws, all tables made so far are rolled back and the
     * version is not recorded, so the next open tries the whole creation again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Logged at error level, but it only marks that a fresh database is being built; it
        // appears once per new file.
        Log.e("创建数据库-----","创建数据库-----");

        // Each table has the same layout. _id is an INTEGER PRIMARY KEY, so it aliases the rowid,
        // and AUTOINCREMENT stops ids of deleted rows from being reused. The VARCHAR columns get
        // TEXT affinity, so numbers written to them are kept as text and must be parsed back by
        // readers. ORDER BY on, say, close compares strings, putting "10.5" before "9.8".
        db.execSQL("create  table Au_day (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table Au_week (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table Au_month (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table Au_one (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table Au_five (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table Au_fifteen (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table Au_thirty (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table Au_sixty (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");

        // The mAu group repeats the layout above under eight table names; onUpgrade drops each of
        // them by the same names.
        db.execSQL("create  table mAu_day (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table mAu_week (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table mAu_month (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table mAu_one (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table mAu_five (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table mAu_fifteen (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table mAu_thirty (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table mAu_sixty (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");

        // Ag tables, same eight suffixes and same columns. Code that builds a table name from a
        // prefix and a suffix only works for pairs that exist here.
        db.execSQL("create  table Ag_day (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table Ag_week (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table Ag_month (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table Ag_one (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table Ag_five (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table Ag_fifteen (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table Ag_thirty (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table Ag_sixty (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");

        // XAU tables, same schema. A new prefix or suffix needs a create statement here and a
        // matching drop in onUpgrade.
        db.execSQL("create  table XAU_day (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table XAU_week (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table XAU_month (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table XAU_one (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table XAU_five (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table XAU_fifteen (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table XAU_thirty (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table XAU_sixty (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");

        // XAG tables, built the same way as the groups before.
        db.execSQL("create  table XAG_day (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table XAG_week (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table XAG_month (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table XAG_one (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table XAG_five (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table XAG_fifteen (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table XAG_thirty (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table XAG_sixty (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");

        // DINIW tables complete the set of 48 (six prefixes times eight suffixes). None of these
        // statements uses IF NOT EXISTS, so running them on a database that already has any of
        // these tables throws.
        db.execSQL("create  table DINIW_day (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table DINIW_week (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table DINIW_month (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table DINIW_one (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table DINIW_five (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table DINIW_fifteen (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table DINIW_thirty (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");
        db.execSQL("create  table DINIW_sixty (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , timestamp VARCHAR, open VARCHAR,high VARCHAR,low VARCHAR,close VARCHAR,datetime VARCHAR,volume VARCHAR,avgprice VARCHAR)");

    }

    /**
     * Runs when the version given to the constructor is higher than the one stored in the file.
     * oldVersion and newVersion are not read: every upgrade drops all tables and rebuilds them
     * empty instead of migrating rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the drop succeed even if a table is missing, so an upgrade works on a
        // file that lacks some of these tables.
        db.execSQL("DROP TABLE IF EXISTS Au_day");
        db.execSQL("DROP TABLE IF EXISTS Au_week");
        db.execSQL("DROP TABLE IF EXISTS Au_month");
        db.execSQL("DROP TABLE IF EXISTS Au_one");
        db.execSQL("DROP TABLE IF EXISTS Au_five");
        db.execSQL("DROP TABLE IF EXISTS Au_fifteen");
        db.execSQL("DROP TABLE IF EXISTS Au_thirty");
        db.execSQL("DROP TABLE IF EXISTS Au_sixty");

        // The groups are dropped in a different order than they are created. That is harmless,
        // because the tables have no foreign keys or other links between them.
        db.execSQL("DROP TABLE IF EXISTS Ag_day");
        db.execSQL("DROP TABLE IF EXISTS Ag_week");
        db.execSQL("DROP TABLE IF EXISTS Ag_month");
        db.execSQL("DROP TABLE IF EXISTS Ag_one");
        db.execSQL("DROP TABLE IF EXISTS Ag_five");
        db.execSQL("DROP TABLE IF EXISTS Ag_fifteen");
        db.execSQL("DROP TABLE IF EXISTS Ag_thirty");
        db.execSQL("DROP TABLE IF EXISTS Ag_sixty");

        // Every table created in onCreate must be dropped somewhere in this list; otherwise its
        // plain create table statement would fail when onCreate runs again below.
        db.execSQL("DROP TABLE IF EXISTS mAu_day");
        db.execSQL("DROP TABLE IF EXISTS mAu_week");
        db.execSQL("DROP TABLE IF EXISTS mAu_month");
        db.execSQL("DROP TABLE IF EXISTS mAu_one");
        db.execSQL("DROP TABLE IF EXISTS mAu_five");
        db.execSQL("DROP TABLE IF EXISTS mAu_fifteen");
        db.execSQL("DROP TABLE IF EXISTS mAu_thirty");
        db.execSQL("DROP TABLE IF EXISTS mAu_sixty");

        // XAU drops, matching the eight XAU tables created above.
        db.execSQL("DROP TABLE IF EXISTS XAU_day");
        db.execSQL("DROP TABLE IF EXISTS XAU_week");
        db.execSQL("DROP TABLE IF EXISTS XAU_month");
        db.execSQL("DROP TABLE IF EXISTS XAU_one");
        db.execSQL("DROP TABLE IF EXISTS XAU_five");
        db.execSQL("DROP TABLE IF EXISTS XAU_fifteen");
        db.execSQL("DROP TABLE IF EXISTS XAU_thirty");
        db.execSQL("DROP TABLE IF EXISTS XAU_sixty");

        // XAG drops, matching the eight XAG tables.
        db.execSQL("DROP TABLE IF EXISTS XAG_day");
        db.execSQL("DROP TABLE IF EXISTS XAG_week");
        db.execSQL("DROP TABLE IF EXISTS XAG_month");
        db.execSQL("DROP TABLE IF EXISTS XAG_one");
        db.execSQL("DROP TABLE IF EXISTS XAG_five");
        db.execSQL("DROP TABLE IF EXISTS XAG_fifteen");
        db.execSQL("DROP TABLE IF EXISTS XAG_thirty");
        db.execSQL("DROP TABLE IF EXISTS XAG_sixty");

        // DINIW drops. This brings the count to 48, the same as onCreate, which is what lets the
        // following call succeed.
        db.execSQL("DROP TABLE IF EXISTS DINIW_day");
        db.execSQL("DROP TABLE IF EXISTS DINIW_week");
        db.execSQL("DROP TABLE IF EXISTS DINIW_month");
        db.execSQL("DROP TABLE IF EXISTS DINIW_one");
        db.execSQL("DROP TABLE IF EXISTS DINIW_five");
        db.execSQL("DROP TABLE IF EXISTS DINIW_fifteen");
        db.execSQL("DROP TABLE IF EXISTS DINIW_thirty");
        db.execSQL("DROP TABLE IF EXISTS DINIW_sixty");
        // Rebuilds the full set of empty tables on the same db handle. Because this runs inside
        // the upgrade transaction, a failure here rolls back the drops too and leaves the old
        // version in place.
        onCreate(db);
    }
}
