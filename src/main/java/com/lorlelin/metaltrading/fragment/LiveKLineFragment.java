/*
 * Charts one product, named by the "code" argument, as either a minute chart (HqFstView) or a
 * K-line chart (HqZstView). Only one is visible at a time, and clicking one hides it, shows the
 * other and refetches that chart's data. HqZstUtil keeps the K-line paging state: start, count,
 * isRefresh and isMoreKline. getKline uses this state to either replace or append to the
 * accumulated items before recalculating and redrawing. The minute chart is drawn only once
 * trading-time ranges are loaded, which is why getQuotationTime calls getMin again when it
 * succeeds. Yesterday's close for the minute chart comes from the local database.
 */
package com.lorlelin.metaltrading.fragment;

import android.view.View;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.KLineInfo;
import com.lorlelin.metaltrading.entity.MinData;
import com.lorlelin.metaltrading.entity.QuotationDetail;
import com.lorlelin.metaltrading.entity.QuotationTimeInfo;
import com.lorlelin.metaltrading.quotation.Callback;
import com.lorlelin.metaltrading.quotation.Quotation;
import com.lorlelin.metaltrading.quotation.application.HqMyApplication;
import com.lorlelin.metaltrading.quotation.bean.HqItemData;
import com.lorlelin.metaltrading.quotation.bean.HqSimHqInfo;
import com.lorlelin.metaltrading.quotation.bean.HqSimKLine;
import com.lorlelin.metaltrading.quotation.bean.HqSimMinute;
import com.lorlelin.metaltrading.quotation.bean.HqTimesEntity;
import com.lorlelin.metaltrading.quotation.mangager.HqOperateParse;
import com.lorlelin.metaltrading.quotation.times.HqFstView;
import com.lorlelin.metaltrading.quotation.times.HqZstUtil;
import com.lorlelin.metaltrading.quotation.times.HqZstView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_live_kline)
public class LiveKLineFragment extends BaseFragment {

    @ViewInject(R.id.zsfstview)
    private HqFstView zsfstview;
    @ViewInject(R.id.hqzstview)
    private HqZstView hqzstview;

    /**
     * This is read from the fragment arguments, which must be present; if the code is null, every
     * fetch is skipped.
     */
    private String code;
    private HqZstUtil hqZstUtil;

