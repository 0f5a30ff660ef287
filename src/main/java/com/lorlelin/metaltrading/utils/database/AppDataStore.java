/*
 * Keeps a local SQLite copy of the app's data: subscriptions, chat messages, Q&A entries, official
 * notices, customers and article flags, each in its own table. Each public method opens the
 * database from the base store, does one query or write, and closes it again in a finally block;
 * most writers and a few readers also hold the shared lock from getDbLock while doing so. Private
 * helpers turn beans into ContentValues for insert or replace and turn cursor rows back into
 * beans. Position strings and create dates kept here are read back to page through history and to
 * find the newest stored chat or question.
 */
package com.lorlelin.metaltrading.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.CustomerCommunicationBean;
import com.lorlelin.metaltrading.bean.CustomerGroupBean;
import com.lorlelin.metaltrading.bean.IMBean;
import com.lorlelin.metaltrading.bean.IMFragBean;
import com.lorlelin.metaltrading.bean.MySubscriptionItem;
import com.lorlelin.metaltrading.bean.OfficialAunBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存app数据
 */
public class AppDataStore extends BaseDataStore {

    /**
     * The open helper goes to the base store, which supplies the database, the shared lock and the
     * open and close calls used by every method below.
     */
    public AppDataStore(SQLiteOpenHelper dbOpenHelper) {
        super(dbOpenHelper);
    }


    /**
     * 保存我的订阅
     *
     */
    public void saveSubscriptions(List<MySubscriptionItem> mySubscriptionItems) {
        // The delete and the replaces run without a transaction. A failure part way through is
        // only printed, so the table can be left with just the items written so far.
        synchronized (getDbLock()) {
            openDb();
            try {
                // Clears the whole table first, so after a successful run it holds exactly the
                // given list. An empty list leaves it empty.
                getDb().execSQL("delete  from table_namea_superman");
                for (MySubscriptionItem item : mySubscriptionItems) {
                    ContentValues contentValues = subscriptionToValues(item);
                    getDb().replace("table_namea_superman", null, contentValues);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeDb();
            }
        }
    }

    /**
     * 获取所有我订阅的人数
     *
     */
    public int countSubscriptions() {
        // Counts every row with count(*). The query always returns one row, so count is set from
        // it; 0 comes back only for an empty table or when a SQLException is caught.
        synchronized (getDbLock()) {
            openDb();
            try {
                String select = "select count(*) as count_num from table_namea_superman";
                Cursor cursor = getDb().rawQuery(select, null);
                int count = 0;
                if (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex("count_num"));
                }
                cursor.close();
                return count;
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeDb();
            }
            return 0;
        }
    }

