/*
 * Maps trade code strings from the server to display text: currency symbols, long/short labels,
 * order status labels, contract codes and a strategy status enum. Every lookup compares exact
 * strings. An unknown code is returned as it came in, so callers always get something printable.
 */
package com.zensavan.goldtrading.common;

import android.text.TextUtils;

public class TradeDictionary {

    /**
     * Base for the typed code constants: mFlag holds the code. Every constant shown uses the
     * one-argument constructor, so getDesc returns null for them.
     */
    private static class DataDict {
        private String mFlag;

        private String mDesc;

        DataDict(String flag) {
            mFlag = flag;
        }

        DataDict(String flag, String desc) {
            mFlag = flag;
            mDesc = desc;
        }

        public String getFlag() {
            return mFlag;
        }

        public String getDesc() {
            return mDesc;
        }

    }

    /**
     * Private constructors keep each of these code sets fixed to the constants declared inside it.
     */
    public static final class TransferType extends DataDict {
        public static final TransferType TRANSFER_IN = new TransferType("1");

        public static final TransferType TRANSFER_OUT = new TransferType("2");

        private TransferType(String flag) {
            super(flag);
        }

    }

    public static final class MoneyType extends DataDict {
        public static final MoneyType RMB = new MoneyType("0");

        public static final MoneyType DOLLAR = new MoneyType("1");

        public static final MoneyType HK_DOLLAR = new MoneyType("2");


        private MoneyType(String flag) {
            super(flag);
        }
    }

    public static final class HoldDirection extends DataDict {

        public static final HoldDirection LONG_SALE = new HoldDirection("1");

        public static final HoldDirection SHORT_SALE = new HoldDirection("2");

        private HoldDirection(String flag) {
            super(flag);
        }
    }

    public static final String getMoneyTypeString(String moneyFlag) {
        String moneyTypeStr = moneyFlag;

        // The comparison is called on the constant's flag, so a null moneyFlag matches nothing and
        // null is returned. For example "2" gives "HKD" and "5" gives "5".
        if (MoneyType.RMB.getFlag().equals(moneyFlag)) {
            moneyTypeStr = "\uffe5";
        } else if (MoneyType.DOLLAR.getFlag().equals(moneyFlag)) {
            moneyTypeStr = "\uff04";
        } else if (MoneyType.HK_DOLLAR.getFlag().equals(moneyFlag)) {
            moneyTypeStr = "HKD";
        }

        return moneyTypeStr;
    }

    public static final CharSequence getLongShortSale(String holdType) {
        // Code "1" maps to the long label and "2" to the short label; anything else, including
        // null, passes through unchanged.
        String longShortSale = holdType;
        if (HoldDirection.LONG_SALE.getFlag().equals(holdType)) {
            longShortSale = "多";
        } else if (HoldDirection.SHORT_SALE.getFlag().equals(holdType)) {
            longShortSale = "空";
        }
        return longShortSale;
    }

    /**
     * No mapping is applied; the transfer type is returned unchanged.
     */
    public static final String getTransType(String type) {
        String transTypeStr = type;

        return transTypeStr;
    }

    public static enum StrategyStatus {
        RUNNING("运行中", "1"),
        FINISHED("已结束", "2"),
        CLOSED("已关闭", "3");

        private String mDesc;
        private String mFlag;

        private StrategyStatus(String desc, String flag) {
            mDesc = desc;
            mFlag = flag;
        }

        /**
         * Linear scan over the constants by flag. Returns null when nothing matches, including for
         * a null flag, so callers must check for null.
         */
        public static StrategyStatus valueOfIntStatus(String flag) {
            StrategyStatus[] status = values();
            for (int i = 0; i < status.length; ++i) {
                if (status[i].mFlag.equals(flag)) {
                    return status[i];
                }
            }

            return null;
        }

        public String getDesc() {
            return mDesc;
        }

        public String getFlag() {
            return mFlag;
        }
    }

    //=============================================
    //******************委托状态*************
    //=============================================
    public final static String getEntrustStatus(String oper) {

        // Only single-character codes are looked up: '0' to '9' and 'C' map to status labels.
        // Empty, null and longer codes such as "10" come back unchanged, as do other single
        // characters.
        String operStr = oper;

        if (TextUtils.isEmpty(oper)) {
            return operStr;
        }
        if (oper.length() > 1) {
            return operStr;
        }
        switch (oper.charAt(0)) {
            case '0':
                operStr = "未报";
                break;
            case '1':
                operStr = "待报";
                break;
            case '2':
                operStr = "已报";
                break;
            case '3':
                operStr = "已报待撤";
                break;
            case '4':
                operStr = "部成待撤";
                break;
            case '5':
                operStr = "部撤";
                break;
            case '6':
                operStr = "已撤";
                break;
            case '7':
                operStr = "部成";
                break;
            case '8':
                operStr = "已成";
                break;
            case '9':
                operStr = "废单";
                break;


            case 'C':
                operStr = "正报";
                break;


            default:
                break;


        }
        return operStr;
    }

    //=============================================
    //******************合约*************
    //=============================================
    public final static String getContractCode(String data) {

        // A null or empty code is shown as "--"; any other value is returned unchanged.
        String code = data;

        if (TextUtils.isEmpty(code)) {

            return "--";
        }

        return code;

    }
}
