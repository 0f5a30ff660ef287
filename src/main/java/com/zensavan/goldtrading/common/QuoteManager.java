/*
 * Keeps the loaded contract quotes in a static list shared by every caller, plus a watchlist on a
 * lazily created single instance. The static lookups scan that list by product code and return the
 * first match, or "", null or false when nothing matches. A few others return values fixed per
 * contract code instead of reading the list. getSearchList matches text against pinyin initials,
 * Chinese name and code, and it needs getInstance(Context) to have run once, since only that
 * creates the pinyin helper. getQuotationTimeInfo turns a contract's session string into time
 * ranges with minute offsets, and setEditTextPoint limits decimal input in a field.
 */
package com.zensavan.goldtrading.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.bean.TDQuoteBean;
import com.zensavan.goldtrading.kline.TimeRange;
import com.zensavan.goldtrading.utils.ChineseSearchHelper;
import com.zensavan.goldtrading.utils.QuoteComparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class QuoteManager {
    /**
     * Shared by all lookups. Both getInstance methods recreate it if it has been set to null.
     */
    public static List<TDQuoteBean> mQuotes = new ArrayList<>();
    /**
     * An instance field, but since getInstance hands out the same object each time, it acts as the
     * one watchlist.
     */
    public List<TDQuoteBean> mOptionalQuotes = new ArrayList<>();

    private static QuoteManager searchManage;
    /**
     * Created only by getInstance(Context). Until then, getSearchList hits a null helper, catches
     * the exception and returns an empty list.
     */
    private static ChineseSearchHelper helper;
    /**
     * Each field's decimal limit, from its latest setEditTextPoint call. The keys are weak, so a
     * field does not keep its screen.
     */
    private static final Map<EditText, Integer> DECIMAL_DIGITS = new WeakHashMap<>();

    public static QuoteManager getInstance(Context context) {
        if (searchManage == null) {
            searchManage = new QuoteManager();
        }
        if (helper == null) {
            helper = new ChineseSearchHelper(context);
        }
        if (mQuotes == null) {
            mQuotes = new ArrayList<>();
        }
        return searchManage;
    }

    public static QuoteManager getInstance() {
        if (searchManage == null) {
            searchManage = new QuoteManager();
        }
        if (mQuotes == null) {
            mQuotes = new ArrayList<>();
        }
        return searchManage;
    }
    public void addOptional(TDQuoteBean bean) {
        if (mOptionalQuotes == null) {
            mOptionalQuotes = new ArrayList<>();
        }
        // There is no duplicate check, so the same contract can be added twice; delOptional then
        // removes both.
        mOptionalQuotes.add(bean);
    }

    public void delOptional(String prodcode) {
        try {
            for (int i = 0; i < mOptionalQuotes.size(); i++) {
                // Stepping i back after a removal re-checks the element that shifted into slot i.
                // With codes A, A, B and prodcode A, both A entries go and B stays.
                if (mOptionalQuotes.get(i).getProdcode().equals(prodcode))
                    mOptionalQuotes.remove(i--);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAddOptional(String prodcode) {
        try {
            // Logged-out users always get false, whatever the watchlist holds.
            if (GoldApplication.getInstance().isLoggedIn()) {
                if (mOptionalQuotes != null && mOptionalQuotes.size() > 0) {
                    for (int i = 0; i < mOptionalQuotes.size(); i++) {
                        if (mOptionalQuotes.get(i).getProdcode().equals(prodcode))
                            return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<TDQuoteBean> getSearchList(String searchStr) {
        List<TDQuoteBean> searchList = new ArrayList<>();
        try {
            for (int i = 0; i < mQuotes.size(); i++) {
                TDQuoteBean searchModel = mQuotes.get(i);
                if (searchModel != null) {
                    String pinYinString = helper.toInitials(helper.toPinyin(searchModel.getChinesename(), true));
                    // If the initials are "HJ" and the code is "Au(T+D)", the uppercased text
                    // contains both "HJ" and "AU(T+D)", so searching "hj" or "au" matches. A null
                    // searchStr throws inside the try and is caught, and the list built so far is
                    // returned.
                    String allStr = pinYinString + searchModel.getChinesename() + searchModel.getProdcode();
                    allStr = allStr.toUpperCase();
                    searchStr = searchStr.toUpperCase();

                    if (allStr.contains(searchStr)) {
                        // A match also stores the initials on the shared quote object, where other
                        // holders of that quote see them.
                        searchModel.setShortName(pinYinString);
                        searchList.add(searchModel);
                    }
                }
            }
            // Sorted by QuoteComparator only after all matches are collected. Any exception skips
            // the sort and returns the matches found so far.
            Collections.sort(searchList, new QuoteComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchList;
    }

    /**
     * 获取交易所代码
     */
    public static String getMarket(String code) {
        // Returns the same field as getContractMarket. An unknown code gives "" rather than null.
        if (code != null) {
            for (int i = 0; i < mQuotes.size(); i++) {
                if (mQuotes.get(i).getProdcode().equals(code)) {
                    return mQuotes.get(i).getMarketcode();
                }
            }
        }
        return "";
    }

    /**
     * 获取合约行情代码
     */
    public static String getContractCodeUpper(String code) {
        if (code != null) {
            for (int i = 0; i < mQuotes.size(); i++) {
                if (mQuotes.get(i).getProdcode().equals(code)) {
                    return mQuotes.get(i).getQuotationcode();
                }
            }
        }
        return "";
    }

    /**
     * 判断是否交易
     */
    public static boolean getIsTrade(String code) {
        if (code != null) {
            for (int i = 0; i < mQuotes.size(); i++) {
                // Scanning continues past a matching code whose status is not "1", so the result
                // is true if any entry with that code has status "1".
                if (mQuotes.get(i).getProdcode().equals(code) && mQuotes.get(i).getTransactionstatus().equals("1"))
                    return true;
            }
        }
        return false;
    }

    /**
     * 获取交易所
     */
    public static String getContractMarket(String code) {
        if (code != null) {
            for (int i = 0; i < mQuotes.size(); i++) {
                if (mQuotes.get(i).getProdcode().equals(code)) {
                    return mQuotes.get(i).getMarketcode();
                }
            }
        }
        return "";
    }

    /**
     * 获取合约名称
     */
    public static String getContractName(String code) {
        if (code != null) {
            for (int i = 0; i < mQuotes.size(); i++) {
                if (mQuotes.get(i).getProdcode().equals(code)) {
                    return mQuotes.get(i).getChinesename();
                }
            }
        }
        return "";
    }

    public static boolean getIsColose(String code) {
        // Only the three T+D codes give false. Null and every other code give true.
        if (code == null)
            return true;
        if ("Au(T+D)".equals(code) || "mAu(T+D)".equals(code) || "Ag(T+D)".equals(code)) {
            return false;
        }
        return true;
    }

    /**
     * 根据合约代码获取合约明细
     */
    public static TDQuoteBean getTDQuoteBean(String code) {
        if (code != null) {
            for (int i = 0; i < mQuotes.size(); i++) {
                if (mQuotes.get(i).getProdcode().equals(code)) {
                    return mQuotes.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 获取品种类型
     * <p>
     * 0：现货 1：延期
     */
    public static String getTDQuoteType(String code) {
        // Null and any code outside the six listed give "".
        if (code != null) {
            if ("Ag(T+D)".equals(code) || "Au(T+D)".equals(code) || "mAu(T+D)".equals(code)) {
                return "1";
            }
            if ("Au100g".equals(code) || "Au99.95".equals(code) || "Au99.99".equals(code)) {
                return "0";
            }
        }
        return "";
    }

    /**
     * 获取品种 交易单位
     */
    public static int getTDContractTransUnit(String code) {
        // -1 marks an unknown code, so callers must check for it before using the unit as a
        // multiplier.
        int transUnit = -1;

        if ("Au(T+D)".equals(code)) {
            transUnit = 1000;
        } else if ("Ag(T+D)".equals(code)) {
            transUnit = 1;
        }  else if ("mAu(T+D)".equals(code)) {
            transUnit = 100;
        } else if ("Au100g".equals(code)) {
            transUnit = 100;
        } else if ("Au99.95".equals(code)) {
            transUnit = 1000;
        } else if ("Au99.99".equals(code)) {
            transUnit = 10;
        }
        return transUnit;
    }

    /**
     * 获取品种 交易比例
     */
    public static float getTDContractTransRatio(String code) {

        // Unknown codes fall back to 1, the same value mAu(T+D) gets.
        float transRadio = 1;

        if ("Au(T+D)".equals(code)) {
            transRadio = 0.09f;

        } else if ("Ag(T+D)".equals(code)) {
            transRadio = 0.1f;
        } else if ("mAu(T+D)".equals(code)) {
            transRadio = 1;
        }
        return transRadio;
    }

    /**
     * Shared by every call. Parsed times fall on one fixed day, and default lenient parsing reads
     * "24:00" as the next midnight, 1440 minutes after "00:00".
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    public static List<TimeRange> getQuotationTimeInfo(String code) {
        List<TimeRange> listTimeRange = new ArrayList<>();
        try {
            for (int i = 0; i < mQuotes.size(); i++) {
                if (mQuotes.get(i).getProdcode().equals(code)) {

                    // Pieces are split on "-". Each piece's first five characters are read as its
                    // start and its last five as its end. A code not in the list gives an empty
                    // list, and a parse error stops the loop and returns the ranges built so far.
                    String[] timeslots = mQuotes.get(i).getTimeslot().split("-");
                    // totalMin sums the breaks between sessions, not session lengths. Each range's
                    // offset is the total of the gaps up to its start.
                    int totalMin = 0;
                    for (int k = 0; k < timeslots.length; k++) {
                        TimeRange timerange = new TimeRange();
                        timerange.setTimeRange(timeslots[k]);

                        if (k == 0) {
                            timerange.setMinuteOffset(totalMin);
                        } else {
                            Date beforeDate = sdf.parse(timeslots[k - 1].substring(timeslots[k - 1].length() - 5,
                                    timeslots[k - 1].length()));
                            Date nextDate = sdf.parse(timeslots[k].substring(0, 5));
                            Date beforeDay = sdf.parse("24:00");
                            Date nextDay = sdf.parse("00:00");
                            // a slot that starts before the previous one ended spans midnight
                            if (beforeDate.after(nextDate)) {
                                // If the previous piece ends at 23:00 and the next starts at
                                // 01:00, this adds 60 + 60 = 120 minutes.
                                long diffMinutes = beforeDay.getTime() - beforeDate.getTime() + nextDate.getTime()
                                        - nextDay.getTime();
                                // The cast applies to the millisecond difference before dividing.
                                // Differences under a day, at most 86,400,000, fit in an int.
                                totalMin += (int) diffMinutes / 1000 / 60;
                            } else {
                                // If the previous piece ends at 11:30 and the next starts at
                                // 13:30, this adds 120 minutes.
                                long diffMinutes = nextDate.getTime() - beforeDate.getTime();
                                totalMin += (int) diffMinutes / 1000 / 60;
                            }
                        }
                        timerange.setMinuteOffset(totalMin);
                        listTimeRange.add(timerange);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listTimeRange;
    }

    /**
     * Attaches a watcher that limits the field to decimal_digits places, turns a lone "." into
     * "0." and cuts "0" followed by a digit back to "0". With 2 digits, "3.141" becomes "3.14",
     * "." becomes "0." and "05" becomes "0". Each setText here runs the watcher again on the
     * corrected text. Each watcher rewrites only its own field, with the limit of that field's
     * latest call.
     */
    public static void setEditTextPoint(final EditText editText, int decimal_digits) {
        DECIMAL_DIGITS.put(editText, decimal_digits);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // The count of characters after the first dot is length − 1 − dot index.
                    // "12.345" has 6 − 1 − 2 = 3, and with a limit of 2 it is cut at 2 + 2 + 1 =
                    // 5, giving "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS.get(editText)) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + DECIMAL_DIGITS.get(editText) + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // s holds the cut text if the step above ran. trim lets " ." count too, and
                // substring(0) is the whole string.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    // Position 2 is just after the inserted "0.".
                    editText.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A second character other than "." collapses the text to its first character,
                    // so "007" becomes "0" while "0.5" is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

}
