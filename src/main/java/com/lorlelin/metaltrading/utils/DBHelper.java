package com.lorlelin.metaltrading.utils;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * The xutils database of the older screens (tables declared with @Table, e.g. tb_quotation).
 * x.Ext.init must have run (GoldApplication does it).
 */
public class DBHelper {

    private static final String DB_NAME = "goldtrading.db";
    private static final int DB_VERSION = 1;

    private static DbManager.DaoConfig daoConfig;

    public static synchronized DbManager getDbManager() {
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName(DB_NAME)
                    .setDbVersion(DB_VERSION)
                    .setAllowTransaction(true);
        }
        return x.getDb(daoConfig);
    }
}
