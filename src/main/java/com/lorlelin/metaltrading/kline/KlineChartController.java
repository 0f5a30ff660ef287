/*
 * Turns a shared list of raw bars into per-bar indicator values and passes a sliding window of
 * those values to a chart view. setData fills the static raw list; computeIndicators copies each
 * bar into a new IndicatorValues, adds moving averages and crossover marks, then adds one extra
 * indicator chosen by its type code. moveWindow, resizeWindow and showLatest cut the result by
 * scrollOffset and visibleCount and hand the slice to chartView.setData. The raw list, the
 * indicator buffers and twelve of the thirteen period arrays are static, so every instance shares
 * them, and applyConfig overwrites seven of those period arrays. When scrolling or zooming runs
 * out of loaded bars, the callback's onUpdate is called if a callback is set, and
 * loadMoreRequested stays true until showLatest clears it.
 */
package com.lorlelin.metaltrading.kline;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KlineChartController {
    /**
     * Number of bars in one window. resizeWindow keeps it between minVisibleCount and
     * maxVisibleCount; moveWindow and showLatest slice this many bars.
     */
    public int visibleCount = 55;// 默认55方格
    public int maxVisibleCount = 150;// 最大150方格
    public int minVisibleCount = 20;// 最小20方格
    /**
     * Passed unchanged to every chartView.setData call; nothing here reads it otherwise.
     */
    public int pixelHeight = 75;
    /**
     * Count of newest bars hidden to the right of the window. A window starts at size -
     * scrollOffset - visibleCount, so 0 shows the newest bars.
     */
    public int scrollOffset = 0;
    /**
     * Set only when moveWindow's non-(-1) branch clamps scrollOffset at 0. moveWindow clears it on
     * every call with a non-null list, and resizeWindow clears it when it asks for more bars.
     */
    public boolean atLeftEdge = false;
    /**
     * When false, moveWindow and resizeWindow never call the callback, and moveWindow draws the
     * oldest window instead.
     */
    public boolean loadMoreEnabled = true;
    /**
     * Set right after a callback notification, so moveWindow does not ask again while a load is
     * pending. Only showLatest resets it.
     */
    public boolean loadMoreRequested = false;
    /**
     * computeIndicators clears and refills this same list and returns it, so any caller holding an
     * earlier result sees it change.
     */
    public List<IndicatorValues> klineItems = new ArrayList();
    /**
     * Periods of the price and volume moving averages. Each bar's seriesK and seriesL arrays have
     * one entry per period here, and applyConfig sets 3 to 6 entries.
     */
    private int[] maDisplayPeriods = { 5, 10, 15, 20 };
    /**
     * stochK, stochD and stochJ are aliases for the rows of stochBuffers, set again each time the
     * type 24 branch runs.
     */
    private static float[] stochK;
    private DecimalFormat priceFormat;
    private static float[] stochD;
    private static float[] stochJ;
    /**
     * Static, so bars added through any instance feed every instance's computeIndicators.
     */
    private static List<KLinePoint> rawBars = new ArrayList();
    private static float[] fastStochK;
    private static float[] fastStochD;
    /**
     * Three rows reused by the type 44 branch: the fast-slow difference, its smoothed signal, and
     * the doubled gap between them.
     */
    private static float[][] stochSmoothBuffers = new float[3][];
    /**
     * Read as [0] fast EMA period, [1] slow EMA period and [2] signal EMA period.
     */
    private static int[] macdPeriods = { 12, 26, 9 };
    private static float[][] stochBuffers = new float[3][];
    /**
     * [0] is the bar window for the high/low range, [1] smooths K and [2] smooths D.
     */
    private static int[] stochPeriods = { 9, 3, 3 };
    private static float[][] fastStochBuffers = new float[2][];
    /**
     * [0] is the high/low window. [1] smooths both K and D, because the type 240 branch uses it
     * for each.
     */
    private static int[] fastStochPeriods = { 9, 3 };
    private static float[][] rocBuffers = new float[3][];
    /**
     * Three smoothing periods, one per output line of the type 29 branch.
     */
    private static int[] rocPeriods = { 6, 12, 24 };
    private static float[][] williamsBuffers = new float[2][];
    /**
     * Window lengths for the two lines of the type 33 branch; the second line is computed only
     * when its period is positive.
     */
    private static int[] williamsPeriods = { 14, 6 };
    private static float[][] bollBuffers = new float[3][];
    /**
     * [0] is the window length and [1] the multiplier applied to the standard deviation for the
     * upper and lower line.
     */
    private static int[] bollPeriods = { 20, 2 };
    private static float[][] maBuffers = new float[4][];
    /**
     * Four moving-average windows that the type 59 branch averages into one value.
     */
    private static int[] maPeriods = { 3, 6, 12, 24 };
    private static float[][] upDownBuffers = new float[2][];
    /**
     * [0] is the moving-average period of the second line and [1] the window in which rising bars
     * are counted.
     */
    private static short[] upDownPeriods = { 6, 12 };
    private static float[][] cciBuffers = new float[2][];
    /**
     * [0] is the rolling-sum window of the swing values and [1] the moving-average period over
     * that sum.
     */
    private static short[] cciPeriods = { 26, 10 };
    private static float[][] momentumBuffers = new float[2][];
    /**
     * Only one period is used, for the moving average of the scaled cumulative volume; the buffer
     * has two rows.
     */
    private static short[] momentumPeriods = { 30 };
    private static float[][] biasBuffers = new float[2][];
    /**
     * [0] is the look-back distance for percent change and [1] the moving-average period over the
     * result.
     */
    private static short[] biasPeriods = { 12, 6 };
    private static float[][] pctBuffers = new float[2][];
    /**
     * Smoothing periods for the first and second line of the type 30 branch.
     */
    private static short[] pctPeriods = { 5, 2 };
    /**
     * May be null. moveWindow and resizeWindow then skip the notification, and moveWindow also
     * leaves loadMoreRequested false.
     */
    VarargsListener callback;
    /**
     * Set only by the constructor and only when non-null; every window method and
     * setDetailsVisible call it directly, so it must be present before those run.
     */
    private HqZstView chartView;

    /**
     * applyConfig runs here before any bars are computed, so its closing showLatest call meets an
     * empty list and returns without touching chartView.
     */
    public KlineChartController(HqZstView chartView, IndicatorSettings indicatorConfig, DecimalFormat priceFormat) {
        this.priceFormat = priceFormat;
        if (null != chartView) {
            this.chartView = chartView;
        }
        if (null != indicatorConfig) {
            this.applyConfig(indicatorConfig, priceFormat);
        }
    }

    public DecimalFormat getFormat() {
        return this.priceFormat;
    }

    /**
     * The new format is used from the next window drawn by moveWindow, resizeWindow or showLatest.
     */
    public void setFormat(DecimalFormat format) {
        this.priceFormat = format;
    }

    /**
     * Copies periods out of the settings object. paramSeven picks how many display periods to
     * take, and params eight to twenty-six fill the static indicator periods.
     */
    public void applyConfig(IndicatorSettings config, DecimalFormat format) {
        if (null == config) {
            return;
        }
        // paramSeven of 3, 4, 5 or 6 takes that many of params one to six; any other value takes
        // four. For example, 5 gives {one, two, three, four, five}.
        if (config.getParamSeven() == 3) {
            this.maDisplayPeriods = new int[] { config.getParamOne(), config.getParamTwo(), config.getParamThree() };
        }
        else if (config.getParamSeven() == 4) {
            this.maDisplayPeriods = new int[] { config.getParamOne(), config.getParamTwo(), config.getParamThree(), config.getParamFour() };
        }
        else if (config.getParamSeven() == 5) {
            this.maDisplayPeriods = new int[] { config.getParamOne(), config.getParamTwo(), config.getParamThree(), config.getParamFour(), config.getParamFive() };
        }
        else if (config.getParamSeven() == 6) {
            this.maDisplayPeriods = new int[] { config.getParamOne(), config.getParamTwo(), config.getParamThree(), config.getParamFour(), config.getParamFive(), config.getParamSix() };
        }
        else {
            this.maDisplayPeriods = new int[] { config.getParamOne(), config.getParamTwo(), config.getParamThree(), config.getParamFour() };
        }
        // These arrays are static, so a call on any instance changes the periods every instance
        // uses next time computeIndicators runs.
        this.bollPeriods = new int[] { config.getParamEight(), config.getParamNine() };
        this.maPeriods = new int[] { config.getParamTen(), config.getParamEleven(), config.getParamTwelve(), config.getParamThirteen() };
        this.macdPeriods = new int[] { config.getParamFourteen(), config.getParamFifteen(), config.getParamSixteen() };
        this.fastStochPeriods = new int[] { config.getParamSeventeen(), config.getParamEighteen() };
        this.stochPeriods = new int[] { config.getParamNineteen(), config.getParamTwenty(), config.getParamTwentyOne() };
        this.rocPeriods = new int[] { config.getParamTwentyTwo(), config.getParamTwentyThree(), config.getParamTwentyFour() };
        this.williamsPeriods = new int[] { config.getParamTwentyFive(), config.getParamTwentySix() };
        // This redraws the current klineItems without recomputing them. New periods take effect
        // after the next computeIndicators call, while the new display periods reach chartView at
        // once.
        this.showLatest(this.klineItems);
    }

    /**
     * direction -1 scrolls toward older bars by step; any other direction scrolls toward newer
     * bars. A window of visibleCount bars is drawn unless older history is requested instead.
     */
    public void moveWindow(int direction, int step, List<IndicatorValues> klineItems_) {
        if (null == klineItems_) {
            return;
        }
        // Cleared before the early returns below, so a zero step or a short list still resets the
        // flag.
        this.atLeftEdge = false;
        final int dataSize = klineItems_.size();
        if (step == 0) {
            return;
        }
        // When every bar fits in one window there is nothing to scroll, and scrollOffset keeps its
        // value.
        if (dataSize <= this.visibleCount) {
            return;
        }
        // Example: 200 bars, visibleCount 55, offset 0, step 10 gives offset 10 and startIndex
        // 135, so bars 135 to 189 are drawn.
        if (direction == -1) {
            this.scrollOffset += step;
            int startIndex = dataSize - this.scrollOffset - this.visibleCount;
            // A step past the oldest bar is undone and the window is pinned at index 0. The next
            // branches then decide between loading more history and drawing the oldest window.
            if (startIndex < 0) {
                this.scrollOffset -= step;
                startIndex = 0;
            }
            // Any window that does not start at the oldest bar is drawn directly.
            if (startIndex != 0) {
                final List<IndicatorValues> tempSubList = new ArrayList();
                for (int i = startIndex; i < this.visibleCount + startIndex && i < dataSize; ++i) {
                    tempSubList.add(klineItems_.get(i));
                }
                this.chartView.setData(tempSubList, this.visibleCount, this.pixelHeight, this.maDisplayPeriods, this.priceFormat);
            }
            else if (this.loadMoreEnabled && !this.loadMoreRequested) {
                // reached the oldest loaded bar: ask for more history
                this.scrollOffset = dataSize - this.visibleCount;
                // The offset was set just above so the window starts at index 0. Nothing is drawn
                // in this branch; the flag is set only when a callback exists to notify.
                if (null != this.callback) {
                    this.callback.onUpdate();
                    this.loadMoreRequested = true;
                }
            }
            else {
                // Reached at index 0 when loading is disabled or a request is still pending, so
                // the oldest full window is shown.
                final List<IndicatorValues> tempSubList = new ArrayList();
                for (int i = startIndex; i < this.visibleCount + startIndex && i < dataSize; ++i) {
                    tempSubList.add(klineItems_.get(i));
                }
                this.chartView.setData(tempSubList, this.visibleCount, this.pixelHeight, this.maDisplayPeriods, this.priceFormat);
            }
        }
        else {
            // Scrolling toward newer bars; an offset below 0 is clamped, which is the only place
            // atLeftEdge becomes true.
            this.scrollOffset -= step;
            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
                this.atLeftEdge = true;
            }
            // The early return above guarantees dataSize > visibleCount, and scrollOffset is at
            // least 0 here.
            int startIndex = dataSize - this.scrollOffset - this.visibleCount;
            if (startIndex < 0) {
                startIndex = 0;
            }
            final List<IndicatorValues> tempSubList = new ArrayList();
            for (int i = startIndex; i < this.visibleCount + startIndex && i < dataSize; ++i) {
                tempSubList.add(klineItems_.get(i));
            }
            this.chartView.setData(tempSubList, this.visibleCount, this.pixelHeight, this.maDisplayPeriods, this.priceFormat);
        }

    }

    /**
     * direction 1 shrinks the window (fewer, wider bars) and any other value grows it;
     * scrollOffset is kept, so the right edge stays where it was.
     */
    public void resizeWindow(int direction, int step, List<IndicatorValues> klineItems_) {
        if (null == klineItems_) {
            return;
        }
        final int dataSize = klineItems_.size();
        if (direction == 1) {
            // Example: 55 - 40 = 15 is below the minimum of 20, so the window becomes 20 bars.
            this.visibleCount -= step;
            if (this.visibleCount < this.minVisibleCount) {
                this.visibleCount = this.minVisibleCount;
            }
            int startIndex;
            // When all bars fit, the window starts at the oldest bar and scrollOffset is ignored
            // for this draw.
            if (dataSize - this.visibleCount <= 0) {
                startIndex = 0;
            }
            else {
                // This can go below 0 when scrollOffset is large relative to the new size; it is
                // then clamped to the oldest bar.
                startIndex = dataSize - this.scrollOffset - this.visibleCount;
                if (startIndex < 0) {
                    startIndex = 0;
                }
            }
            final List<IndicatorValues> tempSubList = new ArrayList();
            for (int i = startIndex; i < this.visibleCount + startIndex && i < dataSize; ++i) {
                tempSubList.add(klineItems_.get(i));
            }
            this.chartView.setData(tempSubList, this.visibleCount, this.pixelHeight, this.maDisplayPeriods, this.priceFormat);
        }
        else {
            // Example: 140 + 20 = 160 is capped at the maximum of 150.
            this.visibleCount += step;
            if (this.visibleCount > this.maxVisibleCount) {
                this.visibleCount = this.maxVisibleCount;
            }
            int startIndex;
            if (dataSize - this.visibleCount <= 0) {
                startIndex = 0;
            }
            else {
                startIndex = dataSize - this.scrollOffset - this.visibleCount;
                if (startIndex < 0) {
                    startIndex = 0;
                }
            }
            final List<IndicatorValues> tempSubList = new ArrayList();
            for (int i = startIndex; i < this.visibleCount + startIndex && i < dataSize; ++i) {
                tempSubList.add(klineItems_.get(i));
            }
            this.chartView.setData(tempSubList, this.visibleCount, this.pixelHeight, this.maDisplayPeriods, this.priceFormat);
            // A window shorter than visibleCount means history ran out. Example: 60 bars with
            // visibleCount grown to 65 draws 60 bars and asks for more. loadMoreRequested is not
            // checked here, so each further growth can call again.
            if (tempSubList.size() < this.visibleCount && this.loadMoreEnabled) {
                this.atLeftEdge = false;
                if (null != this.callback) {
                    this.callback.onUpdate();
                    this.loadMoreRequested = true;
                }
            }
        }
    }

    /**
     * Draws the window whose newest bar is scrollOffset bars from the end, and clears any pending
     * load request first.
     */
    public void showLatest(List<IndicatorValues> klineItems_) {
        if (null == klineItems_ || klineItems_.size() == 0) {
            return;
        }
        this.loadMoreRequested = false;
        // Index of the newest bar to show. Example: 100 bars, offset 0, visibleCount 55 gives 99,
        // and the loop collects bars 99 down to 45.
        int startIndex = klineItems_.size() - this.scrollOffset - 1;
        if (startIndex < 0) {
            startIndex = 0;
        }
        final List<IndicatorValues> tempSubList = new ArrayList();
        // Walks backward so that a short list just yields fewer bars; i >= 0 stops at the oldest
        // bar.
        for (int i = startIndex; i >= 0 && i > startIndex - this.visibleCount; --i) {
            tempSubList.add(klineItems_.get(i));
        }
        // Restores oldest-first order, which matches the windows drawn by moveWindow and
        // resizeWindow.
        Collections.reverse(tempSubList);
        this.chartView.setData(tempSubList, this.visibleCount, this.pixelHeight, this.maDisplayPeriods, this.priceFormat);
    }

    public void setCallback(VarargsListener callback) {
        this.callback = callback;
    }

    /**
     * Forwards to the view; chartView must be set.
     */
    public void setDetailsVisible(boolean visible) {
        this.chartView.setShowDetails(visible);
    }

    /**
     * Appends to the static raw list; with clear false, repeated calls add up. computeIndicators
     * must run again before the new bars appear.
     */
    public void setData(List<KLinePoint> rawBars, boolean clear) {
        if (clear) {
            KlineChartController.rawBars.clear();
        }
        KlineChartController.rawBars.addAll(rawBars);
    }

    /**
     * Rebuilds klineItems from the static raw bars, then adds moving averages and crossover marks
     * for every call and one extra indicator chosen by type. An unknown type adds nothing more,
     * and an empty raw list returns the list empty.
     */
    public List<IndicatorValues> computeIndicators(int type) {
        this.klineItems.clear();
        if (null == KlineChartController.rawBars || KlineChartController.rawBars.size() == 0) {
            return this.klineItems;
        }
        KLinePoint lastPoint = KlineChartController.rawBars.get(0);
        for (int i = 0; i < KlineChartController.rawBars.size(); ++i) {
            KLinePoint p = KlineChartController.rawBars.get(i);
            final IndicatorValues klineItem_ = new IndicatorValues();
            // Field mapping used by all indicators below: valueA from getOpen, valueB from
            // getHigh, valueC from getLow, valueD from getClose and valueI from getVolume.
            klineItem_.setValueJ(p.getTurnover());
            klineItem_.setValueA(p.getOpen());
            klineItem_.setNameH(p.getCode());
            klineItem_.setValueC(p.getLow());
            klineItem_.setValueD(p.getClose());
            klineItem_.setValueB(p.getHigh());
            klineItem_.setNameG(p.getLabel());
            klineItem_.setValueI(p.getVolume());
            klineItem_.setNameE(p.getRemark());
            // valueF is the previous bar's open; the first bar has no previous bar and takes its
            // own high.
            if (i == 0) {
                klineItem_.setValueF(p.getHigh());
            }
            else {
                klineItem_.setValueF(KlineChartController.rawBars.get(i - 1).getOpen());
            }
            this.klineItems.add(klineItem_);
        }
        // lineEMA feeds the display moving averages, lineFuturistic becomes a fast EMA, lineOpen
        // is the forecast input and futuristicEMA its smoothed forecast; the two int arrays start
        // at 0 and take crossover marks.
        final float[] lineEMA = new float[this.klineItems.size()];
        final float[] lineFuturistic = new float[this.klineItems.size()];
        final float[] lineOpen = new float[this.klineItems.size()];
        final float[] futuristicEMA = new float[this.klineItems.size()];
        final int[] markArray = new int[this.klineItems.size()];
        final int[] resistanceArray = new int[this.klineItems.size()];
        for (int i = 0; i < this.klineItems.size(); ++i) {
            lineEMA[i] = this.klineItems.get(i).getValueA();
            lineFuturistic[i] = this.klineItems.get(i).getValueA();
            lineOpen[i] = this.klineItems.get(i).getValueA();
        }
        // Period 2 gives alpha 2/3, so each value becomes two thirds of itself plus one third of
        // the previous result.
        this.emaInPlace(lineFuturistic, lineFuturistic.length, 2);
        // The first 20 entries of futuristicEMA stay 0 because the 21-bar forecast starts at index
        // 20; the 42-period EMA then starts from those zeros.
        this.linearRegressionForecast(lineOpen, futuristicEMA, (short)21);
        this.emaInPlace(futuristicEMA, futuristicEMA.length, 42);
        // markArray gets 1 where the fast EMA rises above the smoothed forecast; resistanceArray
        // gets 1 where it falls below.
        this.markCrossovers(lineFuturistic, futuristicEMA, markArray);
        this.markCrossovers(futuristicEMA, lineFuturistic, resistanceArray);
        // One row per display period. Each row works on a fresh copy because movingAverage
        // overwrites its input.
        float[][] movingAverage = new float[this.maDisplayPeriods.length][this.klineItems.size()];
        for (int i = 0; i < this.maDisplayPeriods.length; ++i) {
            final float[] ls = new float[lineEMA.length];
            System.arraycopy(lineEMA, 0, ls, 0, lineEMA.length);
            this.movingAverage(ls, ls.length, this.maDisplayPeriods[i]);
            for (int j = 0; j < this.klineItems.size(); ++j) {
                movingAverage[i][j] = ls[j];
            }
        }
        for (int i = 0; i < this.klineItems.size(); ++i) {
            final float[] seriesK = new float[this.maDisplayPeriods.length];
            for (int j = 0; j < this.maDisplayPeriods.length; ++j) {
                // Bars before a full window get NaN. For period 5, indices 0 to 3 are NaN and
                // index 4 is the first full average.
                if (i < this.maDisplayPeriods[j] - 1) {
                    seriesK[j] = Float.NaN;
                }
                else {
                    seriesK[j] = movingAverage[j][i];
                }
            }
            this.klineItems.get(i).setSeriesK(seriesK);
            this.klineItems.get(i).setCountN(markArray[i]);
            this.klineItems.get(i).setCountO(resistanceArray[i]);
        }
        // The type code picks exactly one of the branches below; only the fields set by that
        // branch are filled on this call.
        if (type == 75) {
            // volume moving averages
            final float[] vols = new float[this.klineItems.size()];
            for (int i = 0; i < this.klineItems.size(); ++i) {
                vols[i] = this.klineItems.get(i).getValueI();
            }
            // Same scheme as the price averages, applied to valueI, with NaN before each full
            // window; the result goes to seriesL.
            float[][] vma = new float[this.maDisplayPeriods.length][this.klineItems.size()];
            for (int i = 0; i < this.maDisplayPeriods.length; ++i) {
                final float[] lv = new float[vols.length];
                System.arraycopy(vols, 0, lv, 0, vols.length);
                this.movingAverage(lv, lv.length, this.maDisplayPeriods[i]);
                for (int j = 0; j < this.klineItems.size(); ++j) {
                    vma[i][j] = lv[j];
                }
            }
            for (int i = 0; i < this.klineItems.size(); ++i) {
                final float[] vs = new float[this.maDisplayPeriods.length];
                for (int j = 0; j < this.maDisplayPeriods.length; ++j) {
                    if (i < this.maDisplayPeriods[j] - 1) {
                        vs[j] = Float.NaN;
                    }
                    else {
                        vs[j] = vma[j][i];
                    }
                }
                this.klineItems.get(i).setSeriesL(vs);
            }
        }
        else if (type == 44) {
            // MACD: fast/slow EMA difference, its signal EMA and the doubled histogram
            final int n = this.klineItems.size();
            // n is at least 1 here, because an empty raw list returned earlier.
            final float[] price = new float[n];
            final float[] emaFast = new float[n];
            final float[] emaSlow = new float[n];
            // The static rows are replaced by new arrays of length n on each call, so arrays read
            // earlier keep their old data.
            for (int i = 0; i < KlineChartController.stochSmoothBuffers.length; ++i) {
                KlineChartController.stochSmoothBuffers[i] = null;
                KlineChartController.stochSmoothBuffers[i] = new float[n];
            }
            for (int i = 0; i < n; ++i) {
                price[i] = this.klineItems.get(i).getValueA();
            }
            // Separate copies are needed because emaInPlace smooths in place; the fast and slow
            // EMAs use the same open prices.
            System.arraycopy(price, 0, emaFast, 0, n);
            System.arraycopy(price, 0, emaSlow, 0, n);
            this.emaInPlace(emaFast, n, KlineChartController.macdPeriods[0]);
            this.emaInPlace(emaSlow, n, KlineChartController.macdPeriods[1]);
            this.difference(emaFast, emaSlow, n, KlineChartController.stochSmoothBuffers[0]);
            final int macdSignalStart = KlineChartController.macdPeriods[0];
            final int macdSignalStart2 = KlineChartController.macdPeriods[1];
            final int macdWarmup = Math.min(n, Math.max(macdSignalStart, macdSignalStart2) - 1);
            // Row 1 starts as a copy so that smoothing it into the signal line leaves the raw
            // difference in row 0.
            System.arraycopy(KlineChartController.stochSmoothBuffers[0], 0, KlineChartController.stochSmoothBuffers[1], 0, n);
            this.emaInPlace(KlineChartController.stochSmoothBuffers[1], n, KlineChartController.macdPeriods[2]);
            // Row 2 is twice the gap between the difference and its signal.
            this.scaledDifference(KlineChartController.stochSmoothBuffers[0], KlineChartController.stochSmoothBuffers[1], n, KlineChartController.stochSmoothBuffers[2]);
            for (int i = 0; i < n; ++i) {
                this.klineItems.get(i).setValueQ(KlineChartController.stochSmoothBuffers[0][i]);
                this.klineItems.get(i).setValueR(KlineChartController.stochSmoothBuffers[1][i]);
                this.klineItems.get(i).setValueP(KlineChartController.stochSmoothBuffers[2][i]);
            }
        }
        else if (type == 24) {
            // KDJ
            final int n = this.klineItems.size();
            // New K, D and J arrays of length n; the three static aliases point at them below.
            for (int i = 0; i < KlineChartController.stochBuffers.length; ++i) {
                KlineChartController.stochBuffers[i] = null;
                KlineChartController.stochBuffers[i] = new float[n];
            }
            KlineChartController.stochK = KlineChartController.stochBuffers[0];
            KlineChartController.stochD = KlineChartController.stochBuffers[1];
            KlineChartController.stochJ = KlineChartController.stochBuffers[2];
            final float[] low = new float[1];
            final float[] high = new float[1];
            final float[] rsv = new float[n];
            for (int i = 0; i < n; ++i) {
                final IndicatorValues item = this.klineItems.get(i);
                // low and high get the smallest valueD and largest valueC over the last
                // stochPeriods[0] bars up to i, or fewer at the start.
                computeHighLowKline(this.klineItems, (short)i, KlineChartController.stochPeriods[0], low, high);
                // A flat range would divide by zero, so the raw value falls back to the midpoint
                // 50.
                if (isNearlyEqual(high[0] - low[0], 0.0f)) {
                    rsv[i] = 50.0f;
                }
                else {
                    rsv[i] = (item.getValueA() - low[0]) / (high[0] - low[0]) * 100.0f;
                }
            }
            // All three lines start at rsv, so index 0 of K, D and J equals rsv[0] and the loop
            // below starts at 1.
            System.arraycopy(rsv, 0, KlineChartController.stochK, 0, n);
            System.arraycopy(rsv, 0, KlineChartController.stochD, 0, n);
            System.arraycopy(rsv, 0, KlineChartController.stochJ, 0, n);
            for (int i = 1; i < n; ++i) {
                // With period 3, K keeps 2/3 of its previous value and adds 1/3 of the new raw
                // value: previous 50 and raw 80 give 33.33 + 26.67 = 60.
                KlineChartController.stochK[i] = KlineChartController.stochK[i - 1] * (KlineChartController.stochPeriods[1] - 1) / KlineChartController.stochPeriods[1] + rsv[i] / KlineChartController.stochPeriods[1];
                KlineChartController.stochD[i] = KlineChartController.stochK[i] / KlineChartController.stochPeriods[2] + (KlineChartController.stochPeriods[2] - 1) * KlineChartController.stochD[i - 1] / KlineChartController.stochPeriods[2];
                // J = 3K - 2D. For example, K 60 and D 55 give 70; J can leave the 0 to 100 range.
                KlineChartController.stochJ[i] = KlineChartController.stochK[i] * 3.0f - KlineChartController.stochD[i] * 2.0f;
            }
            for (int i = 0; i < n; ++i) {
                this.klineItems.get(i).setValueS(KlineChartController.stochK[i]);
                this.klineItems.get(i).setValueU(KlineChartController.stochJ[i]);
                this.klineItems.get(i).setValueT(KlineChartController.stochD[i]);
            }
        }
        else if (type == 240) {
            // two-line stochastic (K and D only)
            final int n = this.klineItems.size();
            // Same raw value and fallback of 50 as the type 24 branch, but with only K and D.
            for (int i = 0; i < KlineChartController.fastStochBuffers.length; ++i) {
                KlineChartController.fastStochBuffers[i] = null;
                KlineChartController.fastStochBuffers[i] = new float[n];
            }
            KlineChartController.fastStochK = KlineChartController.fastStochBuffers[0];
            KlineChartController.fastStochD = KlineChartController.fastStochBuffers[1];
            final float[] low = new float[1];
            final float[] high = new float[1];
            final float[] rsv = new float[n];
            for (int i = 0; i < n; ++i) {
                final IndicatorValues item = this.klineItems.get(i);
                computeHighLowKline(this.klineItems, (short)i, KlineChartController.fastStochPeriods[0], low, high);
                if (isNearlyEqual(high[0] - low[0], 0.0f)) {
                    rsv[i] = 50.0f;
                }
                else {
                    rsv[i] = (item.getValueA() - low[0]) / (high[0] - low[0]) * 100.0f;
                }
            }
            System.arraycopy(rsv, 0, KlineChartController.fastStochK, 0, n);
            System.arraycopy(rsv, 0, KlineChartController.fastStochD, 0, n);
            for (int i = 1; i < n; ++i) {
                KlineChartController.fastStochK[i] = KlineChartController.fastStochK[i - 1] * (KlineChartController.fastStochPeriods[1] - 1) / KlineChartController.fastStochPeriods[1] + rsv[i] / KlineChartController.fastStochPeriods[1];
                // D is smoothed with fastStochPeriods[1], the same period used for K.
                KlineChartController.fastStochD[i] = KlineChartController.fastStochK[i] / KlineChartController.fastStochPeriods[1] + (KlineChartController.fastStochPeriods[1] - 1) * KlineChartController.fastStochD[i - 1] / KlineChartController.fastStochPeriods[1];
            }
            for (int i = 0; i < n; ++i) {
                this.klineItems.get(i).setValueV(KlineChartController.fastStochK[i]);
                this.klineItems.get(i).setValueW(KlineChartController.fastStochD[i]);
            }
        }
        else if (type == 29) {
            // RSI for three periods
            final int n = this.klineItems.size();
            // upCopy and downCopy hold the raw moves so that each of the three periods smooths
            // unsmoothed data.
            final float[] up = new float[n];
            final float[] down = new float[n];
            final float[] upCopy = new float[n];
            final float[] downCopy = new float[n];
            for (int i = 0; i < KlineChartController.rocBuffers.length; ++i) {
                KlineChartController.rocBuffers[i] = null;
                KlineChartController.rocBuffers[i] = new float[n];
            }
            // Index 0 has no previous bar. smoothWithAlpha skips the leading NaN and takes index 1
            // as its seed.
            up[0] = Float.NaN;
            down[0] = Float.NaN;
            for (int i = 1; i < n; ++i) {
                final IndicatorValues item = this.klineItems.get(i);
                // up holds only rises, while down holds the size of the move in either direction,
                // so up / down is the rising share of all movement.
                if (item.getValueA() >= this.klineItems.get(i - 1).getValueA()) {
                    up[i] = item.getValueA() - this.klineItems.get(i - 1).getValueA();
                    down[i] = up[i];
                }
                else {
                    up[i] = 0.0f;
                    down[i] = this.klineItems.get(i - 1).getValueA() - item.getValueA();
                }
            }
            System.arraycopy(up, 0, upCopy, 0, n);
            System.arraycopy(down, 0, downCopy, 0, n);
            // Period 6 with weight 1 puts 1/6 on each new move and 5/6 on the previous smoothed
            // value; the end index n - 1 is inclusive.
            this.smoothWithAlpha(up, (short)(n - 1), KlineChartController.rocPeriods[0], (short)1);
            this.smoothWithAlpha(down, (short)(n - 1), KlineChartController.rocPeriods[0], (short)1);
            for (int i = 0; i < n; ++i) {
                // Index 0 is NaN + NaN, which is not nearly equal to 0, so it gets NaN / NaN *
                // 100, which is NaN; a stretch with no movement gives 0.
                if (!isNearlyEqual(up[i] + down[i], 0.0f)) {
                    KlineChartController.rocBuffers[0][i] = up[i] / down[i] * 100.0f;
                }
                else {
                    KlineChartController.rocBuffers[0][i] = 0.0f;
                }
            }
            // up and down must be restored from the copies before upCopy and downCopy are
            // smoothed; otherwise the third line would start from already smoothed data.
            System.arraycopy(upCopy, 0, up, 0, n);
            System.arraycopy(downCopy, 0, down, 0, n);
            this.smoothWithAlpha(upCopy, (short)(n - 1), KlineChartController.rocPeriods[1], (short)1);
            this.smoothWithAlpha(downCopy, (short)(n - 1), KlineChartController.rocPeriods[1], (short)1);
            for (int i = 0; i < n; ++i) {
                if (!isNearlyEqual(upCopy[i] + downCopy[i], 0.0f)) {
                    KlineChartController.rocBuffers[1][i] = upCopy[i] / downCopy[i] * 100.0f;
                }
                else {
                    KlineChartController.rocBuffers[1][i] = 0.0f;
                }
            }
            // The third line reuses up and down, which now hold the raw moves again.
            this.smoothWithAlpha(up, (short)(n - 1), KlineChartController.rocPeriods[2], (short)1);
            this.smoothWithAlpha(down, (short)(n - 1), KlineChartController.rocPeriods[2], (short)1);
            for (int i = 0; i < n; ++i) {
                if (!isNearlyEqual(up[i] + down[i], 0.0f)) {
                    KlineChartController.rocBuffers[2][i] = up[i] / down[i] * 100.0f;
                }
                else {
                    KlineChartController.rocBuffers[2][i] = 0.0f;
                }
            }
            for (int i = 0; i < n; ++i) {
                this.klineItems.get(i).setValueX(KlineChartController.rocBuffers[0][i]);
                this.klineItems.get(i).setValueY(KlineChartController.rocBuffers[1][i]);
                this.klineItems.get(i).setValueZ(KlineChartController.rocBuffers[2][i]);
            }
        }
        else if (type == 33) {
            // Williams %R for two periods
            final float[] low = new float[1];
            final float[] high = new float[1];
            final int n = this.klineItems.size();
            // Both rows are new zero arrays, so the second row stays 0 when its period is not
            // positive.
            for (int i = 0; i < KlineChartController.williamsBuffers.length; ++i) {
                KlineChartController.williamsBuffers[i] = null;
                KlineChartController.williamsBuffers[i] = new float[n];
            }
            for (int i = 0; i < n; ++i) {
                final IndicatorValues item = this.klineItems.get(i);
                // The value is the distance of valueA below the largest valueC, as a share of the
                // window range times 100; a flat range gives 0. The second line is computed only
                // for a positive period and otherwise stays 0. low and high are reused, so the
                // second call overwrites the first window's extremes.
                computeHighLowKline(this.klineItems, i, KlineChartController.williamsPeriods[0], low, high);
                if (isNearlyEqual(high[0] - low[0], 0.0f)) {
                    KlineChartController.williamsBuffers[0][i] = 0.0f;
                }
                else {
                    KlineChartController.williamsBuffers[0][i] = (high[0] - item.getValueA()) / (high[0] - low[0]) * 100.0f;
                }
                if (KlineChartController.williamsPeriods[1] > 0) {
                    computeHighLowKline(this.klineItems, i, KlineChartController.williamsPeriods[1], low, high);
                    if (isNearlyEqual(high[0] - low[0], 0.0f)) {
                        KlineChartController.williamsBuffers[1][i] = 0.0f;
                    }
                    else {
                        KlineChartController.williamsBuffers[1][i] = (high[0] - item.getValueA()) / (high[0] - low[0]) * 100.0f;
                    }
                }
            }
            // The two lines are stored only after the loop, since each bar's two window calls
            // share the same low and high holders.
            for (int i = 0; i < n; ++i) {
                this.klineItems.get(i).setMetricC(KlineChartController.williamsBuffers[0][i]);
                this.klineItems.get(i).setMetricD(KlineChartController.williamsBuffers[1][i]);
            }
        }
        else if (type == 65) {
            // Bollinger bands: middle, upper and lower line
            final int n = this.klineItems.size();
            // Row 0 is the middle line and rows 1 and 2 are the upper and lower lines.
            for (int i = 0; i < KlineChartController.bollBuffers.length; ++i) {
                KlineChartController.bollBuffers[i] = null;
                KlineChartController.bollBuffers[i] = new float[n];
            }
            for (int i = 0; i < n; ++i) {
                float sum = 0.0f;
                float sumSq = 0.0f;
                // Sums are taken only once a full window exists, so for earlier bars the middle
                // line is 0 and the band lines are NaN.
                if (i >= KlineChartController.bollPeriods[0] - 1) {
                    for (int j = i - KlineChartController.bollPeriods[0] + 1; j <= i; ++j) {
                        sum += this.klineItems.get(j).getValueA();
                    }
                }
                KlineChartController.bollBuffers[0][i] = sum / KlineChartController.bollPeriods[0];
                if (i >= KlineChartController.bollPeriods[0] - 1) {
                    for (int j = i - KlineChartController.bollPeriods[0] + 1; j <= i; ++j) {
                        final IndicatorValues item = this.klineItems.get(j);
                        // Squared deviations are taken from the window mean sum / period, computed
                        // again for each term.
                        sumSq = (float)(sumSq + Math.pow(item.getValueA() - sum / KlineChartController.bollPeriods[0], 2.0));
                    }
                }
                // The variance divides by period - 1. Example: period 20 and multiplier 2 with a
                // sum of squares of 19 gives a deviation of 1, so the bands sit at mean ± 2.
                KlineChartController.bollBuffers[1][i] = (float)(sum / KlineChartController.bollPeriods[0] + KlineChartController.bollPeriods[1] * Math.sqrt(sumSq / (KlineChartController.bollPeriods[0] - 1)));
                KlineChartController.bollBuffers[2][i] = (float)(sum / KlineChartController.bollPeriods[0] - KlineChartController.bollPeriods[1] * Math.sqrt(sumSq / (KlineChartController.bollPeriods[0] - 1)));
                // This overwrites the band values computed from the zero sums of bars before the
                // first full window.
                if (i < KlineChartController.bollPeriods[0] - 1) {
                    KlineChartController.bollBuffers[1][i] = Float.NaN;
                    KlineChartController.bollBuffers[2][i] = Float.NaN;
                }
                this.klineItems.get(i).setExtraAj(KlineChartController.bollBuffers[0][i]);
                this.klineItems.get(i).setExtraAk(KlineChartController.bollBuffers[1][i]);
                this.klineItems.get(i).setExtraAl(KlineChartController.bollBuffers[2][i]);
            }
        }
        else if (type == 59) {
            // mean of four moving averages
            final int n = this.klineItems.size();
            // Four rows, each smoothed with its own period from maPeriods.
            for (int i = 0; i < KlineChartController.maBuffers.length; ++i) {
                KlineChartController.maBuffers[i] = null;
                KlineChartController.maBuffers[i] = new float[n];
            }
            final float[] price = new float[n];
            for (int i = 0; i < KlineChartController.maBuffers.length; ++i) {
                for (int j = 0; j < n; ++j) {
                    final IndicatorValues item = this.klineItems.get(j);
                    KlineChartController.maBuffers[i][j] = item.getValueA();
                    price[j] = item.getValueA();
                }
            }
            for (int i = 0; i < KlineChartController.maBuffers.length; ++i) {
                // movingAverage averages the early bars over shorter windows; those entries are
                // then set to NaN below.
                this.movingAverage(KlineChartController.maBuffers[i], price.length, KlineChartController.maPeriods[i]);
            }
            for (int j = 0; j < n; ++j) {
                if (j < KlineChartController.maPeriods[0] - 1) {
                    KlineChartController.maBuffers[0][j] = Float.NaN;
                }
                if (j < KlineChartController.maPeriods[1] - 1) {
                    KlineChartController.maBuffers[1][j] = Float.NaN;
                }
                if (j < KlineChartController.maPeriods[2] - 1) {
                    KlineChartController.maBuffers[2][j] = Float.NaN;
                }
                if (j < KlineChartController.maPeriods[3] - 1) {
                    KlineChartController.maBuffers[3][j] = Float.NaN;
                }
            }
            for (int i = 0; i < n; ++i) {
                // Any NaN term makes the sum NaN. With the default periods the value is NaN until
                // index 23, the first full 24-bar window.
                final float value = KlineChartController.maBuffers[0][i] + KlineChartController.maBuffers[1][i] + KlineChartController.maBuffers[2][i] + KlineChartController.maBuffers[3][i];
                this.klineItems.get(i).setExtraAm(value / 4.0f);
            }
        }
        else if (type == 23) {
            // CCI over 14 bars
            final int n = this.klineItems.size();
            // The base value is the mean of valueC, valueD and valueA of each bar.
            final float[] hlclPrice = new float[n];
            final float[] hlclPriceAvg = new float[n];
            final float[] hlclPriceDifSum = new float[n];
            final float[] cciValues = new float[n];
            for (int i = 0; i < n; ++i) {
                final IndicatorValues item = this.klineItems.get(i);
                hlclPrice[i] = (item.getValueC() + item.getValueD() + item.getValueA()) / 3.0f;
            }
            System.arraycopy(hlclPrice, 0, hlclPriceAvg, 0, hlclPriceAvg.length);
            // The window of 14 is fixed here and does not come from any period array.
            this.movingAverage(hlclPriceAvg, n, 14);
            // The mean absolute deviation of the last 14 base values around the current average
            // starts at index 13, the first full window.
            for (int i = 13; i < n; ++i) {
                hlclPriceDifSum[i] = 0.0f;
                for (int j = i - 14 + 1; j <= i; ++j) {
                    hlclPriceDifSum[i] += Math.abs(hlclPrice[j] - hlclPriceAvg[i]);
                }
                hlclPriceDifSum[i] /= 14.0f;
                if (isNearlyEqual(hlclPriceDifSum[i], 0.0f)) {
                    cciValues[i] = 0.0f;
                }
                else {
                    // 200 / 3 equals 1 / 0.015. Example: a gap of 3 and a mean deviation of 2 give
                    // 3 * 200 / 6 = 100.
                    cciValues[i] = (hlclPrice[i] - hlclPriceAvg[i]) * 200.0f / (hlclPriceDifSum[i] * 3.0f);
                }
            }
            for (int i = 0; i < n; ++i) {
                // Index 13 is computed above but shown as NaN, because the cut-off here is 14.
                if (i < 14) {
                    this.klineItems.get(i).setValueM(Float.NaN);
                }
                else {
                    this.klineItems.get(i).setValueM(cciValues[i]);
                }
            }
        }
        else if (type == 52) {
            // share of rising bars in the window and its moving average
            final int n = this.klineItems.size();
            // Row 0 first holds 1 for a bar whose valueA rose and 0 otherwise, then is turned into
            // a percentage; row 1 is its moving average.
            for (int i = 0; i < KlineChartController.upDownBuffers.length; ++i) {
                KlineChartController.upDownBuffers[i] = null;
                KlineChartController.upDownBuffers[i] = new float[n];
            }
            // Index 0 stays 0 from allocation because it has no previous bar.
            for (int i = 1; i < n; ++i) {
                if (this.klineItems.get(i).getValueA() > this.klineItems.get(i - 1).getValueA()) {
                    KlineChartController.upDownBuffers[0][i] = 1.0f;
                }
                else {
                    KlineChartController.upDownBuffers[0][i] = 0.0f;
                }
            }
            // Counts rises in the last 12 bars and always divides by 12. Example: 3 rises in a
            // window give 3 / 12 * 100 = 25.
            this.countRatioWindow(KlineChartController.upDownBuffers[0], (short)n, KlineChartController.upDownPeriods[1], 100.0f);
            System.arraycopy(KlineChartController.upDownBuffers[0], 0, KlineChartController.upDownBuffers[1], 0, KlineChartController.upDownBuffers[1].length);
            this.movingAverage(KlineChartController.upDownBuffers[1], n, KlineChartController.upDownPeriods[0]);
            for (int i = 0; i < n; ++i) {
                // The first five bars are NaN; this cut-off is fixed and does not follow
                // upDownPeriods[0].
                if (i < 5) {
                    this.klineItems.get(i).setMetricB(Float.NaN);
                }
                else {
                    this.klineItems.get(i).setMetricB(KlineChartController.upDownBuffers[1][i]);
                }
                if (i < 1) {
                    this.klineItems.get(i).setMetricA(Float.NaN);
                }
                else {
                    this.klineItems.get(i).setMetricA(KlineChartController.upDownBuffers[0][i]);
                }
            }
        }
        else if (type == 39) {
            // accumulated swing index and its moving average
            final int n = this.klineItems.size();
            // Row 0 holds each bar's swing value, then its rolling sum; row 1 holds the moving
            // average of that sum.
            for (int i = 0; i < KlineChartController.cciBuffers.length; ++i) {
                KlineChartController.cciBuffers[i] = null;
                KlineChartController.cciBuffers[i] = new float[n];
            }
            for (int i = 1; i < n; ++i) {
                final IndicatorValues item = this.klineItems.get(i);
                // TH and TL are read from valueC and valueD; YC is the previous bar's valueA.
                final float TH = item.getValueC();
                final float TL = item.getValueD();
                final float YC = this.klineItems.get(i - 1).getValueA();
                final float t1 = Math.abs(TH - YC);
                final float t2 = Math.abs(TL - YC);
                final float t3 = Math.abs(TH - this.klineItems.get(i - 1).getValueD());
                final float YO = Math.abs(this.klineItems.get(i - 1).getValueA() - this.klineItems.get(i - 1).getValueB());
                final float range;
                // The largest of t1, t2 and t3 picks the range formula; ties between t1 and t2
                // fall to the last case.
                if (t1 > t2 && t1 > t3) {
                    range = t2 / 2.0f + t1 + YO / 4.0f;
                }
                else if (t2 > t3 && t2 > t1) {
                    range = t1 / 2.0f + t2 + YO / 4.0f;
                }
                else {
                    range = t3 + YO / 4.0f;
                }
                // A zero range yields 0 instead of dividing by zero. The result scales by 16 /
                // range and by the larger of t1 and t2.
                final float J1 = range == 0 ? 0 : (item.getValueA() - this.klineItems.get(i - 1).getValueA() + (item.getValueA() - item.getValueB()) / 2.0f + this.klineItems.get(i - 1).getValueA() - this.klineItems.get(i - 1).getValueB()) * 16.0f / range * Math.max(t1, t2);
                KlineChartController.cciBuffers[0][i] = J1;
            }
            // Replaces each value with the sum of up to 26 values ending at it; index 0 stays 0
            // and early sums use fewer terms.
            this.rollingSum(KlineChartController.cciBuffers[0], (short)n, KlineChartController.cciPeriods[0]);
            System.arraycopy(KlineChartController.cciBuffers[0], 0, KlineChartController.cciBuffers[1], 0, n);
            // The average is taken over the summed series; bars before cciPeriods[0] - 1 are then
            // shown as NaN.
            this.movingAverage(KlineChartController.cciBuffers[1], n, KlineChartController.cciPeriods[1]);
            for (int i = 0; i < n; ++i) {
                if (i < 1) {
                    this.klineItems.get(i).setMetricE(Float.NaN);
                }
                else {
                    this.klineItems.get(i).setMetricE(KlineChartController.cciBuffers[0][i]);
                }
                if (i < KlineChartController.cciPeriods[0] - 1) {
                    this.klineItems.get(i).setMetricF(Float.NaN);
                }
                else {
                    this.klineItems.get(i).setMetricF(KlineChartController.cciBuffers[1][i]);
                }
            }
        }
        else if (type == 55) {
            // on-balance volume (in units of 10000) and its moving average
            final int n = this.klineItems.size();
            for (int i = 0; i < KlineChartController.momentumBuffers.length; ++i) {
                KlineChartController.momentumBuffers[i] = null;
                KlineChartController.momentumBuffers[i] = new float[n];
            }
            // A running total starting at 0 that adds valueI when valueA rises, subtracts it when
            // valueA falls and keeps it when valueA is unchanged.
            for (int i = 1; i < n; ++i) {
                final IndicatorValues item = this.klineItems.get(i);
                if (item.getValueA() > this.klineItems.get(i - 1).getValueA()) {
                    KlineChartController.momentumBuffers[0][i] = KlineChartController.momentumBuffers[0][i - 1] + item.getValueI();
                }
                else if (item.getValueA() < this.klineItems.get(i - 1).getValueA()) {
                    KlineChartController.momentumBuffers[0][i] = KlineChartController.momentumBuffers[0][i - 1] - item.getValueI();
                }
                else {
                    KlineChartController.momentumBuffers[0][i] = KlineChartController.momentumBuffers[0][i - 1];
                }
            }
            for (int i = 0; i < n; ++i) {
                // Scaled before the copy below, so the moving average is in the same units.
                KlineChartController.momentumBuffers[0][i] /= 10000.0f;
            }
            System.arraycopy(KlineChartController.momentumBuffers[0], 0, KlineChartController.momentumBuffers[1], 0, KlineChartController.momentumBuffers[1].length);
            // The default period of 30 makes indices 0 to 28 NaN in the second line.
            this.movingAverage(KlineChartController.momentumBuffers[1], n, KlineChartController.momentumPeriods[0]);
            for (int i = 0; i < n; ++i) {
                if (i < 1) {
                    this.klineItems.get(i).setMetricG(Float.NaN);
                }
                else {
                    this.klineItems.get(i).setMetricG(KlineChartController.momentumBuffers[0][i]);
                }
                if (i < KlineChartController.momentumPeriods[0] - 1) {
                    this.klineItems.get(i).setMetricH(Float.NaN);
                }
                else {
                    this.klineItems.get(i).setMetricH(KlineChartController.momentumBuffers[1][i]);
                }
            }
        }
        else if (type == 28) {
            // rate of change in percent and its moving average
            final int n = this.klineItems.size();
            for (int i = 0; i < KlineChartController.biasBuffers.length; ++i) {
                KlineChartController.biasBuffers[i] = null;
                KlineChartController.biasBuffers[i] = new float[n];
            }
            // Percent change against the bar biasPeriods[0] back. Example: 100 then 103 twelve
            // bars later gives 3.
            for (int i = KlineChartController.biasPeriods[0]; i < n; ++i) {
                final IndicatorValues item = this.klineItems.get(i);
                // A base near zero would make the ratio huge, so that bar gets 0.
                if (isNearlyEqual(this.klineItems.get(i - KlineChartController.biasPeriods[0]).getValueA(), 0.0f)) {
                    KlineChartController.biasBuffers[0][i] = 0.0f;
                }
                else {
                    KlineChartController.biasBuffers[0][i] = (item.getValueA() - this.klineItems.get(i - KlineChartController.biasPeriods[0]).getValueA()) * 100.0f / this.klineItems.get(i - KlineChartController.biasPeriods[0]).getValueA();
                }
            }
            System.arraycopy(KlineChartController.biasBuffers[0], 0, KlineChartController.biasBuffers[1], 0, KlineChartController.biasBuffers[0].length);
            this.movingAverage(KlineChartController.biasBuffers[1], n, KlineChartController.biasPeriods[1]);
            for (int i = 0; i < n; ++i) {
                if (i < KlineChartController.biasPeriods[0]) {
                    this.klineItems.get(i).setMetricI(Float.NaN);
                }
                else {
                    this.klineItems.get(i).setMetricI(KlineChartController.biasBuffers[0][i]);
                }
                // The average needs a full window of defined changes: with 12 and 6, the first
                // shown value is at index 17.
                if (i < KlineChartController.biasPeriods[0] + KlineChartController.biasPeriods[1] - 1) {
                    this.klineItems.get(i).setMetricJ(Float.NaN);
                }
                else {
                    this.klineItems.get(i).setMetricJ(KlineChartController.biasBuffers[1][i]);
                }
            }
        }
        else if (type == 30) {
            // Row 0 is the position of valueA within a 9-bar range and row 1 its distance below
            // the top of a 36-bar range, both in percent.
            final int n = this.klineItems.size();
            for (int i = 0; i < KlineChartController.pctBuffers.length; ++i) {
                KlineChartController.pctBuffers[i] = null;
                KlineChartController.pctBuffers[i] = new float[n];
            }
            final float[] Close = new float[n];
            final float[] LLNV = new float[1];
            final float[] HHV = new float[1];
            for (int i = 0; i < n; ++i) {
                Close[i] = this.klineItems.get(i).getValueA();
                // LLNV and HHV are reused for the 36-bar window right after, so row 0 must be
                // computed first; an exactly flat range leaves the allocated 0.
                computeHighLowKline(this.klineItems, (short)i, 9, LLNV, HHV);
                if (HHV[0] - LLNV[0] != 0.0f) {
                    KlineChartController.pctBuffers[0][i] = (Close[i] - LLNV[0]) / (HHV[0] - LLNV[0]) * 100.0f;
                }
                computeHighLowKline(this.klineItems, (short)i, 36, LLNV, HHV);
                if (HHV[0] - LLNV[0] != 0.0f) {
                    KlineChartController.pctBuffers[1][i] = (HHV[0] - Close[i]) / (HHV[0] - LLNV[0]) * 100.0f;
                }
            }
            // Index 0 is the seed and is not smoothed, since row 0 has no leading NaN.
            this.smoothWithAlpha(KlineChartController.pctBuffers[0], (short)(n - 1), KlineChartController.pctPeriods[0], (short)1);
            for (int i = 0; i < n; ++i) {
                // The 8 is subtracted after smoothing, so it shifts every value including the
                // seed.
                KlineChartController.pctBuffers[0][i] -= 8.0f;
            }
            this.smoothWithAlpha(KlineChartController.pctBuffers[1], (short)(n - 1), KlineChartController.pctPeriods[1], (short)1);
            for (int i = 0; i < n; ++i) {
                this.klineItems.get(i).setExtraAn(KlineChartController.pctBuffers[0][i]);
                this.klineItems.get(i).setExtraAo(KlineChartController.pctBuffers[1][i]);
            }
        }
        // The same list object as this.klineItems.
        return this.klineItems;
    }

    /**
     * Replaces price[0..dataCount-1] with a trailing average of avg values. Bars before avg - 1
     * are averaged over all bars available so far.
     */
    private void movingAverage(float[] price, int dataCount, int avg) {
        double sum = 0.0;
        final float average = avg * 1.0f;
        // A period longer than the data, or no data, returns with price unchanged; callers that
        // mark early bars NaN still get raw values there.
        if (dataCount <= 0 || avg > dataCount) {
            return;
        }
        if (avg < 1) {
            return;
        }
        final float[] sumPrice = new float[dataCount];
        // Full windows, computed from the right. Example: avg 3 on [1,2,3,4] gives 3 at index 3
        // and 2 at index 2.
        for (int i = dataCount - 1; i >= avg - 1; --i) {
            sum = 0.0;
            for (int d = i - avg + 1; d <= i; ++d) {
                sum += price[d];
            }
            sumPrice[i] = (float)(sum / average);
        }
        // the first bars average over as many bars as are available
        for (int i = avg - 2; i >= 0; --i) {
            // Continuing the example, index 1 becomes (1 + 2) / 2 = 1.5 and index 0 stays 1, so
            // the result is [1, 1.5, 2, 3].
            sum = 0.0;
            for (int d = 0; d <= i; ++d) {
                sum += price[d];
            }
            sumPrice[i] = (float)(sum / (i + 1));
        }
        // Results go to a separate array first, since each window reads inputs that would
        // otherwise already be overwritten.
        System.arraycopy(sumPrice, 0, price, 0, sumPrice.length);
    }

    /**
     * Writes the sample standard deviation of each full window over the series, starting after any
     * leading NaN values. Earlier entries become 0.
     */
    private void rollingStdDev(float[] series, int length, int window) {
        final float[] out = new float[length];
        int start = 0;
        // Leading NaN values are skipped so the first window starts at the first defined value.
        while (start < length && Float.isNaN(series[start])) {
            ++start;
        }
        float sumY2 = 0.0f;
        float sumY = 0.0f;
        for (int i = 0; i < window && start < length; ++i, ++start) {
            sumY2 += series[start] * series[start];
            sumY += series[start];
        }
        final float n = window;
        final float nCross = (window - 1) * window;
        // The first window ends at start - 1. Example: window 3 over 1, 2, 3 gives (14 * 3 - 36) /
        // 6 = 1, so the result is 1.
        out[start - 1] = (float)Math.sqrt((sumY2 * n - sumY * sumY) / nCross);
        // Each later step adds the newest value and removes the one window places back, keeping
        // both sums current.
        for (int i = start; i < length; ++i) {
            final int oldest = i - window;
            sumY2 += series[i] * series[i] - series[oldest] * series[oldest];
            sumY += series[i] - series[oldest];
            out[i] = (float)Math.sqrt((sumY2 * n - sumY * sumY) / nCross);
        }
        System.arraycopy(out, 0, series, 0, length);
    }

    /**
     * Shifts the first length - window values right by window and fills the first window slots
     * with NaN. Example: window 2 on [a,b,c,d,e] gives [NaN,NaN,a,b,c].
     */
    private void padLeading(float[] extra, int length, int window) {
        if (length > window) {
            // System.arraycopy copies overlapping ranges within one array as if through a
            // temporary copy, so the shift does not smear values.
            System.arraycopy(extra, 0, extra, window, length - window);
        }
        for (int i = 0; i < window && i < length; ++i) {
            extra[i] = Float.NaN;
        }
    }

    /**
     * Uses an absolute tolerance of 1e-5 whatever the size of the values; a NaN argument always
     * yields false.
     */
    public static boolean isNearlyEqual(float a, float b) {
        return Math.abs(a - b) < 1.0E-5f;
    }

    /**
     * Exponential smoothing in place with alpha = 2 / (period + 1); price[0] is the seed and stays
     * unchanged. Example: period 12 gives alpha of about 0.1538.
     */
    public static void emaInPlace(float[] price, int dataCount, int period) {
        if (dataCount <= 0) {
            return;
        }
        if (period < 1) {
            return;
        }
        // Example with period 3, alpha 0.5: previous 10 and current 20 give 15.
        final float alpha = 2.0f / (1.0f + period);
        short j = 1;
        while (j < dataCount) {
            price[j] *= alpha;
            price[j] += (1.0f - alpha) * price[j - 1];
            ++j;
        }
    }

    /**
     * Skips leading NaN, seeds with the mean of the next period values, then smooths the rest with
     * alpha = 2 / (period + 1).
     */
    void wilderAverage(float[] price, int dataCount, short period) {
        if (dataCount <= 0) {
            return;
        }
        if (period < 1) {
            return;
        }
        final float alpha = 2.0f / (1.0f + period);
        int i = 0;
        float sum = 0.0f;
        while (Float.isNaN(price[i])) {
            ++i;
        }
        // seed with the simple average of the first period values
        for (int j = 0; j < period; ++j) {
            sum += price[i];
            price[i] = Float.NaN;
            ++i;
        }
        // The seed slots are set to NaN and then the last one gets the mean, so smoothing
        // continues from it at index i.
        price[i - 1] = sum / period;
        while (i < dataCount) {
            price[i] *= alpha;
            price[i] += (1.0f - alpha) * price[i - 1];
            ++i;
        }
    }

    /**
     * Same smoothing as emaInPlace, except that a non-positive dataCount just skips the loop.
     */
    void emaShortPeriod(float[] price, int dataCount, short period) {
        if (period < 1) {
            return;
        }
        final float alpha = 2.0f / (1.0f + period);
        short j = 1;
        while (j < dataCount) {
            price[j] *= alpha;
            price[j] += (1.0f - alpha) * price[j - 1];
            ++j;
        }
    }

    /**
     * Each target[i] mixes the previous target with twice price[i] over a range that grows with i
     * and then stays at barIndex; target[0] is left as it is.
     */
    void cumulativeWeightedAverage(float[] price, float[] target, short barIndex) {
        int actualRange = 1;
        short i = 1;
        while (i < price.length) {
            if (i < barIndex) {
                actualRange = i + 1;
            }
            // Example with barIndex 3: index 1 uses range 2, giving (target[0] + 2·price[1]) / 3;
            // index 2 and later use range 3, giving (2·target[i-1] + 2·price[i]) / 4.
            target[i] = ((actualRange - 1) * target[i - 1] + price[i] * 2.0f) / (actualRange + 1);
            ++i;
        }
    }

    /**
     * For each index from numberOfDays - 1 on, fits a straight line to the last numberOfDays
     * values of C and writes the current value plus 20 times the slope into EMAC. Earlier EMAC
     * entries are not written.
     */
    void linearRegressionForecast(float[] C, float[] EMAC, short numberOfDays) {
        final int n = C.length;
        if (numberOfDays <= 1) {
            return;
        }
        float sumXX = 0.0f;
        float sumX = 0.0f;
        // The sums depend only on the window length. For 21 they are 231 and 3311, so averageX is
        // 11 and the slope denominator is 3311 - 21 · 121 = 770.
        for (int i = 1; i <= numberOfDays; ++i) {
            sumX += i;
            sumXX += i * i;
        }
        final float averageX = sumX / numberOfDays;
        for (int i = numberOfDays + 0 - 1; i < n; ++i) {
            float sumXY = 0.0f;
            float sumY = 0.0f;
            for (int start = 0; start < numberOfDays; ++start) {
                final int index = i - start;
                sumY += C[index];
                // The newest value gets x = numberOfDays and the oldest x = 1, so a positive slope
                // means values are rising.
                sumXY += C[index] * (numberOfDays - start);
            }
            // regression slope, projected forward and added to the current value
            final float b = (sumXY - sumY * averageX) / (sumXX - numberOfDays * averageX * averageX);
            // Example: a slope of 0.5 at a current value of 100 writes 110.
            EMAC[i] = b * 20.0f + C[i];
        }
    }

    /**
     * Sets markArray[i] to 1 where x is above y at i and y was above x at i - 1. Index 0 and equal
     * values never mark, and other entries keep what they held.
     */
    void markCrossovers(float[] xSeries, float[] ySeries, int[] markArray) {
        for (int i = 1; i < xSeries.length && i < ySeries.length; ++i) {
            if (xSeries[i] > ySeries[i] && ySeries[i - 1] > xSeries[i - 1]) {
                markArray[i] = 1;
            }
        }
    }

    /**
     * Writes twice the element-wise difference a - b into target for the first dataCount entries.
     */
    public static void scaledDifference(float[] a, float[] b, int dataCount, float[] target) {
        short i = 0;
        while (i < dataCount) {
            target[i] = (a[i] - b[i]) * 2.0f;
            ++i;
        }
    }

    /**
     * Writes a - b element-wise into target; target may be a separate array from both inputs.
     */
    public static void difference(float[] a, float[] b, int dataCount, float[] target) {
        short i = 0;
        while (i < dataCount) {
            target[i] = a[i] - b[i];
            ++i;
        }
    }

    /**
     * Over the window of period bars ending at barIndex, high gets the largest valueC and low the
     * smallest valueD. Results go through one-element arrays because Java has no out parameters.
     */
    public static void computeHighLowKline(List<IndicatorValues> klineItems, int barIndex, int period, float[] low, float[] high) {
        if (null == klineItems || klineItems.size() == 0) {
            return;
        }
        // Start values that any value inside these bounds replaces; the window always holds at
        // least the bar at barIndex.
        high[0] = -1.0E7f;
        low[0] = 1.0E8f;
        // A window reaching past the first bar starts at index 0 and so covers fewer bars.
        short i = (short) Math.max(0, barIndex - period + 1);
        while (i <= barIndex) {
            if (klineItems.get(i).getValueC() > high[0]) {
                high[0] = klineItems.get(i).getValueC();
            }
            if (klineItems.get(i).getValueD() < low[0]) {
                low[0] = klineItems.get(i).getValueD();
            }
            ++i;
        }
    }

    /**
     * Same window scan as computeHighLowKline, but both bounds come from each entry's getChange,
     * cast to float.
     */
    public static void computeHighLowTick(List<QuoteEntry> tickItems, int barIndex, int period, float[] low, float[] high) {
        if (null == tickItems || tickItems.size() == 0) {
            return;
        }
        high[0] = -1.0E7f;
        low[0] = 1.0E8f;
        short i = (short) Math.max(0, barIndex - period + 1);
        while (i <= barIndex) {
            if (tickItems.get(i).getChange() > high[0]) {
                high[0] = (float)tickItems.get(i).getChange();
            }
            if (tickItems.get(i).getChange() < low[0]) {
                low[0] = (float)tickItems.get(i).getChange();
            }
            ++i;
        }
    }

    /**
     * alpha is a period. Each value after the seed becomes out/alpha of itself plus the remaining
     * share of the previous result; period 6 with out 1 weighs the new value 1/6. The first
     * non-NaN entry is the seed and stays unchanged, and end is inclusive. An all-NaN array is left
     * as it is.
     */
    void smoothWithAlpha(float[] price, short end, int alpha, short out) {
        if (alpha < 1) {
            return;
        }
        final float weight = out / (float)alpha;
        short i = 0;
        while (i <= end && Float.isNaN(price[i])) {
            ++i;
        }
        // Moves past the seed, so smoothing starts with the entry after it and reads the seed as
        // the previous value.
        ++i;
        while (i <= end) {
            price[i] *= weight;
            price[i] += (1.0f - weight) * price[i - 1];
            ++i;
        }
    }

    /**
     * Replaces each entry with c times the share of positive values in the trailing window of n
     * entries. The share always divides by n, even when fewer entries exist at the start.
     */
    void countRatioWindow(float[] price, short dataCount, short n, float c) {
        if (dataCount <= 0) {
            return;
        }
        if (n < 1) {
            return;
        }
        final float[] priceshadow = new float[price.length];
        // Counting reads the shadow copy, because price is overwritten from the left while later
        // windows still need the original values.
        System.arraycopy(price, 0, priceshadow, 0, price.length);
        for (int i = 0; i < price.length; ++i) {
            double sum = 0.0;
            int start = i - n + 1;
            if (start >= 0) {
                if (start < 0) {
                    start = 0;
                }
            }
            else {
                start = 0;
            }
            int k = start;
            while (k <= i) {
                if (priceshadow[k] > 0.0f) {
                    sum += 1.0;
                }
                ++k;
            }
            // Example: n 12, c 100 and 3 positive entries in the window give 3 / 12 · 100 = 25.
            price[i] = (float)(sum / n) * c;
        }
    }

    /**
     * Replaces each entry with the sum of up to n entries ending at it; the first n - 1 sums have
     * fewer terms.
     */
    void rollingSum(float[] price, short dataCount, short n) {
        if (dataCount <= 0) {
            return;
        }
        if (n < 1) {
            return;
        }
        final float[] priceshadow = new float[price.length];
        // Summing from a copy keeps each window on the original values while price is overwritten.
        System.arraycopy(price, 0, priceshadow, 0, price.length);
        for (int i = 0; i < price.length; ++i) {
            float sum = 0.0f;
            int start = i - n + 1;
            if (start >= 0) {
                if (start < 0) {
                    start = 0;
                }
            }
            else {
                start = 0;
            }
            int k = start;
            while (k <= i) {
                sum += priceshadow[k];
                ++k;
            }
            price[i] = sum;
        }
    }
}
