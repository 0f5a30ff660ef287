/*
 * Turns raw quote bars into chart bars with indicator values and feeds a sliding, zoomable window
 * of them to a chart view. setHqItemDatas fills a static list shared by every instance, and
 * kLineCalc rebuilds simKLines from it. kLineCalc always adds close moving averages and, depending
 * on a zbType code, one extra indicator. initSimulation, zstViewMove, setViewZoom and zstOnDraw
 * then cut a window of up to maxCount bars ending zstindex bars before the newest one and hand it
 * to zst_view.setCurrentData. When a move or zoom runs out of older bars, the listener is asked
 * for more and isLoadKine holds off further requests until zstOnDraw clears it.
 */
package com.lorlelin.metaltrading.quotation.times;

import android.util.Log;

import com.lorlelin.metaltrading.quotation.bean.HqItemData;
import com.lorlelin.metaltrading.quotation.bean.HqKLinePeriod;
import com.lorlelin.metaltrading.quotation.bean.HqSimKLine;
import com.lorlelin.metaltrading.quotation.hqimpl.HqKineListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Window state lives in instance fields, while the raw bars, indicator parameters and indicator
 * output arrays are static and so shared by all instances.
 */
public class HqZstUtil {

    /**
     * Receives every computed window; it is set only when the constructor gets a non-null view,
     * and the drawing methods call it directly, so a view must be given before any of them runs.
     */
    private HqZstView zst_view;
    /**
     * Static, so every instance reads and writes the same raw bar list; kLineCalc reads its input
     * only from here.
     */
    private static List<HqItemData> hqItemDatas = new ArrayList<HqItemData>();
    /**
     * Passed unchanged to the view with every window.
     */
    public String period = "DAY";
    /**
     * Window width in bars; setViewZoom moves it within klineMinNum..klineMaxNum.
     */
    public int maxCount = 50;//一屏最大的数据量
    public int klineMaxNum = 200;//最多操作到200根K线
    public int klineMinNum = 30;//最少支持到30根K线
    public String ex = "";
    public int zbType = 44;//指标类型
    public int count = 300;
    public int start = 0;
    /**
     * Offset of the window's right edge from the newest bar: 0 shows the latest maxCount bars, 10
     * ends the window ten bars earlier.
     */
    public int zstindex = 0;//偏移节点的index,0则为屏幕显示在最右侧的位置
    /**
     * Set true when the window rests on the newest bar (initSimulation, or a right move clamped at
     * 0); cleared at the start of every move and by zoom-out load requests.
     */
    public boolean isRefresh = false;
    /**
     * Must be true for a move or zoom that reaches the oldest bar to ask the listener for more
     * bars.
     */
    public boolean isMoreKline = true;
    /**
     * Set once more bars were requested; while true no new request is made, and only zstOnDraw
     * resets it.
     */
    public boolean isLoadKine = false;//是否处于加载更多k线的模式下
    /**
     * Output of kLineCalc, oldest bar first; the drawing methods slice whatever list they are
     * given.
     */
    public List<HqSimKLine> simKLines = new ArrayList<HqSimKLine>();
    HqKineListener hqKineListener;


    /**
     * The view is stored before setmaPeriod runs because setmaPeriod ends by redrawing through it;
     * at construction simKLines is still empty, so that redraw does nothing.
     */
    public HqZstUtil(HqZstView zst_view, HqKLinePeriod kLinePeriod) {
        if (zst_view != null) {
            this.zst_view = zst_view;
        }
        if (kLinePeriod != null) {
            setmaPeriod(kLinePeriod);
        }
    }

    /**
     * Loads every indicator period from kLinePeriod: a masize of 5 or 6 gives that many moving
     * averages, any other value gives four. The MA periods belong to this instance, but the BOLL,
     * BBI, MACD, KD, KDJ, RSI and WR arrays are static and change for every instance. Values
     * stored in simKLines are not recomputed here, so the redraw shows the old stored values with
     * the new MA periods until kLineCalc runs again.
     */
    public void setmaPeriod(HqKLinePeriod kLinePeriod) {
        if (kLinePeriod != null) {
            if (kLinePeriod.getMasize() == 5) {
                maPeriod = new int[]{kLinePeriod.getMa1(), kLinePeriod.getMa2(), kLinePeriod.getMa3(), kLinePeriod.getMa4(), kLinePeriod.getMa5()};
            } else if (kLinePeriod.getMasize() == 6) {
                maPeriod = new int[]{kLinePeriod.getMa1(), kLinePeriod.getMa2(), kLinePeriod.getMa3(), kLinePeriod.getMa4(), kLinePeriod.getMa5(), kLinePeriod.getMa6()};
            } else {
                maPeriod = new int[]{kLinePeriod.getMa1(), kLinePeriod.getMa2(), kLinePeriod.getMa3(), kLinePeriod.getMa4()};
            }
            BOLLparatmp = new int[]{kLinePeriod.getBoll1(), kLinePeriod.getBoll2()};
            BBIparatmp = new int[]{kLinePeriod.getBbi1(), kLinePeriod.getBbi2(), kLinePeriod.getBbi3(), kLinePeriod.getBbi4()};
            MACDparatmp = new int[]{kLinePeriod.getMacd1(), kLinePeriod.getMacd2(), kLinePeriod.getMacd3()};
            KDparatmp = new int[]{kLinePeriod.getKd1(), kLinePeriod.getKd2()};
            KDJparatmp = new int[]{kLinePeriod.getKdj1(), kLinePeriod.getKdj2(), kLinePeriod.getKdj3()};
            RSIparatmp = new int[]{kLinePeriod.getRsi1(), kLinePeriod.getRsi2(), kLinePeriod.getRsi3()};
            WRparatmp = new int[]{kLinePeriod.getWr1(), kLinePeriod.getWr2()};
            zstOnDraw(simKLines);
        }
    }

