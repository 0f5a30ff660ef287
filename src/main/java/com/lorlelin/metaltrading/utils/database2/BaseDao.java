/*
 * Generic SQLite helpers over a SQLiteOpenHelper: deletes, updates, existence checks and queries
 * that turn cursor rows into objects through a caller-supplied RowMapper. Writes ask the helper
 * for a writable database and reads ask for a readable one on every call, so no database handle is
 * cached here. Table and column names are concatenated into the SQL, while values are bound as ?
 * arguments. Each query closes its cursor in a finally block, so a RowMapper that throws does not
 * leave the cursor open.
 */
package com.lorlelin.metaltrading.utils.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public class BaseDao {
    protected SQLiteOpenHelper helper;
    /**
     * Defaults to BaseColumns._ID ("_id"). deleteById and existsById use this column, and
     * setIdColumn or the two-argument constructor change it.
     */
    protected String idColumn = BaseColumns._ID;

    public BaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public BaseDao(SQLiteOpenHelper helper, String idColumn) {
        this(helper);
        setIdColumn(idColumn);
    }

    /**
     * Returns the number of rows deleted, for example 0 when no row has colName equal to value.
     */
    public int deleteByColumn(String table, String colName, String value) {
        String whereClause = colName + "=?";
        String[] whereArgs = {value};
        return getDatabase(true).delete(table, whereClause, whereArgs);
    }

    public int deleteById(String table, String value) {
        return deleteByColumn(table, idColumn, value);
    }

    /**
     * The idColumn parameter shadows the field, so the column used is whatever the caller passes,
     * not getIdColumn().
     */
    public int updateByColumn(String idColumn, String table, String value, ContentValues values) {
        return getDatabase(true).update(table, values, idColumn + "=?", new String[]{value});
    }

    public int updateByTwoColumns(String idColumn1, String idColumn2, String table, String value1, String value2,
                                  ContentValues values) {
        return getDatabase(true).update(table, values, idColumn1 + "=? AND " + idColumn2 + "=?",
                new String[]{value1, value2});
    }

    public boolean existsById(String table, String id) {
        return existsByColumn(table, idColumn, id);
    }

    public boolean existsByColumn(String table, String idColumn, String id) {
        String sql = "SELECT COUNT(*) FROM " + table + " WHERE " + idColumn + " =?";
        String[] clause = {id};
        return queryExists(sql, clause);
    }

    /**
     * Expects a query whose first column in the first row is a count, as built in existsByColumn.
     * An empty result or a count of 0 gives false.
     */
    public boolean queryExists(String sql, String[] clause) {
        boolean exists = false;
        Cursor cursor = getDatabase(false).rawQuery(sql, clause);
        try {
            if (cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                if (count > 0)
                    exists = true;
            }
        } finally {
            cursor.close();
        }
        return exists;
    }

    public <T> List<T> queryList(String sql, RowMapper<T> rowMapper, String[] clause) {
        List<T> list = new ArrayList<>();
        Cursor cursor = getDatabase(false).rawQuery(sql, clause);
        try {
            while (cursor.moveToNext()) {
                // Every row is passed rowNum 1, so a mapper cannot use the value as a position.
                list.add(rowMapper.mapRow(cursor, 1));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public <T> T queryOne(RowMapper<T> rowMapper, String table, String[] columns, String selection,
                          String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        T t = null;
        Cursor cursor = getDatabase(false).query(table, columns, selection, selectionArgs, groupBy, having, orderBy,
                limit);
        try {
            if (cursor.moveToFirst()) {
                // Only the first row is mapped, and rowNum here is the total row count. For
                // example, it is 3 if the query matched three rows.
                t = rowMapper.mapRow(cursor, cursor.getCount());
            }
        } finally {
            cursor.close();
        }
        return t;
    }

    public <T> List<T> queryRows(RowMapper<T> rowMapper, String table, String[] columns, String selection,
                                 String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cursor = getDatabase(false).query(table, columns, selection, selectionArgs, groupBy, having, orderBy,
                limit);
        try {
            while (cursor.moveToNext()) {
                list.add(rowMapper.mapRow(cursor, 1));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public String getIdColumn() {
        return idColumn;
    }

    public void setIdColumn(String idColumn) {
        this.idColumn = idColumn;
    }

    /**
     * Called on every operation. The helper opens the database on first use and may run its create
     * or upgrade callbacks at that point.
     */
    public SQLiteDatabase getDatabase(boolean writeable) {
        if (writeable) {
            return helper.getWritableDatabase();
        }
        return helper.getReadableDatabase();
    }

    /**
     * Turns the cursor's current row into one object. The caller has already positioned the cursor
     * and closes it afterwards, so the mapper should neither move nor close it.
     */
    public interface RowMapper<T> {
        public T mapRow(Cursor cursor, int rowNum);
    }

}
