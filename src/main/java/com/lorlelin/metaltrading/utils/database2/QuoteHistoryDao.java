/*
 * Keeps a list of recently viewed quote codes and names in a history table of the quote.db
 * database. The constructor gets the shared helper for that file from DatabaseManager and creates
 * the table if needed. Later methods recheck the table through DatabaseManager.tableExists, which
 * looks at whichever database DatabaseManager opened last. Rows are read back newest first by id
 * and turned into TDQuoteBean objects holding the code and name.
 */
package com.lorlelin.metaltrading.utils.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lorlelin.metaltrading.bean.TDQuoteBean;

import java.util.List;

public class QuoteHistoryDao {
    private static final String DB_NAME = "quote.db";
    private static final String TABLE_NAME = "history";
    private BaseDao dao;

    public QuoteHistoryDao(Context context) {
        DatabaseManager manager = DatabaseManager.getInstance(context, DB_NAME);
        dao = new BaseDao(manager.getHelper());
        // Runs on every construction. IF NOT EXISTS turns repeated runs into a no-op.
        dao.getDatabase(true).execSQL(createTableSql());
    }

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS  ");
        sb.append(TABLE_NAME);
        // An INTEGER PRIMARY KEY is the SQLite rowid, so inserts that omit id get an increasing
        // number, which loadHistory sorts by.
        sb.append(" ( ").append(HistoryColumns.ID).append(" INTEGER PRIMARY KEY, ");
        sb.append(HistoryColumns.CODE).append(" TEXT ,");
        sb.append(HistoryColumns.NAME).append(" TEXT ");
        sb.append(" ) ");
        return sb.toString();
    }

    public void saveHistory(String code, String name, boolean isAutoDelete) {
        if (code == null || name == null)
            return;
        if (!DatabaseManager.tableExists(TABLE_NAME)) {
            dao.getDatabase(true).execSQL(createTableSql());
        }

        // Deleting the matching code and name first, then inserting, keeps one row per entry and
        // moves that entry to the newest id. For example, viewing AU after AG leaves AU on top
        // with a single row.
        if (isAutoDelete) {
            deleteHistory(code, name);
            saveHistory(code, name, false);
        } else {
            // The code is trimmed on save. The name is stored as given and only trimmed when
            // compared in deleteHistory.
            ContentValues historyValues = buildValues(code.trim(), name);
            dao.getDatabase(true).insert(TABLE_NAME, null, historyValues);
        }
    }

    public List<TDQuoteBean> loadHistory() {
        if (!DatabaseManager.tableExists(TABLE_NAME)) {
            dao.getDatabase(true).execSQL(createTableSql());
        }

        StringBuilder sb = new StringBuilder("select * from  ");
        sb.append(TABLE_NAME).append("  order by  ").append(HistoryColumns.ID).append("  desc");
        return dao.queryList(sb.toString(), rowMapper, null);
    }

    public List<TDQuoteBean> loadHistoryPage(int offset, int rows) {
        if (!DatabaseManager.tableExists(TABLE_NAME)) {
            dao.getDatabase(true).execSQL(createTableSql());
        }

        StringBuilder sb = new StringBuilder();
        // SQLite reads LIMIT a , b as offset a and count b. Offset 20 with rows 10 returns the
        // 21st to 30th newest entries.
        sb.append("select * from  ").append(TABLE_NAME).append(" as msg  ").append("  order by  ").append("msg.")
                .append(HistoryColumns.ID).append("  desc limit ").append(offset).append(" , ").append(rows);
        return dao.queryList(sb.toString(), rowMapper, null);
    }

    public void deleteHistory(String code, String name) {
        // The stored code must equal the trimmed input exactly, while the name is compared with
        // both sides trimmed.
        String whereClause = HistoryColumns.CODE + "=?  and trim(" + HistoryColumns.NAME + ")=?";
        String[] whereArgs = {code.trim(), name.trim()};
        if (DatabaseManager.tableExists(TABLE_NAME)) {
            dao.getDatabase(true).delete(TABLE_NAME, whereClause, whereArgs);
        }
    }

    public void clearHistory() {
        if (DatabaseManager.tableExists(TABLE_NAME)) {
            dao.getDatabase(true).execSQL("delete from " + TABLE_NAME);
        }
    }

    private ContentValues buildValues(String code, String name) {
        ContentValues historyValues = new ContentValues();
        historyValues.put(HistoryColumns.CODE, code);
        historyValues.put(HistoryColumns.NAME, name);
        return historyValues;
    }

    /**
     * Declared with the raw RowMapper type, so mapRow returns Object and the typed toBean does the
     * actual mapping.
     */
    private static final BaseDao.RowMapper<TDQuoteBean> rowMapper = new BaseDao.RowMapper() {
        @Override
        public Object mapRow(Cursor cursor, int rowNum) {
            return toBean(cursor, rowNum);
        }

        public TDQuoteBean toBean(Cursor cursor, int rowNum) {
            TDQuoteBean tradeHistory = new TDQuoteBean();
            // Only the code and name are read. The id column is not copied to the bean.
            tradeHistory.setProdcode((cursor.getString(cursor.getColumnIndex(HistoryColumns.CODE))).trim());
            tradeHistory.setChinesename(cursor.getString(cursor.getColumnIndex(HistoryColumns.NAME)));
            return tradeHistory;
        }
    };

    public static class HistoryColumns {
        public final static String ID = "id";
        public final static String CODE = "code";
        public final static String NAME = "name";
    }

}