    /**
     * 分时图做滑动的时候时候调用
     * state：-1为向左移动，其他为向右移动
     * 向右移动，数据向右移动，所以为加，让后面的从前面出；
     * 向左移动：数据向左移动，所以为减，让前面的从后面出。
     */
    public void zstViewMove(int state, int index, List<HqSimKLine> simKLines) {
        if (simKLines != null) {
            isRefresh = false;
            int dataSize = simKLines.size();//计算总数
            // Nothing moves when the step is 0 or when all bars already fit on one screen.
            if (index != 0 && dataSize > maxCount) {
                if (state == -1) {
                    //向左移动
                    zstindex = zstindex + index;
                    //下标起始从0开始计算，
                    int startindex = dataSize - zstindex - maxCount;
                    // Example: 300 bars, maxCount 50, zstindex 0 and a left step of 10 give
                    // zstindex 10 and startindex 240, so bars 240..289 are shown. A step past the
                    // oldest bar makes startindex negative; it is clamped to 0 and the step is
                    // undone.
                    if (startindex < 0) {
                        startindex = 0;
                        zstindex = zstindex - index;
                    }
                    // startindex 0 means the window has reached the oldest bar.
                    if (startindex != 0) {
                        List<HqSimKLine> kLines = new ArrayList<HqSimKLine>();
                        for (int i = startindex; i < (maxCount + startindex) && i < dataSize; i++) {
                            kLines.add(simKLines.get(i));
                        }

                        zst_view.setCurrentData(kLines, period, maxCount, zbType, maPeriod);
                    } else {
                        //说明达到最左侧，通知加载更多的数据
                        if (isMoreKline && !isLoadKine) {
                            // Pins the window to the oldest maxCount bars; this branch leaves the
                            // view as it is.
                            zstindex = dataSize - maxCount;
                            if (hqKineListener != null) {
                                hqKineListener.refreshHqKineUI();
                                // The loading mark is set only when a listener exists, so without
                                // one every later left move at the edge takes this branch again.
                                isLoadKine = true;
                            }
                        } else {
                            // No more data expected or a request already pending: show the oldest
                            // maxCount bars.
                            List<HqSimKLine> kLines = new ArrayList<HqSimKLine>();
                            for (int i = startindex; i < maxCount + startindex && i < dataSize; i++) {
                                kLines.add(simKLines.get(i));
                            }
                            zst_view.setCurrentData(kLines, period, maxCount, zbType, maPeriod);
                        }
                    }
                } else {
                    //向右移动
                    zstindex = zstindex - index;
                    // Moving past the newest bar clamps the offset to 0 and marks the window as
                    // resting on the latest data.
                    if (zstindex < 0) {
                        zstindex = 0;
                        isRefresh = true;
                    }

                    int startindex = dataSize - zstindex - maxCount;
                    if (startindex < 0) {
                        startindex = 0;
                    }
                    List<HqSimKLine> kLines = new ArrayList<HqSimKLine>();
                    for (int i = startindex; i < maxCount + startindex && i < dataSize; i++) {
                        kLines.add(simKLines.get(i));
                    }
                    zst_view.setCurrentData(kLines, period, maxCount, zbType, maPeriod);
                }
            }
        }

    }


    /**
     * 刷新与初始化
     */
    public void initSimulation(List<HqSimKLine> simKLines) {
        if (simKLines != null) {
            // Resets the offset so the window ends at the newest bar; with fewer than maxCount
            // bars the whole list is shown.
            zstindex = 0;
            isRefresh = true;
            int dataSize = simKLines.size();//计算总数
            int startindex = dataSize - zstindex - maxCount;
            if (startindex < 0) {
                startindex = 0;
            }
            List<HqSimKLine> kLines = new ArrayList<HqSimKLine>();
            for (int i = startindex; i < maxCount + startindex && i < dataSize; i++) {
                kLines.add(simKLines.get(i));
            }
            zst_view.setCurrentData(kLines, period, maxCount, zbType, maPeriod);
        }
    }

    /**
     * 缩放k线
     */
    public void setViewZoom(int state, int index, List<HqSimKLine> simKLines) {
        if (simKLines != null) {
            int dataSize = simKLines.size();//计算总数
            // state 1 narrows the window to fewer bars, any other value widens it; index is the
            // change in bar count.
            if (state == 1) {
                maxCount = maxCount - index;
                // Example: maxCount 35 and index 10 give 25, which is raised to klineMinNum, 30.
                if (maxCount < klineMinNum) {
                    maxCount = klineMinNum;
                }
                int startindex;
                // When every bar fits, the window starts at the first bar whatever zstindex says;
                // otherwise zstindex is kept, so the right edge stays on the same bar while the
                // width changes.
                if (dataSize - maxCount <= 0) {
                    startindex = 0;
                } else {
                    startindex = dataSize - zstindex - maxCount;
                    if (startindex < 0) {
                        startindex = 0;
                    }
                }
                List<HqSimKLine> kLines = new ArrayList<HqSimKLine>();
                for (int i = startindex; i < maxCount + startindex && i < dataSize; i++) {
                    kLines.add(simKLines.get(i));
                }
                zst_view.setCurrentData(kLines, period, maxCount, zbType, maPeriod);
            } else {
                maxCount = maxCount + index;
                // Example: maxCount 195 and index 10 give 205, which is cut to klineMaxNum, 200.
                if (maxCount > klineMaxNum) {
                    maxCount = klineMaxNum;
                }
                int startindex;
                if (dataSize - maxCount <= 0) {
                    startindex = 0;
                } else {
                    startindex = dataSize - zstindex - maxCount;
                    if (startindex < 0) {
                        startindex = 0;
                    }
                }
                List<HqSimKLine> kLines = new ArrayList<HqSimKLine>();
                for (int i = startindex; i < maxCount + startindex && i < dataSize; i++) {
                    kLines.add(simKLines.get(i));
                }
                zst_view.setCurrentData(kLines, period, maxCount, zbType, maPeriod);
                // A window shorter than maxCount means the left edge ran out of bars, so more are
                // requested; unlike zstViewMove, the short window is drawn first.
                if (kLines.size() < maxCount) {
                    if (isMoreKline && !isLoadKine) {
                        isRefresh = false;
                        if (hqKineListener != null) {
                            hqKineListener.refreshHqKineUI();
                            isLoadKine = true;
                        }
                    }
                }
            }
        }

    }