    /**
     * Holds the K-line items accumulated across pages. It is cleared only when a response arrives
     * while isRefresh is true.
     */
    private List<HqItemData> datas = new ArrayList<>();
    /**
     * These are the calculated candles last drawn; the move and zoom handlers work on this list.
     */
    private List<HqSimKLine> simKLines = new ArrayList<>();
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    HqSimMinute hqSimMinute = null;
    /**
     * Minute stamps are parsed with mformat and re-printed with msimpleDateFormat; a stamp that
     * fails to parse is stored as an empty time.
     */
    SimpleDateFormat mformat = new SimpleDateFormat("HHss");
    SimpleDateFormat msimpleDateFormat = new SimpleDateFormat("HH:ss");
    /**
     * Prices passed to the minute chart use two decimals; for example, 1234.5 is shown as 1234.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private List<QuotationTimeInfo> quotationTimeInfos;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
    }

    private void initView() {
        code = getArguments().getString("code");
        hqZstUtil = new HqZstUtil(hqzstview, HqMyApplication.kLinePeriod);
        // The K-line chart starts on the MIN01 period.
        hqZstUtil.period = "MIN01";
        // Fetches use whatever start and isRefresh the util holds at that moment, so a request
        // after earlier pages appends at the current start.
        hqZstUtil.setHqKineListener(params -> {
            if (code != null) {
                getKline(code, hqZstUtil.period, hqZstUtil.start, hqZstUtil.count);
            }
        });
        hqzstview.setUIKlineMoveListener(params -> {
            int state = (int) params[0];
            int index = (int) params[1];
            hqZstUtil.zstViewMove(state, index, simKLines);
        });
        hqzstview.setItemMoveListener(params -> {
            int istag = (int) params[0];
            if (istag == 2) {
                HqSimHqInfo Data = (HqSimHqInfo) params[1];
            }
        });
        hqzstview.setViewZoomListener(params -> {
            // Zooming clears isRefresh, so any fetch after it appends to the accumulated items
            // instead of replacing them.
            hqZstUtil.isRefresh = false;
            int state = (int) params[0];
            int index = (int) params[1];
            hqZstUtil.setViewZoom(state, index, simKLines);
        });
        zsfstview.setOnViewClickListener(() -> {
            hqzstview.setVisibility(View.VISIBLE);
            zsfstview.setVisibility(View.GONE);
            if (code != null) {
                // Switching to the K-line chart resets to the first page and sets isRefresh, so
                // the accumulated items are rebuilt from scratch.
                hqZstUtil.start = 0;
                hqZstUtil.isRefresh = true;
                getKline(code, hqZstUtil.period, hqZstUtil.start, hqZstUtil.count);
            }
        });
        hqzstview.setOnViewClickListener(() -> {
            hqzstview.setVisibility(View.GONE);
            zsfstview.setVisibility(View.VISIBLE);
            if (code != null) {
                getMin(code);
            }
        }, false);

        // The initial requests run concurrently. The first getMin draws nothing unless the time
        // ranges are already loaded, and the getMin started by getQuotationTime covers that case.
        if (code != null) {
            getQuotationTime(code);
            getMin(code);
            hqZstUtil.start = 0;
            hqZstUtil.isRefresh = true;
            getKline(code, hqZstUtil.period, hqZstUtil.start, hqZstUtil.count);
        }

    }

    /**
     * 获取时间区间
     */
    private void getQuotationTime(String code) {
        Quotation.getInstance().getQuotationTime(code, new Callback<List<QuotationTimeInfo>>() {

            @Override
            public void onSuccess(List<QuotationTimeInfo> data) {
                quotationTimeInfos = data;
                // Minutes are fetched again now that the time ranges exist, since getMin draws
                // only when they are present.
                getMin(code);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }


    private void getKline(String prodCode, String dateType, int intitem, int inputnum) {
        Quotation.getInstance().getKLineInfo(prodCode, dateType, intitem, inputnum, new Callback<List<KLineInfo>>() {
            @Override
            public void onSuccess(List<KLineInfo> data) {

                List<HqItemData> hqItemDatas = HqOperateParse.getOperateParse().getHqItemDatas(data);
                // The parsed page is reversed before it is appended to the accumulated list.
                Collections.reverse(hqItemDatas);
                if (hqZstUtil.isRefresh) {
                    datas.clear();
                }

                // A short page ends paging and keeps start unchanged, while a full page advances
                // start. For example, with count 50 and start 0, a 50-item page moves start to 50,
                // and a 30-item page sets isMoreKline false.
                if (hqItemDatas.size() < hqZstUtil.count) {
                    hqZstUtil.isMoreKline = false;

                } else {
                    hqZstUtil.isMoreKline = true;
                    if (hqItemDatas != null && hqItemDatas.size() > 0) {
                        hqZstUtil.start = hqZstUtil.start + hqZstUtil.count;
                    }
                }

                datas.addAll(hqItemDatas);
                hqZstUtil.setHqItemDatas(datas, true);
                // Indicators are recalculated over all accumulated items, not just the new page,
                // and then redrawn.
                simKLines = hqZstUtil.kLineCalc(hqZstUtil.zbType);
                hqZstUtil.zstOnDraw(simKLines);

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private void getMin(String prodCode) {
        Quotation.getInstance().getMinData(null, prodCode, new Callback<CommonResult<List<MinData>>>() {

            @Override
            public void onSuccess(CommonResult<List<MinData>> data) {
                // If the response or its data is null, nothing changes and the previous chart
                // stays.
                if (data != null && data.data != null) {

                    hqSimMinute = new HqSimMinute();
                    List<HqTimesEntity> timesEntities = new ArrayList<>();

                    // Each minute row is converted separately; an average price, price or volume
                    // that cannot be parsed becomes 0 instead of dropping the row.
                    for (int i = 0; i < data.data.size(); i++) {
                        MinData minData = data.data.get(i);
                        HqTimesEntity hqTimesEntity = new HqTimesEntity();

                        try {
                            hqTimesEntity.setAvgPrice(Double.valueOf(minData.getAvgPrice()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            hqTimesEntity.setAvgPrice(0);
                        }
                        try {
                            hqTimesEntity.setNowPrice(Double.valueOf(minData.getMinPrice()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            hqTimesEntity.setNowPrice(0);
                        }
                        try {
                            hqTimesEntity.setVolume(Integer.valueOf(minData.getMinVol()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            hqTimesEntity.setVolume(0);
                        }
                        try {
                            hqTimesEntity.setTime(msimpleDateFormat.format(mformat.parse(minData.getdMin() + "")));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            hqTimesEntity.setTime("");
                        }

                        timesEntities.add(hqTimesEntity);
                    }
                    hqSimMinute.setTimesEntities(timesEntities);

                    if (quotationTimeInfos != null && quotationTimeInfos.size() > 0) {
                        // The total number of slots is taken from the index of the last time
                        // range, while itemnum counts the minutes received so far.
                        int totalnum = Integer.valueOf(quotationTimeInfos.get(quotationTimeInfos.size() - 1).index);
                        hqSimMinute.setTotalnum(totalnum);
                        hqSimMinute.setItemnum(timesEntities.size());

                        try {
                            // Yesterday's price from the stored quotation for this code becomes
                            // the close; a lookup error sets the close to 0, and a missing row
                            // leaves it unset.
                            QuotationDetail quotationDetail = m.mDb.findById(null, prodCode);
                            if (quotationDetail != null) {
                                hqSimMinute.setClose(Float.valueOf(quotationDetail.yesp));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            hqSimMinute.setClose(0);
                        }


                        // The minute chart is redrawn only on this path, after time ranges have
                        // loaded.
                        zsfstview.setTimesList(hqSimMinute, quotationTimeInfos, decimalFormat);

                    }

                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

}
