/*
 * Shared constants: kind codes 0–2, two database file names, and a marker annotation kept only in
 * source.
 */
package com.lorlelin.metaltrading.Im;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DbConstants {
    public static final int KIND_ZERO = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final String LISTVIEW_DB_NAME = "listview.db";
    public static final String RECYCLER_DB_NAME = "recycler.db";

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceRetainedMarker
    {
    }
}