    /**
     * 根据偏移值重新绘制分时Kline数据
     */
    public void zstOnDraw(List<HqSimKLine> simKLines) {
        // Null or empty lists are ignored, and isLoadKine then stays as it was.
        if (simKLines != null && simKLines.size() != 0) {
            //重置加载更多的状态
            isLoadKine = false;
            // k is the index of the window's rightmost bar; because zstindex counts back from the
            // newest bar, bars added before the oldest one leave the same bars on screen. Example:
            // 300 bars and zstindex 20 give k 279 and, with maxCount 50, bars 230..279.
            int k = simKLines.size() - zstindex - 1;
            if (k < 0) {
                k = 0;
            }
            List<HqSimKLine> kLines = new ArrayList<HqSimKLine>();
            // Walks backwards from k for at most maxCount bars or until index 0, so the list is
            // built newest first and reversed below.
            for (int i = k; i >= 0 && i > (k - maxCount); i--) {
                kLines.add(simKLines.get(i));
            }
            Collections.reverse(kLines);
            zst_view.setCurrentData(kLines, period, maxCount, zbType, maPeriod);
        }
    }

    /**
     * 设置滑动视图监听接口
     */
    public void setHqKineListener(HqKineListener listener) {
        hqKineListener = listener;
    }


    /**
     * 是否显示详细信息
     */
    public void isShowDetails(boolean showDetails) {
        zst_view.setShowDetails(showDetails);
    }

    /**
     * isClear true replaces the shared list, false appends hDatas after the bars already there;
     * either way the new bars reach simKLines only when kLineCalc runs.
     */
    public void setHqItemDatas(List<HqItemData> hDatas, boolean isClear) {
        if (isClear) {
            hqItemDatas.clear();
        }
        hqItemDatas.addAll(hDatas);
    }


