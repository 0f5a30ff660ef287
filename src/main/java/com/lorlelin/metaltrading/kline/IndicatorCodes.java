/*
 * Maps indicator names to numeric codes and back through two parallel if-else chains over fourteen
 * name and code constant pairs. Both directions fall back to MA for anything unrecognized: an
 * unknown name yields 75 and an unknown code yields "MA". The mapping therefore never signals a
 * failed lookup.
 */
package com.lorlelin.metaltrading.kline;

/**
 * 指标编号与名称转换
 */

public class IndicatorCodes {
    /**
     * Each name constant is paired with the code below it, and toCode and toName must stay inverse
     * for every pair.
     */
    public static final String MA_NAME = "MA";
    public static final int MA_CODE = 75;

    public static final String KDJ_NAME = "KDJ";
    public static final int KDJ_CODE = 24;

    public static final String KD_NAME = "KD";
    public static final int KD_CODE = 240;

    public static final String RSI_NAME = "RSI";
    public static final int RSI_CODE = 29;

    public static final String WR_NAME = "WR";
    public static final int WR_CODE = 33;

    public static final String MACD_NAME = "MACD";
    public static final int MACD_CODE = 44;

    public static final String BBI_NAME = "BBI";
    public static final int BBI_CODE = 59;

    public static final String BOLL_NAME = "BOLL";
    public static final int BOLL_CODE = 65;

    public static final String CCI_NAME = "CCI";
    public static final int CCI_CODE = 23;

    public static final String PSY_NAME = "PSY";
    public static final int PSY_CODE = 52;

    public static final String ASI_NAME = "ASI";
    public static final int ASI_CODE = 39;

    public static final String OBV_NAME = "OBV";
    public static final int OBV_CODE = 55;

    public static final String ROC_NAME = "ROC";
    public static final int ROC_CODE = 28;

    public static final String ENE_NAME = "ENE";
    public static final int ENE_CODE = 30;

    /**
     * Has the same value, 29, as RSI_CODE but takes no part in either conversion below.
     */
    public static final int RSI_PERIOD = 29;

    /**
     * Matching is exact and case-sensitive, so "rsi" returns MA_CODE. A null name throws
     * NullPointerException because name.equals is the first call.
     */
    public static int toCode(String name) {
        if (name.equals(MA_NAME))
            return MA_CODE;
        else if (name.equals(KDJ_NAME))
            return KDJ_CODE;
        else if (name.equals(KD_NAME))
            return KD_CODE;
        else if (name.equals(RSI_NAME))
            return RSI_CODE;
        else if (name.equals(WR_NAME))
            return WR_CODE;
        else if (name.equals(MACD_NAME))
            return MACD_CODE;
        else if (name.equals(BBI_NAME))
            return BBI_CODE;
        else if (name.equals(BOLL_NAME))
            return BOLL_CODE;
        else if (name.equals(CCI_NAME))
            return CCI_CODE;
        else if (name.equals(PSY_NAME))
            return PSY_CODE;
        else if (name.equals(ASI_NAME))
            return ASI_CODE;
        else if (name.equals(OBV_NAME))
            return OBV_CODE;
        else if (name.equals(ROC_NAME))
            return ROC_CODE;
        else if (name.equals(ENE_NAME))
            return ENE_CODE;
        else
            return MA_CODE;
    }

    /**
     * Codes are compared by value, so a new indicator needs a branch in both chains and a code
     * distinct from every other; a duplicated code would always resolve to the name tested first.
     */
    public static String toName(int code) {
        if (code == MA_CODE)
            return MA_NAME;
        else if (code == KDJ_CODE)
            return KDJ_NAME;
        else if (code == KD_CODE)
            return KD_NAME;
        else if (code == RSI_CODE)
            return RSI_NAME;
        else if (code == WR_CODE)
            return WR_NAME;
        else if (code == MACD_CODE)
            return MACD_NAME;
        else if (code == BBI_CODE)
            return BBI_NAME;
        else if (code == BOLL_CODE)
            return BOLL_NAME;
        else if (code == CCI_CODE)
            return CCI_NAME;
        else if (code == PSY_CODE)
            return PSY_NAME;
        else if (code == ASI_CODE)
            return ASI_NAME;
        else if (code == OBV_CODE)
            return OBV_NAME;
        else if (code == ROC_CODE)
            return ROC_NAME;
        else if (code == ENE_CODE)
            return ENE_NAME;
        else
            return MA_NAME;
    }
}
