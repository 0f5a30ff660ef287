/*
 * Steps through a practice candle list with a cursor that starts at index 59, so candles 0 to 58
 * serve as history; next advances it and isLast reports index 99. calCurrentPoint turns the
 * current candle into a percent change.
 */
package com.lorlelin.metaltrading.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 交易中使用K线存储在这个数据结构中
 */

public class PracticeKLines {
    public List < PracticeKLine > mKLines;
    public int mCurrentKLine;
    public int mTotalCount;
    public int mPrepareCount;

    public PracticeKLines(List < PracticeKLine > klines) {
        mKLines = klines;
        // Fixed at 100 whatever the list size; isLast counts against this value.
        mTotalCount = 100;
        mPrepareCount = 59;
        // Starting at index 59 means getPreKLine returns candle 58 from the first call, never
        // null.
        mCurrentKLine = mPrepareCount;
    }

    public PracticeKLine getCurrentKLine() {
        return mKLines.get(mCurrentKLine);
    }

    public PracticeKLine getPreKLine() {
        return mCurrentKLine > 0 ? mKLines.get(mCurrentKLine - 1) : null;
    }

    public boolean isLast() {
        return mCurrentKLine + 1 == mTotalCount;
    }

    /**
     * No bound check here; only isLast tests the end.
     */
    public void next() {
        mCurrentKLine++;
    }

    public double calCurrentPoint() {
        PracticeKLine line = getCurrentKLine();
        // A zero open price returns 0 instead of dividing by zero.
        if (line != null && line.openPrice != 0) {
            // Example: open 200 and close 205 give (5 / 200) × 100 = 2.5, which stays 2.5 after
            // half-up rounding to two decimals.
            return new BigDecimal((line.closingPrice - line.openPrice) / line.openPrice * 100.0).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return 0;
    }
}