    /**
     * Periods of the close and volume moving averages; the length decides how many values each
     * bar's closeMA and volumeMA arrays get.
     */
    private int[] maPeriod = new int[]{5, 10, 15, 20};//均线周期
    /**
     * kLine计算的方法
     */
    public List<HqSimKLine> kLineCalc(int zbType) {
        // Cleared first, so an empty raw list returns an empty simKLines.
        simKLines.clear();
        int i, n, f, k;
        if (hqItemDatas == null || hqItemDatas.size() == 0)
            return simKLines;
        //装载K线数据对象
        HqItemData itdata = hqItemDatas.get(0);
        for (i = 0; i < hqItemDatas.size(); i++) {
            HqItemData hqItemData = hqItemDatas.get(i);
            HqSimKLine hqLine = new HqSimKLine();
            hqLine.setClose(hqItemData.getClose());
            hqLine.setMax(hqItemData.getMax());
            hqLine.setMin(hqItemData.getMin());
            hqLine.setOpen(hqItemData.getOpen());
            hqLine.setTime(hqItemData.getTime());
            hqLine.setVolume(hqItemData.getVolume());
            // zClose is the previous bar's close; the first bar has no previous one, so its own
            // open is used.
            if (i == 0) {
                hqLine.setzClose(hqItemData.getOpen());
            } else {
                hqLine.setzClose(hqItemDatas.get(i - 1).getClose());
            }
            simKLines.add(hqLine);
        }

        //均线的计算
        n = simKLines.size();
        float closem[] = new float[n];

        for (i = 0; i < simKLines.size(); i++) {
            HqSimKLine hqKline = simKLines.get(i);
            closem[i] = hqKline.getClose();
        }

        float temp[][] = new float[maPeriod.length][simKLines.size()];
        // Each period smooths its own copy of the closes, since SMA overwrites its buffer.
        for (k = 0; k < maPeriod.length; k++) {
            float[] closema = new float[closem.length];
            System.arraycopy(closem, 0, closema, 0, closem.length);
            SMA(closema, closema.length, maPeriod[k]);
            Log.e("", "");
            for (i = 0; i < simKLines.size(); i++) {
                temp[k][i] = closema[i];
            }
        }
        for (i = 0; i < simKLines.size(); i++) {
            float[] f1 = new float[maPeriod.length];
            for (k = 0; k < maPeriod.length; k++) {
                // Bars before a full window get NaN. Example: period 5 leaves bars 0..3 as NaN,
                // and bar 4 holds the mean of closes 0..4.
                if (i < maPeriod[k] - 1) {
                    f1[k] = Float.NaN;
                } else {
                    f1[k] = temp[k][i];
                }
            }
            simKLines.get(i).setCloseMA(f1);
        }

        if (zbType == 75) {
            //成交量均线的计算
            n = simKLines.size();
            float closem1[] = new float[n];

            for (i = 0; i < simKLines.size(); i++) {
                HqSimKLine hqKline = simKLines.get(i);
                closem1[i] = hqKline.getVolume();
            }

            float temp1[][] = new float[maPeriod.length][simKLines.size()];
            for (k = 0; k < maPeriod.length; k++) {
                float[] closema = new float[closem1.length];
                System.arraycopy(closem1, 0, closema, 0, closem1.length);
                SMA(closema, closema.length, maPeriod[k]);
                for (i = 0; i < simKLines.size(); i++) {
                    temp1[k][i] = closema[i];
                }
            }
            for (i = 0; i < simKLines.size(); i++) {
                float[] f1 = new float[maPeriod.length];
                for (k = 0; k < maPeriod.length; k++) {
                    if (i < maPeriod[k] - 1) {
                        f1[k] = Float.NaN;
                    } else {
                        f1[k] = temp1[k][i];
                    }
                }
                simKLines.get(i).setVolumeMA(f1);
            }
        } else if (zbType == 44) {
            //MACD的计算
            int m_nDataNum = simKLines.size();
            int nMin = m_nDataNum;
            float[] Di = new float[m_nDataNum];
            float[] AryTmp1 = new float[m_nDataNum];
            float[] AryTmp2 = new float[m_nDataNum];
            // The output rows are static and are reallocated at the current bar count on each run.
            for (i = 0; i < MACDpfOutDataTmp.length; i++) {
                MACDpfOutDataTmp[i] = null;
                MACDpfOutDataTmp[i] = new float[m_nDataNum];
            }
            for (i = 0; i < m_nDataNum; i++) {
                HqSimKLine itemData = simKLines.get(i);
                Di[i] = itemData.getClose();
            }
            System.arraycopy(Di, 0, AryTmp1, 0, m_nDataNum);
            System.arraycopy(Di, 0, AryTmp2, 0, m_nDataNum);
            // Both EMAs are seeded with the first close; DIF is the shorter-period EMA minus the
            // longer one.
            QLMEMA(AryTmp1, m_nDataNum, MACDparatmp[0]); // 12      //乖离率
            QLMEMA(AryTmp2, m_nDataNum, MACDparatmp[1]); // 26
            SUB(AryTmp1, AryTmp2, m_nDataNum, MACDpfOutDataTmp[0]);
            nMin = Math.min(nMin, Math.max(MACDparatmp[0], MACDparatmp[1]) - 1);
            // DEA is the EMA of DIF with the third period, worked on a copy so that DIF itself is
            // kept.
            System.arraycopy(MACDpfOutDataTmp[0], 0, MACDpfOutDataTmp[1], 0, m_nDataNum);
            QLMEMA(MACDpfOutDataTmp[1], m_nDataNum, MACDparatmp[2]); //乖离率指标平均线
            // The MACD bar is 2 * (DIF - DEA).
            SUBMACD(MACDpfOutDataTmp[0], MACDpfOutDataTmp[1], m_nDataNum, MACDpfOutDataTmp[2]);
            for (k = 0; k < m_nDataNum; k++) {
                simKLines.get(k).setMacd_dif(MACDpfOutDataTmp[0][k]);
                simKLines.get(k).setMacd_dea(MACDpfOutDataTmp[1][k]);
                simKLines.get(k).setMacd_macd(MACDpfOutDataTmp[2][k]);
            }
        } else if (zbType == 24) {
            //KDJ的计算
            int m_nDataNum = simKLines.size();
            for (i = 0; i < KDJpfOutDataTmp.length; i++) {
                KDJpfOutDataTmp[i] = null;
                KDJpfOutDataTmp[i] = new float[m_nDataNum];
            }
            // K, D and J alias the static output rows, so filling them fills KDJpfOutDataTmp.
            K = KDJpfOutDataTmp[0];
            D = KDJpfOutDataTmp[1];
            J = KDJpfOutDataTmp[2];
            float[] theLow = new float[1];
            float[] theHigh = new float[1];
            float[] RSV = new float[m_nDataNum];
            for (i = 0; i < m_nDataNum; i++) {
                HqSimKLine itemData = simKLines.get(i);
                // RSV places the close within the high-low range of the last KDJparatmp[0] bars on
                // a 0..100 scale, with 50 for a flat range. Example: low 10, high 20, close 18
                // gives 80.
                LOW_HIGH(simKLines, (short) i, KDJparatmp[0], theLow, theHigh);
                if (equfz(theHigh[0] - theLow[0], 0))
                    RSV[i] = 50;
                else
                    RSV[i] = (itemData.getClose() - theLow[0]) / (theHigh[0] - theLow[0]) * 100;
            }

            // All three lines start from RSV[0]; then K[i] = K[i-1]*(p-1)/p + RSV[i]/p with p =
            // KDJparatmp[1], D smooths K the same way with KDJparatmp[2], and J = 3K - 2D. Example
            // with p 3: K[i-1] 50 and RSV 80 give K 60.
            System.arraycopy(RSV, 0, K, 0, m_nDataNum);
            System.arraycopy(RSV, 0, D, 0, m_nDataNum);
            System.arraycopy(RSV, 0, J, 0, m_nDataNum);
            for (int idx = 1; idx < m_nDataNum; idx++) {
                K[idx] = (float) ((K[idx - 1] * (KDJparatmp[1] - 1) / KDJparatmp[1]) + RSV[idx] / KDJparatmp[1]);
                D[idx] = (float) (K[idx] / KDJparatmp[2] + (KDJparatmp[2] - 1) * D[idx - 1] / KDJparatmp[2]);
                J[idx] = (float) (3 * K[idx] - 2 * D[idx]);
            }
            for (k = 0; k < m_nDataNum; k++) {
                simKLines.get(k).setKdj_k(K[k]);
                simKLines.get(k).setKdj_j(J[k]);
                simKLines.get(k).setKdj_d(D[k]);
            }
        } else if (zbType == 240) {
            //KD的计算
            int m_nDataNum = simKLines.size();
            for (i = 0; i < KDpfOutDataTmp.length; i++) {
                KDpfOutDataTmp[i] = null;
                KDpfOutDataTmp[i] = new float[m_nDataNum];
            }
            K1 = KDpfOutDataTmp[0];
            D1 = KDpfOutDataTmp[1];
            float[] theLow = new float[1];
            float[] theHigh = new float[1];
            float[] RSV = new float[m_nDataNum];
            for (i = 0; i < m_nDataNum; i++) {
                HqSimKLine itemData = simKLines.get(i);
                LOW_HIGH(simKLines, (short) i, KDparatmp[0], theLow, theHigh);
                if (equfz(theHigh[0] - theLow[0], 0))
                    RSV[i] = 50;
                else
                    RSV[i] = (itemData.getClose() - theLow[0]) / (theHigh[0] - theLow[0]) * 100;
            }

            // Same steps as KDJ with only two parameters, so D1 is smoothed with the same period
            // as K1 and no J is made.
            System.arraycopy(RSV, 0, K1, 0, m_nDataNum);
            System.arraycopy(RSV, 0, D1, 0, m_nDataNum);
            for (int idx = 1; idx < m_nDataNum; idx++) {
                K1[idx] = ((K1[idx - 1] * (KDparatmp[1] - 1) / KDparatmp[1]) + RSV[idx] / KDparatmp[1]);
                D1[idx] = (float) (K1[idx] / KDparatmp[1] + (KDparatmp[1] - 1) * D1[idx - 1] / KDparatmp[1]);
            }

            for (k = 0; k < m_nDataNum; k++) {
                simKLines.get(k).setKd_k1(K1[k]);
                simKLines.get(k).setKd_d1(D1[k]);
            }

        } else if (zbType == 29) {
            //RSI的计算
            int nDataNumTmp = simKLines.size();
            float[] Up = new float[nDataNumTmp];
            float[] Down = new float[nDataNumTmp];
            float[] Up1 = new float[nDataNumTmp];
            float[] Down1 = new float[nDataNumTmp];

            for (i = 0; i < RSIpfOutDataTmp.length; i++) {
                RSIpfOutDataTmp[i] = null;
                RSIpfOutDataTmp[i] = new float[nDataNumTmp];
            }
            // Bar 0 has no previous close, so both series start with NaN, which MEMA skips.
            Up[0] = Float.NaN;
            Down[0] = Float.NaN;

            for (i = 1; i < nDataNumTmp; i++) {
                HqSimKLine itemData = simKLines.get(i);

                // Up holds the rise or 0, while Down holds the absolute change in either
                // direction, so Up/Down*100 is the share of movement that went up.
                if (itemData.getClose() >= simKLines.get(i - 1).getClose()) {
                    Up[i] = itemData.getClose() - simKLines.get(i - 1).getClose();
                    Down[i] = Up[i];
                } else {
                    Up[i] = 0;
                    Down[i] = simKLines.get(i - 1).getClose() - itemData.getClose();
                }
            }
            // Raw copies are kept because MEMA smooths in place and the second and third RSI need
            // the unsmoothed series.
            System.arraycopy(Up, 0, Up1, 0, nDataNumTmp);
            System.arraycopy(Down, 0, Down1, 0, nDataNumTmp);
            n = nDataNumTmp - 1;
            // MEMA takes the last index, not the count, and uses weight 1/period.
            MEMA(Up, (short) n, RSIparatmp[0], (short) 1);
            MEMA(Down, (short) n, RSIparatmp[0], (short) 1);
            for (i = 0; i < nDataNumTmp; i++) {
                if (equfz(Up[i] + Down[i], 0))
                    RSIpfOutDataTmp[0][i] = 0;
                else
                    RSIpfOutDataTmp[0][i] = Up[i] / Down[i] * 100;
            }
            // Restores the raw values into Up and Down for RSI3 before Up1 and Down1 are smoothed
            // for RSI2.
            System.arraycopy(Up1, 0, Up, 0, nDataNumTmp);
            System.arraycopy(Down1, 0, Down, 0, nDataNumTmp);
            n = nDataNumTmp - 1;
            MEMA(Up1, (short) n, RSIparatmp[1], (short) 1);
            MEMA(Down1, (short) n, RSIparatmp[1], (short) 1);
            for (i = 0; i < nDataNumTmp; i++) {
                if (equfz(Up1[i] + Down1[i], 0))
                    RSIpfOutDataTmp[1][i] = 0;
                else
                    RSIpfOutDataTmp[1][i] = Up1[i] / Down1[i] * 100;
            }

            // RSI3
            n = nDataNumTmp - 1;
            MEMA(Up, (short) n, RSIparatmp[2], (short) 1);
            MEMA(Down, (short) n, RSIparatmp[2], (short) 1);
            for (i = 0; i < nDataNumTmp; i++) {
                if (equfz(Up[i] + Down[i], 0))
                    RSIpfOutDataTmp[2][i] = 0;
                else
                    RSIpfOutDataTmp[2][i] = Up[i] / Down[i] * 100;
            }

            for (k = 0; k < nDataNumTmp; k++) {
                simKLines.get(k).setRsi1(RSIpfOutDataTmp[0][k]);
                simKLines.get(k).setRsi2(RSIpfOutDataTmp[1][k]);
                simKLines.get(k).setRsi3(RSIpfOutDataTmp[2][k]);
            }
        } else if (zbType == 33) {
            //WR的计算
            float[] theLow = new float[1];
            float[] theHigh = new float[1];
            int nDataNumTmp = simKLines.size();
            for (i = 0; i < WRpfOutDataTmp.length; i++) {
                WRpfOutDataTmp[i] = null;
                WRpfOutDataTmp[i] = new float[nDataNumTmp];
            }

            for (i = 0; i < nDataNumTmp; i++) {
                HqSimKLine itemData = simKLines.get(i);
                // WR = (high - close)/(high - low)*100 over the last WRparatmp[0] bars, with 0 for
                // a flat range. Example: high 20, low 10, close 18 gives 20.
                LOW_HIGH(simKLines, i, WRparatmp[0], theLow, theHigh);
                if (equfz(theHigh[0] - theLow[0], 0))
                    WRpfOutDataTmp[0][i] = 0;
                else
                    WRpfOutDataTmp[0][i] = (theHigh[0] - itemData.getClose()) / (theHigh[0] - theLow[0]) * 100;
                // A second period of 0 or less leaves WR2 at 0 for every bar.
                if (WRparatmp[1] > 0) {
                    LOW_HIGH(simKLines, i, WRparatmp[1], theLow, theHigh);
                    if (equfz(theHigh[0] - theLow[0], 0))
                        WRpfOutDataTmp[1][i] = 0;
                    else
                        WRpfOutDataTmp[1][i] = (theHigh[0] - itemData.getClose()) / (theHigh[0] - theLow[0]) * 100;
                }
            }
            for (i = 0; i < nDataNumTmp; i++) {
                simKLines.get(i).setWr1(WRpfOutDataTmp[0][i]);
                simKLines.get(i).setWr2(WRpfOutDataTmp[1][i]);
            }
        } else if (zbType == 65) {
            //BOLL的计算
            int nDataNumTmp = simKLines.size();
            for (i = 0; i < BOLLpfOutDataTmp.length; i++) {
                BOLLpfOutDataTmp[i] = null;
                BOLLpfOutDataTmp[i] = new float[nDataNumTmp];
            }
            float[] Close = new float[nDataNumTmp];
            for (i = 0; i < nDataNumTmp; i++) {
                HqSimKLine itemData = simKLines.get(i);
                BOLLpfOutDataTmp[0][i] = itemData.getClose();
                Close[i] = itemData.getClose();
            }
            n = nDataNumTmp;
            // Row 0 becomes the middle line, an SMA of the closes; STD then turns the Close copy
            // into the rolling standard deviation over the same period.
            SMA(BOLLpfOutDataTmp[0], n, BOLLparatmp[0]);//中节线
            STD(Close, n, BOLLparatmp[0]);//中节线标准差
            // The bands are middle ± BOLLparatmp[1] * std, starting at the first full window;
            // earlier entries keep the array default of 0.
            for (i = BOLLparatmp[0] - 1; i < nDataNumTmp; i++) {
                if (i < BOLLparatmp[0] - 1)
                    BOLLpfOutDataTmp[1][i] = Float.NaN;
                else
                    BOLLpfOutDataTmp[1][i] = BOLLpfOutDataTmp[0][i] + BOLLparatmp[1] * Close[i];//中节线上标准差
                if (i < BOLLparatmp[0] - 1)
                    BOLLpfOutDataTmp[2][i] = Float.NaN;
                else
                    BOLLpfOutDataTmp[2][i] = BOLLpfOutDataTmp[0][i] - BOLLparatmp[1] * Close[i];//中节线下标准差
            }
            for (i = 0; i < nDataNumTmp; i++) {
                simKLines.get(i).setBollBOLL(BOLLpfOutDataTmp[0][i]);
                simKLines.get(i).setBollUPPER(BOLLpfOutDataTmp[1][i]);
                simKLines.get(i).setBollLOWER(BOLLpfOutDataTmp[2][i]);
            }
        } else if (zbType == 59) {
            //BBI的计算
            int nDataNumTmp = simKLines.size();
            for (i = 0; i < BBIpfOutDataTmp.length; i++) {
                BBIpfOutDataTmp[i] = null;
                BBIpfOutDataTmp[i] = new float[nDataNumTmp];
            }
            float[] Close = new float[nDataNumTmp];
            // Each of the four rows starts as the closes and then gets its own SMA period.
            for (f = 0; f < BBIpfOutDataTmp.length; f++) {
                for (i = 0; i < nDataNumTmp; i++) {
                    HqSimKLine itemData = simKLines.get(i);
                    BBIpfOutDataTmp[f][i] = itemData.getClose();
                    Close[i] = itemData.getClose();
                }
            }
            n = nDataNumTmp;
            //中节线
            for (f = 0; f < BBIpfOutDataTmp.length; f++) {
                SMA(BBIpfOutDataTmp[f], n, BBIparatmp[f]);
            }
            // Positions before a row's window fills become NaN, so the average below stays NaN
            // until the longest period has filled.
            for (i = 0; i < nDataNumTmp; i++) {
                if (i < BBIparatmp[0] - 1)
                    BBIpfOutDataTmp[0][i] = Float.NaN;
                if (i < BBIparatmp[1] - 1)
                    BBIpfOutDataTmp[1][i] = Float.NaN;
                if (i < BBIparatmp[2] - 1)
                    BBIpfOutDataTmp[2][i] = Float.NaN;
                if (i < BBIparatmp[3] - 1)
                    BBIpfOutDataTmp[3][i] = Float.NaN;
            }
            for (i = 0; i < nDataNumTmp; i++) {
                float f1 = BBIpfOutDataTmp[0][i] + BBIpfOutDataTmp[1][i] + BBIpfOutDataTmp[2][i] + BBIpfOutDataTmp[3][i];
                // BBI is the mean of the four averages.
                simKLines.get(i).setBollBBI(f1 / 4);
            }
        }
        return simKLines;
    }

