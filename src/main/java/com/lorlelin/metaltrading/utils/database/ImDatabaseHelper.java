/*
 * Creates the SQLite tables of a per-user database and hands out one helper for each database
 * name, so every caller using that name shares it. Each table is keyed by a TEXT id column. Its
 * read and unread or success flags default to 0 or 1, so inserts may leave them out.
 */
package com.lorlelin.metaltrading.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Schema of the per-user database that AppDataStore reads and writes: chats, community Q&A,
 * official notices, customers, subscriptions and article flags. One helper per database name.
 */
public class ImDatabaseHelper extends SQLiteOpenHelper {

    /**
     * With the version at 1, onUpgrade does not run. Raising the version makes it run once on
     * databases that already exist.
     */
    private static final int VERSION = 1;
    /**
     * Keyed by database name and guarded by the synchronized getInstance, so concurrent callers
     * with the same name get the same helper.
     */
    private static final Map<String, ImDatabaseHelper> helpers = new HashMap<>();

    public static synchronized ImDatabaseHelper getInstance(Context context, String databaseName) {
        ImDatabaseHelper helper = helpers.get(databaseName);
        if (helper == null) {
            // The application context is stored, so a cached helper holds no reference to the
            // caller's own context.
            helper = new ImDatabaseHelper(context.getApplicationContext(), databaseName);
            helpers.put(databaseName, helper);
        }
        return helper;
    }

    private ImDatabaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // terminal_id identifies a message, so replace() updates a message already stored.
        db.execSQL("create table if not exists chat_message (terminal_id TEXT PRIMARY KEY, invest_client_id TEXT,"
                + " client_id TEXT, invest_headpic_url TEXT, client_headpic_url TEXT, talk_direc TEXT, talk_type TEXT,"
                + " face_section_article_id TEXT, pic_file TEXT, pic_url TEXT, pic_height INTEGER, pic_width INTEGER,"
                + " sec_num INTEGER, create_date INTEGER, talk_content TEXT, position_str TEXT, real_name TEXT,"
                + " mobile_no TEXT, talk_flag TEXT, is_unread INTEGER DEFAULT 0, is_success INTEGER DEFAULT 1)");
        // The table names comminity_qa, table_namea_superman and table_namea_artical are used
        // exactly as written, so any query must spell them the same way.
        db.execSQL("create table if not exists comminity_qa (terminal_id TEXT PRIMARY KEY, war_team_no TEXT,"
                + " lecturer_flag TEXT, lecturer_type TEXT, deal_flag TEXT, deal_reason TEXT, reply_content TEXT,"
                + " spokes_man_headpic TEXT, pic_url TEXT, question_and_answer_no TEXT, create_date INTEGER,"
                + " talk_content TEXT, position_str TEXT, spokes_man_name TEXT, spokes_man_no TEXT, talk_type TEXT,"
                + " is_unread INTEGER DEFAULT 0, is_success INTEGER DEFAULT 1)");
        // client_mail_id is the key, so storing a notice again under the same id replaces the
        // earlier one when written with replace().
        db.execSQL("create table if not exists official_noti_info (client_mail_id TEXT PRIMARY KEY, title TEXT,"
                + " client_id TEXT, create_date INTEGER, is_unread INTEGER DEFAULT 0)");
        db.execSQL("create table if not exists customer_info (client_id TEXT PRIMARY KEY, nick_name TEXT,"
                + " headpic_url TEXT, signature TEXT, real_name TEXT, mobile_code TEXT, invest_client_group_id TEXT,"
                + " open_account TEXT, is_up INTEGER, group_name TEXT, description TEXT)");
        db.execSQL("create table if not exists table_namea_superman (client_id TEXT PRIMARY KEY, pic_url TEXT, name TEXT)");
        // One row per article holds its unread, is_priase and collection flags, all starting at 0
        // when not given.
        db.execSQL("create table if not exists table_namea_artical (face_section_article_id TEXT PRIMARY KEY,"
                + " is_unread INTEGER DEFAULT 0, is_priase INTEGER DEFAULT 0, is_collection INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rerunning the create statements only adds tables that are missing. Existing tables keep
        // their rows and their columns, so a new column needs its own ALTER statement here.
        onCreate(db);
    }
}