    /**
     * 通过客户ID判断用户的订阅表中是否存在
     *
     */
    public boolean hasSubscription(String clientId) {
        synchronized (getDbLock()) {
            openDb();
            try {
                // The client id is bound as a parameter, so any text can be passed. The result is
                // true when at least one row matches.
                String select = "select count(*) as count_num from table_namea_superman where client_id = ?";
                Cursor cursor = getDb().rawQuery(select, new String[]{clientId});
                int count = 0;
                if (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex("count_num"));
                }
                cursor.close();
                return count > 0;
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeDb();
            }
            return false;
        }
    }

    /**
     * Columns are added only for non-null getters, so a null apply id, picture URL or name leaves
     * that column out of the row. The apply id is stored under client_id, which is the column
     * hasSubscription searches.
     */
    private ContentValues subscriptionToValues(MySubscriptionItem item) {
        ContentValues values = new ContentValues();
        if (item.getApply_id() != null) {
            values.put("client_id", item.getApply_id());
        }
        if (item.getPic_url() != null) {
            values.put("pic_url", item.getPic_url());
        }
        if (item.getName() != null) {
            values.put("name", item.getName());
        }
        return values;
    }

    /**
     * 保存IM信息
     *
     */
    public void saveChatMessage(IMBean imBean, String talk_flag, boolean unread) {
        synchronized (getDbLock()) {
            // Keeps the app-wide IM cache key at the smallest position string seen, compared as
            // text, not as numbers. With key "200" and position "150", "200".compareTo("150") is
            // positive, so the key becomes "150"; with key "9" and position "10" it also becomes
            // "10", because "9" sorts after "1".
            if (imBean.getPositionStr() != null && GoldApplication.getInstance().getImCacheKey().compareTo(imBean.getPositionStr()) > 0) {
                GoldApplication.getInstance().setImCacheKey(imBean.getPositionStr());
            }
            openDb();
            try {
                // The talk flag and unread state come from the caller, not from the bean. They are
                // written into talk_flag and is_unread, which the read-marking and counting
                // methods filter on.
                ContentValues contentValues = chatToValues(imBean, talk_flag, unread);
                getDb().replace("chat_message", null, contentValues);
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeDb();
            }
        }
    }

    /**
     * 保存历史IM信息
     *
     */
    public void saveChatMessages(List<IMBean> imBeans, String talk_flag, boolean unread) {
        synchronized (getDbLock()) {
            openDb();
            // All replaces share one transaction. If any replace throws, setTransactionSuccessful
            // is skipped, endTransaction rolls back every row of the batch, and the exception is
            // only printed. The cache key updates made in the loop are not rolled back.
            getDb().beginTransaction();
            try {
                for (IMBean bean : imBeans) {
                    // Same smallest-position rule as in saveChatMessage, applied to each bean
                    // before its row is written.
                    if (bean.getPositionStr() != null && GoldApplication.getInstance().getImCacheKey().compareTo(bean.getPositionStr()) > 0) {
                        GoldApplication.getInstance().setImCacheKey(bean.getPositionStr());
                    }
                    ContentValues contentValues = chatToValues(bean, talk_flag, unread);
                    getDb().replace("chat_message", null, contentValues);
                }
                getDb().setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                getDb().endTransaction();
                closeDb();
            }
        }
    }

    /**
     * 删除问答
     *
     */
    public void deleteQuestion(IMFragBean bean) {
        synchronized (getDbLock()) {
            openDb();
            getDb().beginTransaction();
            try {
                // Rows are matched by terminal_id, the same key questionToValues writes. A bean
                // whose terminal id was empty when saved was given a generated id, so this call
                // cannot reach that row unless the bean holds the generated value.
                getDb().delete("comminity_qa", "terminal_id=?", new String[]{bean.getmTerminalId()});
                getDb().setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                getDb().endTransaction();
                closeDb();
            }
        }
    }

    /**
     * 保存问答信息
     *
     */
    public void saveQuestion(IMFragBean bean) {
        synchronized (getDbLock()) {
            openDb();
            getDb().beginTransaction();
            try {
                // Questions saved here are stored as read (unread false) and as sent successfully
                // (success true).
                ContentValues contentValues = questionToValues(bean, false, true);
                getDb().replace("comminity_qa", null, contentValues);
                getDb().setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                getDb().endTransaction();
                closeDb();
            }
        }
    }

    /**
     * 保存问答信息
     *
     */
    public void saveQuestionWithFlags(IMFragBean bean, boolean unread) {
        synchronized (getDbLock()) {
            openDb();
            try {
                // The one flag is passed for both unread and success. True stores the question as
                // unread and successful; false stores it as read and with is_success 0, which
                // cursorToQuestion turns back into a failed send.
                ContentValues contentValues = questionToValues(bean, unread, unread);
                getDb().replace("comminity_qa", null, contentValues);
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeDb();
            }
        }
    }


    /**
     * 保存历史问答信息
     *
     */
    public void saveQuestions(List<IMFragBean> arrayList) {
        synchronized (getDbLock()) {
            openDb();
            getDb().beginTransaction();
            try {
                for (IMFragBean bean : arrayList) {
                    // Each history question is stored as read and successful, and one transaction
                    // covers the whole list, so a failing row rolls back the batch.
                    ContentValues contentValues = questionToValues(bean, false, true);
                    getDb().replace("comminity_qa", null, contentValues);
                }
                getDb().setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                getDb().endTransaction();
                closeDb();
            }
        }
    }

    /**
     * 保存官方通知
     */
    public void saveOfficialNotices(List<OfficialAunBean> notices, boolean flag) {
        synchronized (getDbLock()) {
            openDb();
            getDb().beginTransaction();
            try {
                for (OfficialAunBean notice : notices) {
                    // Each notice in the list gets the same unread state from flag; a notice is
                    // not given its own read state here.
                    ContentValues contentValues = officialNoticeToValues(notice, flag);
                    getDb().replace("official_noti_info", null, contentValues);
                }
                getDb().setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                getDb().endTransaction();
                closeDb();
            }
        }
    }

    /**
     * 标记所有官方通知已读
     *
     */
    public void markAllOfficialNoticesRead() {
        synchronized (getDbLock()) {
            openDb();
            getDb().beginTransaction();
            try {
                // Only rows that are still unread are touched. Running it twice changes nothing
                // the second time.
                getDb().execSQL("update official_noti_info set " +
                        "is_unread = 0" + " where is_unread = 1");
                getDb().setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                getDb().endTransaction();
                closeDb();
            }
        }
    }

    /**
     * 新增一条官方通知
     *
     */
    public void saveOfficialNotice(OfficialAunBean notice, boolean flag) {
        synchronized (getDbLock()) {
            openDb();
            getDb().beginTransaction();
            try {
                // A single replace inside a transaction, with is_unread set from flag as in
                // saveOfficialNotices.
                ContentValues contentValues = officialNoticeToValues(notice, flag);
                getDb().replace("official_noti_info", null, contentValues);
                getDb().setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                getDb().endTransaction();
                closeDb();
            }
        }
    }

    /**
     * Does not take the shared lock, unlike the writers above. The database is closed in finally
     * before the cursor is closed.
     */
    public int countUnreadOfficialNotices() {
        openDb();
        Cursor cursor = null;
        try {
            // count(*) without group by always gives one row, so a table with no unread notices
            // returns 0 from the query itself.
            cursor = getDb().rawQuery("select count(*) as count_num from official_noti_info"
                    + " where is_unread = 1", null);
            int count = 0;
            if (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("count_num"));
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    public List<OfficialAunBean> getOfficialNotices() {
        openDb();
        List<OfficialAunBean> beans = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Unread notices (is_unread 1) come before read ones, and within each part newer
            // create dates come first. A query error returns whatever rows were read before it,
            // possibly an empty list.
            cursor = getDb().rawQuery("select * from official_noti_info" +
                    " order by is_unread desc, create_date desc", null);
            while (cursor.moveToNext()) {
                OfficialAunBean bean = cursorToOfficialNotice(cursor);
                beans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
            if (cursor != null) {
                cursor.close();
            }
        }
        return beans;
    }

    /**
     * The is_unread integer is read as a string into the read flag, so the bean gets "1" for
     * unread and "0" for read, not a read flag in the opposite sense.
     */
    private OfficialAunBean cursorToOfficialNotice(Cursor cursor) {
        OfficialAunBean bean = new OfficialAunBean();
        bean.setClient_mail_id(cursor.getString(cursor.getColumnIndex("client_mail_id")));
        bean.setClient_id(cursor.getString(cursor.getColumnIndex("client_id")));
        bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        bean.setCreate_date(cursor.getLong(cursor.getColumnIndex("create_date")));
        bean.setRead_flag(cursor.getString(cursor.getColumnIndex("is_unread")));
        return bean;
    }

    private ContentValues officialNoticeToValues(OfficialAunBean notice, boolean flag) {
        ContentValues values = new ContentValues();
        values.put("client_mail_id", notice.getClient_mail_id());
        values.put("title", notice.getTitle());
        values.put("client_id", notice.getClient_id());
        values.put("create_date", notice.getCreate_date());
        // The boolean becomes 1 or 0 so that the count and the sort above can test is_unread = 1.
        values.put("is_unread", flag ? 1 : 0);
        return values;
    }

    /**
     * 保存客户
     *
     */
    public void saveCustomers(List<User> customers) {
        // Rebuilds the customer table to match the given list: each customer is written with a
        // replace built as SQL text, then rows whose client_id is not in the list are deleted, all
        // in one transaction.
        synchronized (getDbLock()) {
            openDb();
            getDb().beginTransaction();
            try {
                StringBuilder insertBuilder = new StringBuilder();
                // Collects the quoted ids for the final not-in clause. For ids A and O'B it
                // becomes 'A','O''B', with the quote inside the second id doubled by
                // escapeSqlValue.
                StringBuilder clientIdBuilder = new StringBuilder();
                for (User customer : customers) {
                    if (clientIdBuilder.length() <= 0) {
                        clientIdBuilder.append("'" + escapeSqlValue(customer.getUid()) + "'");
                    } else {
                        clientIdBuilder.append(",'" + escapeSqlValue(customer.getUid()) + "'");
                    }
                    // The same builder is reused for every customer; appendCustomerInsert clears
                    // it before writing the next statement.
                    getDb().execSQL(appendCustomerInsert(insertBuilder, customer).toString());
                }
                // With an empty list no delete runs, so the existing customers stay in the table
                // instead of being wiped.
                if (clientIdBuilder.length() > 0) {
                    getDb().execSQL("delete from customer_info" + " where client_id" + " not in (" + clientIdBuilder + ")");
                }
                getDb().setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                getDb().endTransaction();
                closeDb();
            }
        }
    }

    /**
     * 按条件删除表中的行，条件值通过 whereArgs 传入；whereClause 为 null 时删除全部行
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        // Unlike most methods here, a SQLException is not caught. It reaches the caller after
        // finally has closed the database. The returned number is the count of deleted rows.
        synchronized (getDbLock()) {
            openDb();
            try {
                return getDb().delete(table, whereClause, whereArgs);
            } finally {
                closeDb();
            }
        }
    }

    /**
     * 标记聊天已读
     *
     */
    public void markChatRead(String customerId, String talkFlag) {
        synchronized (getDbLock()) {
            openDb();
            try {
                // Clears unread marks only for one client and one talk flag. Both values are bound
                // as parameters in the order talk flag, then client id, matching the placeholders.
                String sql = "update chat_message set " +
                        "is_unread = 0" + " where talk_flag = ?"
                        + " and is_unread = 1" + " and client_id = ?";
                getDb().execSQL(sql, new Object[]{talkFlag, customerId});
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeDb();
            }
        }
    }

    /**
     * 标记聊天已读
     *
     */
    public void markChatReadByPosition(String positionStr) {
        synchronized (getDbLock()) {
            openDb();
            try {
                // Marks the single message (or every message) with this exact position string as
                // read, whatever its client or talk flag.
                String sql = "update chat_message set " +
                        "is_unread = 0" + " where position_str = ?";
                getDb().execSQL(sql, new Object[]{positionStr});
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeDb();
            }
        }
    }

    /**
     * 标记之前聊天已读
     *
     */
    public void markChatReadBeforePosition(String maxPostion, String clientId, String talkFlag) {
        synchronized (getDbLock()) {
            openDb();
            try {
                // For talk flag "2" the id is matched against invest_client_id, for any other flag
                // against client_id. Every message at or before the given position for that party
                // is marked read. For example, with position "500", client "c1" and flag "1", all
                // rows of c1 with flag 1 and position_str <= "500" become read.
                String sql = "update chat_message set is_unread = 0 where position_str <= ?"
                        + (TextUtils.equals(talkFlag, "2") ? " and invest_client_id = ?"
                        : " and client_id = ?") + " and talk_flag = ?";
                // The three arguments are bound in the same order as the placeholders: position,
                // the chosen id column, then talk flag.
                getDb().execSQL(sql, new Object[]{maxPostion, clientId, talkFlag});
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeDb();
            }
        }
    }

    /**
     * 获取未读聊天标记总数
     *
     */
    public int countUnreadChats(String talkFlag) {
        openDb();
        Cursor cursor = null;
        try {
            // The group by makes the query return no rows at all when nothing is unread, so the
            // loop-free read leaves count at 0 in that case; otherwise the single group holds the
            // unread count for the flag.
            String sql = "select count(*) as count from chat_message" +
                    " where is_unread = 1" + " and talk_flag = ?" + " group by is_unread";
            cursor = getDb().rawQuery(sql, new String[]{talkFlag});
            int count = 0;
            if (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 获取未读聊天记录
     *
     */
    public List<IMBean> getUnreadChats(String customerId, String talkFlag) {
        openDb();
        List<IMBean> beans = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only unread messages of one client and talk flag are read. No order by is given, so
            // the list follows the order SQLite returns rows in.
            String sql = "select * from chat_message where is_unread = 1"
                    + " and client_id = ?" + " and talk_flag = ?";
            cursor = getDb().rawQuery(sql, new String[]{customerId, talkFlag});
            while (cursor.moveToNext()) {
                IMBean bean = cursorToChat(cursor);
                beans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
            if (cursor != null) {
                cursor.close();
            }
        }
        return beans;
    }

    /**
     * 获取置顶的客户组
     * client_id, nick_name, headpic_url, signature, real_name, mobile_code, invest_client_group_id, open_account, is_up
     *
     */
    public CustomerGroupBean getUpCustomerGroup(boolean openAccount) {
        // The name is set from the pinned-group string resource before the query, so an empty
        // result still returns a named, pinned group with an empty customer list.
        CustomerGroupBean bean = new CustomerGroupBean();
        bean.setGroupName(GoldApplication.getInstance().getString(R.string.up_costomer_group_name));
        bean.setUp(true);
        Cursor cursor = null;
        try {
            openDb();
            // The open-account state is written into the SQL as 1 or 0 rather than bound; is_up 1
            // marks pinned customers.
            String select = "select * from customer_info" + " where is_up = 1 and open_account = " + (openAccount ? "1" : "0");
            cursor = getDb().rawQuery(select, null);
            List<User> customers = new ArrayList<>();
            while (cursor.moveToNext()) {
                // The group id is taken from the first row only. With isUp true, fillCustomerGroup
                // keeps the resource name instead of the row's group_name.
                if (cursor.isFirst()) {
                    fillCustomerGroup(bean, cursor, true);
                }
                customers.add(cursorToUser(cursor));
            }
            bean.setCustomers(customers);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
        return bean;
    }

    /**
     * 获取最近的聊天记录
     *
     */
    public IMBean getLatestChat() {
        openDb();
        Cursor cursor = null;
        try {
            cursor = getDb().
                    rawQuery("select * from chat_message order by create_date desc limit 1", null);
            if (cursor.moveToNext()) {
                IMBean chatBean = cursorToChat(cursor);
                return chatBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取问答最大的position_str
     *
     */
    public String getMaxQuestionPosition() {
        openDb();
        Cursor cursor = null;
        try {
            // max on position_str with no rows yields one row holding null, which is turned into
            // "0". "0" is also returned when the query fails, so callers get the same value for an
            // empty table and for an error.
            cursor = getDb().rawQuery("select max(" + "position_str" + ") as "
                    + "position_str" + " from comminity_qa", null);
            if (cursor.moveToNext()) {
                String str = cursor.getString(cursor.getColumnIndex("position_str"));
                return str == null ? "0" : str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
            if (cursor != null) {
                cursor.close();
            }
        }
        return "0";
    }

    /**
     * 获取聊天最大的position_str
     *
     */
    public String getMaxChatPosition() {
        openDb();
        Cursor cursor = null;
        try {
            // Same as getMaxQuestionPosition but over chat_message: the largest stored position or
            // "0".
            cursor = getDb().rawQuery("select max(" + "position_str" + ") as "
                    + "position_str" + " from chat_message", null);
            if (cursor.moveToNext()) {
                String str = cursor.getString(cursor.getColumnIndex("position_str"));
                return str == null ? "0" : str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
            if (cursor != null) {
                cursor.close();
            }
        }
        return "0";
    }

    /**
     * 获取聊天创建时间
     *
     */
    public long getChatCreateDate(String positionStr) {
        openDb();
        Cursor cursor = null;
        try {
            // Looks up one message by its exact position string. 0 is returned when none matches,
            // so callers cannot tell a missing message from one stored with create date 0.
            String sql = "select " + "create_date" + " from chat_message"
                    + " where position_str = ?";
            cursor = getDb().rawQuery(sql, new String[]{positionStr});
            if (cursor.moveToNext()) {
                long date = cursor.getLong(cursor.getColumnIndex("create_date"));
                return date;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 获取问答创建时间
     *
     */
    public long getQuestionCreateDate(String positionStr) {
        openDb();
        Cursor cursor = null;
        try {
            // Same lookup as getChatCreateDate but in the Q&A table.
            String sql = "select " + "create_date" + " from comminity_qa"
                    + " where position_str = ?";
            cursor = getDb().rawQuery(sql, new String[]{positionStr});
            if (cursor.moveToNext()) {
                long date = cursor.getLong(cursor.getColumnIndex("create_date"));
                return date;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 获取最大的创建时间
     *
     */
    public long getMaxChatCreateDate() {
        openDb();
        Cursor cursor = null;
        try {
            // Newest create date among all stored messages. On an empty table max gives null, and
            // getLong on null returns 0, the same value as the fallback.
            cursor = getDb().rawQuery("select max(" + "create_date" + ") as "
                    + "create_date" + " from chat_message", null);
            if (cursor.moveToNext()) {
                long date = cursor.getLong(cursor.getColumnIndex("create_date"));
                return date;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 获取最新聊天内容
     *
     */
    public String getLatestChatContent(String talkFlag, String clientId) {
        openDb();
        Cursor cursor = null;
        try {
            // Takes the newest message content for one talk flag and client. When a matching row
            // exists its content is returned even if it is null.
            String sql = "select talk_content "
                    + " from chat_message"
                    + " where  talk_flag = ? and client_id = ? order by create_date desc limit 1";
            cursor = getDb().rawQuery(sql, new String[]{talkFlag, clientId});
            if (cursor.moveToNext()) {
                String str = cursor.getString(cursor.getColumnIndex("talk_content"));
                return str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
            if (cursor != null) {
                cursor.close();
            }
        }

        // Fallback text shown when no message matches or the query fails.
        return "没有新的消息";
    }

    /**
     * 默认分组客户
     *
     */
    public CustomerGroupBean getDefaultCustomerGroup(boolean openAccount) {
        // The resource name set here is replaced by the first row's group_name when at least one
        // customer is found, because fillCustomerGroup is called with isUp false.
        CustomerGroupBean bean = new CustomerGroupBean();
        bean.setGroupName(GoldApplication.getInstance().getString(R.string.default_group_name));
        bean.setUp(false);
        Cursor cursor = null;
        try {
            openDb();
            // The default group is the one whose id is '0'. The open-account state is written into
            // the SQL as 1 or 0.
            String select = "select * from customer_info"
                    + " where invest_client_group_id = '" + 0 + "' and open_account = " + (openAccount ? "1" : "0"); // 默认组id是0;
            cursor = getDb().rawQuery(select, null);
            List<User> customers = new ArrayList<>();
            while (cursor.moveToNext()) {
                if (cursor.isFirst()) {
                    fillCustomerGroup(bean, cursor, false);
                }
                User customer = cursorToUser(cursor);
                customers.add(customer);
            }
            bean.setCustomers(customers);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
        return bean;
    }

    /**
     * 投资客户按照组分类
     *
     */
    public List<CustomerGroupBean> getInvestCustomerGroups(boolean openAccount) {
        // Builds one CustomerGroupBean per group id other than '0', in ascending id order, each
        // holding the customers of that group for the given open-account state.
        List<CustomerGroupBean> groups = new ArrayList<>();
        Cursor cursor = null;
        try {
            openDb();
            String sql = "select * from customer_info"
                    + " where invest_client_group_id != '" + 0 + "' and open_account = " + (openAccount ? "1" : "0") // 默认组id是0;
                    + " order by invest_client_group_id";
            cursor = getDb().rawQuery(sql, null);
            List<User> customers = null;
            CustomerGroupBean bean = null;
            // Starting with an empty id makes the first row always open a new group, unless that
            // row's own group id is also an empty string.
            String groupId = "";
            // Rows are only merged while consecutive rows share a group id. The query orders by
            // group id, so each group's rows are adjacent.
            while (cursor.moveToNext()) {
                // When the id changes, a new group is created, named from this row's group_name,
                // and added to the result before the row's customer is added to it.
                String temp = cursor.getString(cursor.getColumnIndex("invest_client_group_id"));
                if (!TextUtils.equals(groupId, temp)) {
                    groupId = temp;
                    bean = new CustomerGroupBean();
                    bean.setUp(false);
                    customers = new ArrayList<>();
                    bean.setCustomers(customers);
                    fillCustomerGroup(bean, cursor, false);
                    groups.add(bean);
                }
                // customers is still null only when the earliest rows have the same empty id as
                // the start value; those rows are not placed in any group.
                if (customers != null)
                    customers.add(cursorToUser(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
        return groups;
    }

    /**
     * 按昵称、手机号或真实姓名搜索客户
     *
     */
    public List<User> searchCustomers(String key) {
        List<User> users = new ArrayList<>();
        Cursor cursor = null;
        try {
            openDb();
            String sql = "select * from customer_info where nick_name like ?"
                    + " or mobile_code like ?"
                    + " or real_name like ?"
                    + " order by open_account desc";
            // The key is wrapped in % on both sides and bound three times, one for each like. For
            // key "138", a mobile code "13800001111" matches. Customers with an open account
            // (open_account 1) are listed first.
            String pattern = "%" + key + "%";
            cursor = getDb().rawQuery(sql, new String[]{pattern, pattern, pattern});
            while (cursor.moveToNext()) {
                User customer = cursorToUser(cursor);
                users.add(customer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }

        return users;
    }

    /**
     * 判断是否有该客户
     *
     */
    public boolean hasCustomer(String clientId) {
        // Selects at most one row and only checks whether it exists; any matching client_id gives
        // true, and a failed query gives false.
        synchronized (getDbLock()) {
            Cursor cursor = null;
            try {
                openDb();
                String sql = "select * from customer_info where client_id = ? limit 1";
                cursor = getDb().rawQuery(sql, new String[]{clientId});
                if (cursor.moveToNext()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDb();
            }
            return false;
        }
    }

    /**
     * 获取聊天历史记录
     *
     * @param talkFlag  2 投资界：1 客户
     */
    public List<IMBean> getChatHistory(long beginTime, String clientId, String talkFlag, int count) {
        List<IMBean> chatBeans = new ArrayList<>();
        Cursor cursor = null;
        try {
            openDb();
            String where = "";
            String[] whereArgs = null;
            // talkFlag "2" filters on invest_client_id and "1" on client_id. Any other flag leaves
            // where empty and whereArgs null, so the query pages through every stored message.
            if (TextUtils.equals(talkFlag, "2")) {
                where = " where talk_flag = ?"
                        + " and invest_client_id = ?"
                        + (beginTime == 0 ? "" : " and create_date < '" + beginTime + "'");
                whereArgs = new String[]{talkFlag, clientId};
            } else if (TextUtils.equals(talkFlag, "1")) {
                where = " where talk_flag = ?"
                        + " and client_id = ?"
                        + (beginTime == 0 ? "" : " and create_date < '" + beginTime + "'");
                whereArgs = new String[]{talkFlag, clientId};
            }
            // Newest first, capped at count. For example beginTime 1000 and count 20 return up to
            // 20 messages with create_date below 1000, newest first.
            String sql = "select * from chat_message" + where
                    + " order by create_date desc limit " + count;
            cursor = getDb().rawQuery(sql, whereArgs);
            while (cursor.moveToNext()) {
                IMBean chatBean = cursorToChat(cursor);
                chatBeans.add(chatBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
        return chatBeans;
    }

    /**
     * 获取问答历史记录
     *
     * @param warTeamNo 听直播房间号
     */
    public List<IMFragBean> getQuestionHistory(long beginTime, String warTeamNo, int count) {
        List<IMFragBean> chatBeans = new ArrayList<>();
        Cursor cursor = null;
        try {
            openDb();
            // Filters by the room number passed in, with the same beginTime rule as
            // getChatHistory: 0 for the newest page, otherwise only entries older than beginTime.
            String where = " where war_team_no = ?"
                    + (beginTime == 0 ? "" : " and create_date < '" + beginTime + "'");
            String sql = "select * from comminity_qa" + where
                    + " order by create_date desc limit " + count;
            cursor = getDb().rawQuery(sql, new String[]{warTeamNo});
            while (cursor.moveToNext()) {
                IMFragBean questionBean = cursorToQuestion(cursor);
                chatBeans.add(questionBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
        return chatBeans;
    }

    /**
     * 获取我的聊天列表用户
     *
     * @param openAccount 为true时只包含客户表中存在的客户
     */
    public List<CustomerCommunicationBean> getCommunicationList(boolean openAccount, String key) {
        synchronized (getDbLock()) {
            List<CustomerCommunicationBean> beans = new ArrayList<>();
            Cursor cursor = null;
            try {
                openDb();
                // An open account uses an inner join, keeping only messages whose client exists in
                // customer_info; otherwise a left join keeps every customer-talk message and
                // leaves the customer columns null when no customer row matches.
                String inner = openAccount ? "" : "left ";
                // A non-empty key adds a like filter on nick name, real name or mobile code, bound
                // three times as %key%. An empty or null key lists everyone.
                String filter = TextUtils.isEmpty(key) ? "" : "where d.nick_name like ? "
                        + "or d.real_name like ? or d.mobile_code like ?";
                String[] filterArgs = TextUtils.isEmpty(key) ? null
                        : new String[]{"%" + key + "%", "%" + key + "%", "%" + key + "%"};
                // Subquery d pairs each message with talk flag '1' with its customer. Subquery c
                // groups all messages of a client, of any talk flag, into the latest create date
                // and the number of unread ones. Joining on client id and that latest date keeps
                // the latest message of each client, with its unread count; two messages sharing
                // that latest date both come through.
                String sql = "select d.*,unread_count from (select a.client_id,a.create_date,a.talk_content,a.talk_type,b.nick_name,b.headpic_url,b.signature,b.real_name,b.mobile_code ,b.open_account from (select * from chat_message where talk_flag = '1') a " + inner + "join "
                        + "customer_info b on a.client_id = b.client_id" + ") d join (select client_id,max(create_date) as create_date,count(case when is_unread = 1 then 1 else null end) as unread_count from chat_message group by client_id) c on d.create_date = c.create_date and d.client_id = c.client_id "
                        + filter
                        + " order by d.create_date desc,unread_count desc";
                cursor = getDb().rawQuery(sql, filterArgs);
                while (cursor.moveToNext()) {
                    CustomerCommunicationBean bean = cursorToCommunication(cursor);
                    beans.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDb();
            }
            return beans;
        }

    }

    /**
     * 获取我的聊天列表用户
     *
     */
    public CustomerCommunicationBean getCommunication(String clientId) {
        synchronized (getDbLock()) {
            Cursor cursor = null;
            try {
                openDb();
                // With a client id the same latest-message query is limited to that client; an
                // empty or null id removes the filter and the first row overall is returned.
                String filter = TextUtils.isEmpty(clientId) ? ""
                        : "where d.client_id = ?";
                String[] filterArgs = TextUtils.isEmpty(clientId) ? null
                        : new String[]{clientId};
                // Always uses an inner join with customer_info, so a client with messages but no
                // customer row gives null.
                String sql = "select d.*,unread_count from (select a.client_id,a.create_date,a.talk_content,a.talk_type,b.nick_name,b.headpic_url,b.signature,b.real_name,b.mobile_code,b.open_account from (select * from chat_message where talk_flag = '1') a join customer_info b on a.client_id = b.client_id) d join (select client_id,max(create_date) as create_date,count(case when is_unread = 1 then 1 else null end) as unread_count from chat_message group by client_id) c on d.create_date = c.create_date and d.client_id = c.client_id "
                        + filter
                        + " order by d.create_date desc,unread_count desc";
                cursor = getDb().rawQuery(sql, filterArgs);
                if (cursor.moveToNext()) {
                    CustomerCommunicationBean bean = cursorToCommunication(cursor);
                    return bean;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDb();
            }
            return null;
        }
    }

    /**
     * 删除客户端聊天信息
     *
     */
    public int deleteChatsByClient(String clientId) {
        // Deletes only customer-chat messages (talk flag 1) of this client and returns the number
        // removed, or 0 when the delete throws.
        synchronized (getDbLock()) {
            try {
                openDb();
                return getDb().delete("chat_message",
                        "client_id" + " = ? and talk_flag = 1", new String[]{clientId});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDb();
            }
        }
        return 0;
    }

    /**
     * 获取客户总数
     *
     */
    public int countCustomers() {
        Cursor cursor = null;
        try {
            openDb();
            // count(*) always yields one row, so the result is the number of customers, or 0 when
            // the query fails.
            cursor = getDb().rawQuery("select count(*) as count from customer_info", null);
            if (cursor.moveToNext()) {
                return cursor.getInt(cursor.getColumnIndex("count"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
        return 0;
    }

    /**
     * 更新聊天消息的发送状态
     */
    public void markChatSuccess(String terminalId, boolean isSuccess) {
        synchronized (getDbLock()) {
            openDb();
            try {
                // The success state is written into the SQL as 1 or 0 and the terminal id is
                // bound. Every message row carrying that terminal id is updated.
                String sql = "update chat_message set"
                        + " is_success" + " = " + (isSuccess ? 1 : 0)
                        + " where terminal_id" + " = ?";
                getDb().execSQL(sql, new Object[]{terminalId});
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeDb();
            }
        }
    }

    /**
     * 删除找不到客户的聊天记录
     *
     */
    public void deleteOrphanChats() {
        synchronized (getDbLock()) {
            openDb();
            try {
                // Removes every message, of any talk flag, whose client_id has no row in
                // customer_info; running saveCustomers first decides which clients remain.
                String sql = "delete from chat_message" +
                        " where client_id" +
                        " not in (select " + "client_id"
                        + " from customer_info)";
                getDb().execSQL(sql);
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                closeDb();
            }
        }
    }

    private ContentValues questionToValues(IMFragBean question, boolean unread, boolean success) {
        ContentValues values = new ContentValues();
        // A missing terminal id is replaced by a newly generated UUID, so every stored question
        // has a terminal_id, the key deleteQuestion matches on.
        values.put("terminal_id", TextUtils.isEmpty(question.getmTerminalId()) ? AppUtil.generateUuid() : question.getmTerminalId());
        if (question.getWar_team_no() != null) values.put("war_team_no", question.getWar_team_no());
        if (question.getLecturer_flag() != null)
            values.put("lecturer_flag", question.getLecturer_flag());
        if (question.getLecturer_type() != null)
            values.put("lecturer_type", question.getLecturer_type());
        if (question.getDeal_flag() != null) values.put("deal_flag", question.getDeal_flag());
        if (question.getDeal_reason() != null) values.put("deal_reason", question.getDeal_reason());
        if (question.getReply_content() != null)
            values.put("reply_content", question.getReply_content());
        if (question.getSpokes_man_headpic() != null)
            values.put("spokes_man_headpic", question.getSpokes_man_headpic());
        if (question.getPic_url() != null) values.put("pic_url", question.getPic_url());
        // create_date and talk_content are always written; the other optional columns are written
        // only when their getter is not null.
        values.put("create_date", question.getCreate_date());
        values.put("talk_content", question.getTalk_content());
        if (question.getPosition_str() != null)
            values.put("position_str", question.getPosition_str());
        if (question.getSpokes_man_name() != null)
            values.put("spokes_man_name", question.getSpokes_man_name());
        if (question.getSpokes_man_no() != null)
            values.put("spokes_man_no", question.getSpokes_man_no());
        if (question.getTalk_type() != null) values.put("talk_type", question.getTalk_type());
        // unread and success come from the caller as booleans and are stored as 1 or 0.
        values.put("is_unread", unread ? 1 : 0);
        values.put("is_success", success ? 1 : 0);
        return values;
    }


    private ContentValues chatToValues(IMBean imBean, String talk_flag, boolean unread) {
        ContentValues values = new ContentValues();
        // An empty terminal id or the value "0" both get a new generated UUID, so markChatSuccess
        // can later find the row by its terminal_id.
        values.put("terminal_id", TextUtils.isEmpty(imBean.getTerminalId()) || TextUtils.equals(imBean.getTerminalId(), "0") ? AppUtil.generateUuid() : imBean.getTerminalId());
        if (imBean.getInvestClientId() != null)
            values.put("invest_client_id", imBean.getInvestClientId());
        if (imBean.getClientId() != null) values.put("client_id", imBean.getClientId());
        if (imBean.getInverstHeadPicUrl() != null)
            values.put("invest_headpic_url", imBean.getInverstHeadPicUrl());
        if (imBean.getClientHeadpicUrl() != null)
            values.put("client_headpic_url", imBean.getClientHeadpicUrl());
        if (imBean.getTalkDirec() != null) values.put("talk_direc", imBean.getTalkDirec());
        if (imBean.getTalkType() != null) values.put("talk_type", imBean.getTalkType());
        if (imBean.getFaceSectionArticleId() != null)
            values.put("face_section_article_id", imBean.getFaceSectionArticleId());
        if (imBean.getPicFilePath() != null) values.put("pic_file", imBean.getPicFilePath());
        if (imBean.getPicUrl() != null) values.put("pic_url", imBean.getPicUrl());
        // Picture size, seconds, create date and content are always written; the string fields
        // above are written only when not null.
        values.put("pic_height", imBean.getPicHeight());
        values.put("pic_width", imBean.getPicWidth());
        values.put("sec_num", imBean.getSecNum());
        values.put("create_date", imBean.getCreateDate());
        values.put("talk_content", imBean.getTalkContent());
        if (imBean.getPositionStr() != null) values.put("position_str", imBean.getPositionStr());
        if (imBean.getRealName() != null) values.put("real_name", imBean.getRealName());
        if (imBean.getMobileNo() != null) values.put("mobile_no", imBean.getMobileNo());
        // The talk flag comes from the caller, which is what the readers filter on to split
        // customer chats from other talk.
        values.put("talk_flag", talk_flag);
        values.put("is_unread", unread ? 1 : 0);
        return values;
    }

    private StringBuilder appendCustomerInsert(StringBuilder builder, User customer) {
        // Clears the shared builder so each call yields exactly one replace statement. Every value
        // is wrapped in single quotes after escapeSqlValue, so numeric fields such as open_account
        // and is_up are stored as text.
        builder.delete(0, builder.length());
        builder.append(" replace INTO ");
        builder.append("customer_info");
        builder.append("(client_id, nick_name, headpic_url, signature, real_name, mobile_code, invest_client_group_id, open_account, is_up, group_name, description) VALUES");
        builder.append("('");
        builder.append(escapeSqlValue(customer.getUid()));
        builder.append("','");
        builder.append(escapeSqlValue(customer.getNickName()));
        builder.append("','" + escapeSqlValue(customer.getPortrait()));
        builder.append("','" + escapeSqlValue(customer.getSignature()));
        builder.append("','" + escapeSqlValue(customer.getRealName()));
        builder.append("','" + escapeSqlValue(customer.getMobileCode()));
        builder.append("','" + escapeSqlValue(customer.getInvestClientGroupId()));
        builder.append("','" + escapeSqlValue(customer.getOpenAccount()));
        builder.append("','" + escapeSqlValue(customer.getIsUp()));
        builder.append("','" + escapeSqlValue(customer.getGroupName()));
        builder.append("','" + escapeSqlValue(customer.getDescription()));
        builder.append("');");
        return builder;
    }

    // 单引号转义，使值可安全放入SQL字符串字面量中
    private static String escapeSqlValue(Object value) {
        // Doubles each single quote so the text stays inside its quotes, e.g. O'B becomes O''B.
        // String.valueOf turns a null value into the text "null", which is what gets stored for
        // that column.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Reads the columns produced by the communication queries, including the computed
     * unread_count; with the left join, the customer columns come back as null.
     */
    private CustomerCommunicationBean cursorToCommunication(Cursor cursor) {
        CustomerCommunicationBean bean = new CustomerCommunicationBean();
        bean.setClientId(cursor.getString(cursor.getColumnIndex("client_id")));
        bean.setCreateDate(cursor.getLong(cursor.getColumnIndex("create_date")));
        bean.setHeadPicUrl(cursor.getString(cursor.getColumnIndex("headpic_url")));
        bean.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
        bean.setTalkContent(cursor.getString(cursor.getColumnIndex("talk_content")));
        bean.setTalkType(cursor.getString(cursor.getColumnIndex("talk_type")));
        bean.setUnReadCount(cursor.getInt(cursor.getColumnIndex("unread_count")));
        bean.setMobileCode(cursor.getString(cursor.getColumnIndex("mobile_code")));
        bean.setRealName(cursor.getString(cursor.getColumnIndex("real_name")));
        bean.setSignature(cursor.getString(cursor.getColumnIndex("signature")));
        bean.setOpen_account(cursor.getString(cursor.getColumnIndex("open_account")));
        return bean;
    }

    /**
     * Maps a customer_info row back to a User. The group id, pinned flag and group name columns
     * written by appendCustomerInsert are not read back here.
     */
    private User cursorToUser(Cursor cursor) {
        User customer = new User();
        customer.setUid(cursor.getString(cursor.getColumnIndex("client_id")));
        customer.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
        customer.setPortrait(cursor.getString(cursor.getColumnIndex("headpic_url")));
        customer.setSignature(cursor.getString(cursor.getColumnIndex("signature")));
        customer.setRealName(cursor.getString(cursor.getColumnIndex("real_name")));
        customer.setMobileCode(cursor.getString(cursor.getColumnIndex("mobile_code")));
        customer.setOpenAccount(cursor.getString(cursor.getColumnIndex("open_account")));
        customer.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        return customer;
    }

    /**
     * Maps a comminity_qa row back to a question. is_success is turned back into a boolean by
     * comparing with 1, and question_and_answer_no is read even though questionToValues never
     * writes it.
     */
    private IMFragBean cursorToQuestion(Cursor cursor) {
        IMFragBean question = new IMFragBean();
        question.setmTerminalId(cursor.getString(cursor.getColumnIndex("terminal_id")));
        question.setDeal_flag(cursor.getString(cursor.getColumnIndex("deal_flag")));
        question.setCreate_date(cursor.getLong(cursor.getColumnIndex("create_date")));
        question.setSuccess(cursor.getInt(cursor.getColumnIndex("is_success")) == 1);
        question.setDeal_reason(cursor.getString(cursor.getColumnIndex("deal_reason")));
        question.setLecturer_flag(cursor.getString(cursor.getColumnIndex("lecturer_flag")));
        question.setLecturer_type(cursor.getString(cursor.getColumnIndex("lecturer_type")));
        question.setPic_url(cursor.getString(cursor.getColumnIndex("pic_url")));
        question.setPosition_str(cursor.getString(cursor.getColumnIndex("position_str")));
        question.setQuestion_and_answer_no(cursor.getString(cursor.getColumnIndex("question_and_answer_no")));
        question.setReply_content(cursor.getString(cursor.getColumnIndex("reply_content")));
        question.setSpokes_man_no(cursor.getString(cursor.getColumnIndex("spokes_man_no")));
        question.setTalk_content(cursor.getString(cursor.getColumnIndex("talk_content")));
        question.setSpokes_man_name(cursor.getString(cursor.getColumnIndex("spokes_man_name")));
        question.setWar_team_no(cursor.getString(cursor.getColumnIndex("war_team_no")));
        question.setSpokes_man_headpic(cursor.getString(cursor.getColumnIndex("spokes_man_headpic")));
        question.setTalk_type(cursor.getString(cursor.getColumnIndex("talk_type")));
        return question;
    }

    /**
     * Maps a chat_message row back to an IMBean. The unread flag is not read back, while
     * is_success becomes true only for the value 1.
     */
    private IMBean cursorToChat(Cursor cursor) {
        IMBean chat = new IMBean();
        chat.setInvestClientId(cursor.getString(cursor.getColumnIndex("invest_client_id")));
        chat.setClientId(cursor.getString(cursor.getColumnIndex("client_id")));
        chat.setInverstHeadPicUrl(cursor.getString(cursor.getColumnIndex("invest_headpic_url")));
        chat.setClientHeadpicUrl(cursor.getString(cursor.getColumnIndex("client_headpic_url")));
        chat.setTalkDirec(cursor.getString(cursor.getColumnIndex("talk_direc")));
        chat.setTalkType(cursor.getString(cursor.getColumnIndex("talk_type")));
        chat.setFaceSectionArticleId(cursor.getString(cursor.getColumnIndex("face_section_article_id")));
        chat.setTalkContent(cursor.getString(cursor.getColumnIndex("talk_content")));
        chat.setPicFilePath(cursor.getString(cursor.getColumnIndex("pic_file")));
        chat.setPicUrl(cursor.getString(cursor.getColumnIndex("pic_url")));
        chat.setPicHeight(cursor.getInt(cursor.getColumnIndex("pic_height")));
        chat.setPicWidth(cursor.getInt(cursor.getColumnIndex("pic_width")));
        chat.setSecNum(cursor.getInt(cursor.getColumnIndex("sec_num")));
        chat.setCreateDate(cursor.getLong(cursor.getColumnIndex("create_date")));
        chat.setTerminalId(cursor.getString(cursor.getColumnIndex("terminal_id")));
        chat.setPositionStr(cursor.getString(cursor.getColumnIndex("position_str")));
        chat.setTalkFlag(cursor.getString(cursor.getColumnIndex("talk_flag")));
        chat.setRealName(cursor.getString(cursor.getColumnIndex("real_name")));
        chat.setMobileNo(cursor.getString(cursor.getColumnIndex("mobile_no")));
        chat.setSuccess(cursor.getInt(cursor.getColumnIndex("is_success")) == 1);
        return chat;
    }

    /**
     * Sets the group id from the current row. Pinned groups keep the resource name; other groups
     * take group_name from this row. Every group starts collapsed through setOpen(false).
     */
    private CustomerGroupBean fillCustomerGroup(CustomerGroupBean bean, Cursor cursor, boolean isUp) {
        bean.setGroupId(cursor.getString(cursor.getColumnIndex("invest_client_group_id")));
        bean.setGroupName(isUp ? GoldApplication.getInstance().getString(R.string.up_costomer_group_name)
                : cursor.getString(cursor.getColumnIndex("group_name")));
        bean.setOpen(false);
        return bean;
    }

    /**
     * One replace inside a transaction; a failure rolls back and is only printed.
     */
    public void saveArticle(ArticleBean bean) {
        synchronized (getDbLock()) {
            openDb();
            getDb().beginTransaction();
            try {
                ContentValues contentValues = articleToValues(bean);
                getDb().replace("table_namea_artical", null, contentValues);
                getDb().setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                getDb().endTransaction();
                closeDb();
            }
        }
    }

    private ContentValues articleToValues(ArticleBean bean) {
        ContentValues values = new ContentValues();
        if (bean.getFaceSectionArticleId() != null)
            values.put("face_section_article_id", bean.getFaceSectionArticleId());
        // Flag columns are put only when their value is 1. A flag of 0 leaves the column out, so
        // the replaced row gets that column's table default rather than an earlier stored value.
        if (bean.getIs_unread() == 1) values.put("is_unread", 1);
        if (bean.getIs_praise() == 1) values.put("is_priase", 1);
        if (bean.getIs_collection() == 1) values.put("is_collection", 1);
        return values;
    }

    /**
     * Looks up one article by id and returns its flags, or null when none is stored or the query
     * fails.
     */
    public ArticleBean getArticle(String articleId) {
        openDb();
        Cursor cursor = null;
        try {
            String sql = "select * from table_namea_artical where "
                    + "face_section_article_id" + " = ?";
            cursor = getDb().rawQuery(sql, new String[]{articleId});
            if (cursor.moveToNext()) {
                ArticleBean bean = cursorToArticle(cursor);
                return bean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
            if (cursor != null) {
                cursor.close();
            }

        }
        return null;
    }

    /**
     * Reads the flags back as integers; the praise flag comes from the is_priase column that
     * articleToValues writes.
     */
    private ArticleBean cursorToArticle(Cursor cursor) {
        ArticleBean bean = new ArticleBean();
        bean.setFaceSectionArticleId(cursor.getString(cursor.getColumnIndex("face_section_article_id")));
        bean.setIs_unread(cursor.getInt(cursor.getColumnIndex("is_unread")));
        bean.setIs_praise(cursor.getInt(cursor.getColumnIndex("is_priase")));
        bean.setIs_collection(cursor.getInt(cursor.getColumnIndex("is_collection")));
        return bean;
    }

}