    /**
     * Simple moving average in place. It runs from the last index down, so every window it sums
     * still holds raw values, since only higher indices have been overwritten. Indices below
     * para-1 get the mean of all values up to them. Example: [2,4,6,8] with para 2 gives
     * [2,3,5,7]. n <= 0, para < 1 or para > n leave the buffer unchanged.
     */
    private void SMA(float[] buffer, int n, int para) {
        double f_para = para;
        int i, j, para_1 = para - 1;
        double f;
        if (n <= 0 || para > n || para < 1)
            return;
        for (i = n - 1; i >= para_1; i--) {
            f = 0.0;
            for (j = i - para_1; j <= i; j++) {
                f += buffer[j];
            }
            buffer[i] = (float) (f / f_para);
        }
        for (; i >= 0; i--) {
            f = 0;
            for (j = 0; j <= i; j++) {
                f += buffer[j];
            }
            buffer[i] = (float) (f / (i + 1));
        }
    }

    /**
     * Replaces buffer with the rolling sample standard deviation sqrt((p*Σx² - (Σx)²)/((p-1)p))
     * after skipping leading NaNs. The sums are updated by adding the new value and dropping the
     * one para steps back. Example: 1, 2, 3 with para 3 give (3*14 - 36)/6 = 1, so 1. Positions
     * before the first full window are 0 in the result.
     */
    private void STD(float[] buffer, int n, int para) {
        int i = 0, j;
        float exp = 0f, sum = 0f;
        float[] buffer2 = new float[n];
        while (i < n && Float.isNaN(buffer[i])) {
            i++;
        }
        for (j = 0; j < para && i < n; j++, i++) {
            exp += buffer[i] * buffer[i];
            sum += buffer[i];
        }
        buffer2[i - 1] = (float) Math.sqrt((para * exp - sum * sum) / ((para - 1) * para));
        while (i < n) {
            exp += buffer[i] * buffer[i] - buffer[i - para] * buffer[i - para];
            sum += buffer[i] - buffer[i - para];
            buffer2[i] = (float) Math.sqrt((para * exp - sum * sum) / ((para - 1) * para));
            i++;
        }
        System.arraycopy(buffer2, 0, buffer, 0, n);
    }

