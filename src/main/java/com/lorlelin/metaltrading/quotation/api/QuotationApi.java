package com.lorlelin.metaltrading.quotation.api;

import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.FavoOrderData;
import com.lorlelin.metaltrading.entity.FavoProdsResp;
import com.lorlelin.metaltrading.entity.KLineInfo;
import com.lorlelin.metaltrading.entity.KLineResp;
import com.lorlelin.metaltrading.entity.MinData;
import com.lorlelin.metaltrading.entity.NewMinData;
import com.lorlelin.metaltrading.entity.QuotationTimeInfo;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.entity.UpdFavoOrderResp;
import com.lorlelin.metaltrading.entity.Warn;
import com.lorlelin.metaltrading.quotation.Callback;

import java.util.Date;
import java.util.List;

/**
 * Every method returns void and hands its result to the supplied Callback, so callers get no data
 * from the call itself. Both minute-data methods take the date before the product code, whatever
 * order their javadoc lists. delFavoProds accepts several comma-separated codes, while addFavoProd
 * takes one.
 */
public interface QuotationApi {

    /**
     * 更新分时卖出价格
     *
     * @param prodCode
     * @param productDate
     * @param callback
     */
    void getMinData(final Date productDate, final String prodCode, Callback<CommonResult<List<MinData>>> callback);

    /**
     * 新版更新分时卖出价格
     *
     * @param productDate
     * @param prodCode
     * @param callback
     */
    void getNewMinData(final Date productDate, final String prodCode, Callback<NewMinData> callback);

    /**
     * 获取商品交易时间
     *
     * @param prodCode
     * @param callback
     */
    void getQuotationTime(String prodCode, Callback<List<QuotationTimeInfo>> callback);

    /**
     * 查询自选商品
     *
     * @param callback
     */
    void listFavoProds(Callback<List<FavoProdsResp>> callback);

    /**
     * 添加自选商品
     *
     * @param prodCode 商品编号
     * @param callback
     */
    void addFavoProd(String prodCode, Callback<CommonResult<String>> callback);

    /**
     * 删除自选商品
     *
     * @param prodCode 商品编号，多个商品以逗号分隔
     * @param callback
     */
    void delFavoProds(String prodCode, Callback<CommonResult<String>> callback);

    /**
     * 更新自选商品排序
     *
     * @param favoOrderData
     * @param callback
     */
    void updFavoOrder(final List<FavoOrderData> favoOrderData, final Callback<CommonResult<UpdFavoOrderResp>> callback);

    /**
     * 查询报价牌价
     *
     * @param market
     * @param callback
     */
    void initQuoteCache(String market, Callback<List<QuoteData>> callback);

    /**
     * 获取预警列表
     *
     * @param callback
     */
    void listWarn(Callback<List<Warn>> callback);

    /**
     * 添加或修改预警
     *
     * @param alarmId     预警记录id
     * @param prodCode    商品编号
     * @param remark      备注
     * @param upperAlarm  上限预警价
     * @param lowerAlarm  下限预警价
     * @param usePriupper 是否使用上限预警, 0-不使用， 1-使用
     * @param prilower    是否使用下限预警， 0-不使用，1-使用
     * @param callback
     */
    void addOrUpdateWarn(String alarmId, String prodCode, String remark, float upperAlarm, float lowerAlarm, int usePriupper, int prilower, Callback<CommonResult<String>> callback);

    /**
     * 删除预警
     *
     * @param alarmIds 预警记录id
     * @param callback
     */
    void delWarn(String alarmIds, Callback<CommonResult<String>> callback);


    /**
     * K线数据
     * @param prodCode
     * @param period
     * @param sIndex
     * @param eIndex
     * @param callback
     */
    void getStockData(String prodCode, String period, int sIndex, int eIndex, Callback<KLineResp> callback);


    /**
     * Takes the same arguments as getStockData, but the callback receives a plain list of
     * KLineInfo rather than a KLineResp.
     */
    void getKLineInfo(String prodCode, String period, int sIndex, int eIndex, Callback<List<KLineInfo>> callback);
}