    /**
     * Shifts the series right by para places in place and fills the first para with NaN, so each
     * entry holds the value para bars earlier; System.arraycopy copies overlapping ranges
     * correctly. Example: [1,2,3,4] with para 1 gives [NaN,1,2,3].
     */
    private void REF(float[] buffer, int n, int para) {
        int i = 0;
        if (n > para) {
            System.arraycopy(buffer, 0, buffer, para, n - para);
        }
        while (i < para && i < n) {
            buffer[i] = Float.NaN;
            i++;
        }
    }

    /**
     * Float equality within 1e-5, used to catch a zero range before dividing by it.
     */
    boolean equfz(float x, float y) {
        return ((Math.abs(x - y) < (float) 1e-5));
    }

    /**
     * After a KDJ or KD run, these point at the static output rows of that run.
     */
    private static float[] K;  //k
    private static float[] D;  //D
    private static float[] J;
    private static float[] K1;  //k
    private static float[] D1;  //D
    /**
     * Static output rows and default parameters for each indicator; setmaPeriod overwrites the
     * parameter arrays for every instance.
     */
    private static float[][] MACDpfOutDataTmp = new float[3][];
    private static int[] MACDparatmp = new int[]{12, 26, 9};
    private static float[][] KDJpfOutDataTmp = new float[3][];
    private static float[][] KDpfOutDataTmp = new float[2][];
    private static int[] KDJparatmp = new int[]{9, 3, 3};
    private static int[] KDparatmp = new int[]{9, 3};
    private static float[][] RSIpfOutDataTmp = new float[3][];
    private static int[] RSIparatmp = new int[]{6, 12, 24};
    private static float[][] WRpfOutDataTmp = new float[2][];
    private static int[] WRparatmp = new int[]{10, 6};
    private static float[][] BOLLpfOutDataTmp = new float[3][];
    private static int[] BOLLparatmp = new int[]{20, 2};
    private static float[][] BBIpfOutDataTmp = new float[4][];
    private static int[] BBIparatmp = new int[]{3, 6, 12, 24};

    /**
     * Exponential moving average in place with weight 2/(para+1), seeded with buffer[0]. Example:
     * para 3 gives weight 0.5, so [2,4] becomes [2,3].
     */
    void QLMEMA(float[] __buffer, int __n, int __para) {
        float[] buffer = __buffer;
        if (__n <= 0 || __para < 1)
            return;

        float __k = 2.0f / (__para + 1.0f);
        short __i;
        for (__i = 1; __i < __n; __i++) {
            buffer[__i] = __k * buffer[__i] + (1 - __k) * buffer[__i - 1];
        }
    }

    /**
     * EMA seeded with the mean of the first Para valid values: leading NaNs are skipped, those
     * Para values become NaN except the last, which takes the mean, and later values are smoothed
     * with weight 2/(Para+1). Example: [3,6,9,12] with Para 3 gives [NaN,NaN,6,9]. The array must
     * hold Para values after the NaNs; the local K hides the static field.
     */
    void Expmema(float[] AryBase, int N, short Para) {
        if (N <= 0 || Para < 1)
            return;
        float K = 2.0f / (Para + 1.0f);
        int i = 0;
        while (Float.isNaN(AryBase[i])) {
            i++;
        }
        float tmp = (float) 0.0;
        for (int idx = 0; idx < Para; idx++) {
            tmp += AryBase[i];
            AryBase[i] = Float.NaN;
            i++;
        }
        AryBase[i - 1] = (float) (tmp / Para);
        while (i < N) {
            AryBase[i] = (float) (AryBase[i] * K + AryBase[i - 1] * (1 - K));
            i++;
        }
    }

    /**
     * Same smoothing as QLMEMA: seeded with the first value, weight 2/(para+1).
     */
    void EXPMA(float[] ArBase, int n, short para) {
        if (para < 1)
            return;
        float k = 2.0f / (para + 1.0f);
        for (short i = 1; i < n; i++) {
            ArBase[i] = (float) (ArBase[i] * k + ArBase[i - 1] * (1 - k));
        }
    }

    /**
     * Writes 2 * (a - b) per index; kLineCalc stores this doubled difference as the MACD bar.
     */
    void SUBMACD(float[] AryBase1, float[] AryBase2, int N, float[] AryBaseOut) {
        short i;
        for (i = 0; i < N; i++) {
            AryBaseOut[i] = (AryBase1[i] - AryBase2[i]) * 2;
        }
    }

    /**
     * Element-wise difference into ArOut; kLineCalc uses it for DIF.
     */
    void SUB(float[] ArBase1, float[] ArBase2, int __n, float[] ArOut) {
        short i;
        for (i = 0; i < __n; i++) {
            ArOut[i] = (float) (ArBase1[i] - ArBase2[i]);
        }
    }

    /**
     * 返回资料数指定围内之最大值与最下值
     *
     * @param indatap    本图形资料集
     * @param nIdx       目前之index
     * @param m_iDayNum  几日之计算
     * @param theLow     传回该函数之lowest值
     * @param theHigh    传回该函数之Highest值
     */
    void LOW_HIGH(List<HqSimKLine> indatap, int nIdx, int m_iDayNum, float[] theLow, float[] theHigh) {
        // Scans bars from max(0, nIdx - m_iDayNum + 1) to nIdx, so early bars use a shorter
        // window: nIdx 3 with 9 days scans bars 0..3. The results come back in element 0 of each
        // array, and a null or empty list leaves them unchanged.
        short i_idx;
        if (indatap == null || indatap.size() == 0) return;
        theHigh[0] = -10000000;
        theLow[0] = 100000000;
        for (i_idx = (short) (Math.max((0), nIdx - m_iDayNum + 1)); i_idx <= nIdx; i_idx++) {
            if (indatap.get(i_idx).getMax() > theHigh[0]) {
                theHigh[0] = indatap.get(i_idx).getMax();
            }
            if (indatap.get(i_idx).getMin() < theLow[0]) {
                theLow[0] = indatap.get(i_idx).getMin();
            }
        }
    }

    /**
     * Smoothing with weight m/para, where __n is the last index to process, not a count. The first
     * non-NaN value is kept as the seed and smoothing starts at the next index. Example: m 1 and
     * para 6 give weight 1/6, so after a seed of 6 a value of 12 becomes 7.
     */
    void MEMA(float[] __buffer, short __n, int __para, short m) {
        float[] buffer = __buffer;
        short n = (short) (__n - 0);
        int __i = (int) 0;
        if (__para < 1) return;
        float __k = (float) m / (float) __para;
        //跳过开头的无效值
        for (__i = 0; __i <= n && Float.isNaN(buffer[__i]); __i++) {
        }
        __i++;
        for (; __i <= n; __i++) {
            buffer[__i] = (float) (__k * buffer[__i] + (1 - __k) * buffer[__i - 1]);
        }
    }


    /**
     * For each index, counts positive values among the last Para entries of a copy of the input,
     * divides by Para even for the short leading windows, and scales by temp. Example: Para 3,
     * [1,-1,2,3] and temp 1 give 2/3 at index 3.
     */
    void COUNT(float[] AryBase, short N, short Para, float temp) {
        if (N <= 0 || Para < 1)
            return;
        float[] Ary1 = new float[AryBase.length];
        System.arraycopy(AryBase, 0, Ary1, 0, AryBase.length);
        for (int i = 0; i < AryBase.length; i++) {
            double tmp = 0;
            int s = (i - Para + 1 >= 0) ? (i - Para + 1) : 0;
            if (s < 0) {
                s = 0;
            }
            for (int j = s; j <= i; j++) {
                if (Ary1[j] > 0)
                    tmp++;
            }
            AryBase[i] = ((float) (tmp / Para)) * temp;
        }
    }

    /**
     * Rolling sum of the last Para entries, read from a copy so that earlier results do not feed
     * later ones; the short leading windows sum what exists. Example: [1,2,3,4] with Para 2 gives
     * [1,3,5,7].
     */
    void SUM(float[] AryBase, short N, short Para) {
        if (N <= 0 || Para < 1)
            return;
        float[] Ary1 = new float[AryBase.length];
        System.arraycopy(AryBase, 0, Ary1, 0, AryBase.length);
        for (int i = 0; i < AryBase.length; i++) {
            float tmp = 0;
            int s = (i - Para + 1 < 0) ? 0 : i - Para + 1;
            for (int j = s; j <= i; j++) {
                tmp += Ary1[j];
            }
            AryBase[i] = tmp;
        }
    }

}
