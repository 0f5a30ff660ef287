/*
 * Works as a diagnostic screen for the quotation service. The integer passed under EXTRA_TYPE
 * picks exactly one Quotation call, which is issued once from onCreate with fixed product codes
 * and parameters. In every case except 13, the handler turns the returned object into JSON with
 * the shared GsonUtil.gson instance and hands it to setText for the tv_result view, or hands over
 * the failure message instead. Nothing is retried or refreshed, so seeing another call means
 * starting the page again with a different type.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;

import com.lorlelin.metaltrading.R;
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
import com.lorlelin.metaltrading.quotation.Quotation;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @description:行情接口测试页
 */
@ContentView(R.layout.activity_quotation_detail)
public class QuotationDetailActivity extends BaseActivity {

    /**
     * Intent extra key holding the call selector read in initData; when the extra is missing,
     * getIntExtra falls back to 0, which runs the quote-cache call.
     */
    public static final String EXTRA_TYPE = "extra_type";
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    /**
     * Selector copied from the intent; in this class it is only read by the switch in initData.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("行情接口返回值");
        mToolbar.setLeftAsBack(this);
    }

    private void initData() {
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // Values 0 to 10, 12 and 13 each map to one request. 11 and any other value fall through
        // to default, which sends nothing and never writes to tv_result.
        switch (mType) {
            case 0:
                initQuoteCache();
                break;
            case 1:
                getStockData();
                break;
            case 2:
                listFavoProds();
                break;
            case 3:
                addFavoProd();
                break;
            case 4:
                delFavoProd();
                break;
            case 5:
                listWarn();
                break;
            case 6:
                addOrUpdateWarn();
                break;
            case 7:
                delWarn();
                break;
            case 8:
                upFavod();
                break;
            case 9:
                getMinData();
                break;
            case 10:
                getTestInfo();
                break;
            case 12:
                getQuotationTime();
                break;
            case 13:
                getNewMinData();
                break;
            default:
                break;
        }
    }

    /**
     * 品种报价缓存
     */
    private void initQuoteCache() {
        // The empty first argument is forwarded unchanged. On success the whole list is
        // serialised, so an empty result appears as [] rather than as a failure.
        Quotation.getInstance().initQuoteCache("", new Callback<List<QuoteData>>() {

            @Override
            public void onSuccess(List<QuoteData> data) {
                String json = GsonUtil.gson.toJson(data);
                // Both branches write to the same tv_result view, so the page shows either the
                // JSON or the message, never both.
                setText(R.id.tv_result, json);
            }

            @Override
            public void onFailure(String msg) {
                setText(R.id.tv_result, msg);
            }
        });
    }

    /**
     * 获取K线数据
     */
    private void getStockData() {
        // Fixed request for product AGTJD with period "MONTH"; the two integers are passed
        // unchanged to Quotation.
        Quotation.getInstance().getStockData("AGTJD", "MONTH", 1, 10, new Callback<KLineResp>() {

            @Override
            public void onSuccess(KLineResp data) {
                String json = GsonUtil.gson.toJson(data);
                setText(R.id.tv_result, json);
            }

            @Override
            public void onFailure(String msg) {
                setText(R.id.tv_result, msg);

            }
        });
    }

    /**
     * 获取自选产品列表
     */
    private void listFavoProds() {
        Quotation.getInstance().listFavoProds(new Callback<List<FavoProdsResp>>() {

            @Override
            public void onSuccess(List<FavoProdsResp> data) {
                String json = GsonUtil.gson.toJson(data);
                setText(R.id.tv_result, json);
            }

            @Override
            public void onFailure(String msg) {
                setText(R.id.tv_result, msg);
            }
        });
    }

    /**
     * 添加自选商品
     */
    private void addFavoProd() {
        // Uses the same product code as delFavoProd, addOrUpdateWarn and delWarn, so types 3, 4, 6
        // and 7 all target one product.
        Quotation.getInstance().addFavoProd("123456789013", new Callback<CommonResult<String>>() {

            @Override
            public void onSuccess(CommonResult<String> data) {
                String json = GsonUtil.gson.toJson(data);
                setText(R.id.tv_result, json);
            }

            @Override
            public void onFailure(String msg) {
                setText(R.id.tv_result, msg);

            }
        });
    }

    /**
     * 删除自选商品
     */
    private void delFavoProd() {
        Quotation.getInstance().delFavoProds("123456789013", new Callback<CommonResult<String>>() {

            @Override
            public void onSuccess(CommonResult<String> data) {
                String json = GsonUtil.gson.toJson(data);
                setText(R.id.tv_result, json);
            }

            @Override
            public void onFailure(String msg) {
                setText(R.id.tv_result, msg);

            }
        });
    }

    /**
     * 获取预警列表
     */
    private void listWarn() {
        Quotation.getInstance().listWarn(new Callback<List<Warn>>() {

            @Override
            public void onSuccess(List<Warn> data) {
                String json = GsonUtil.gson.toJson(data);
                setText(R.id.tv_result, json);
            }

            @Override
            public void onFailure(String msg) {
                setText(R.id.tv_result, msg);
            }
        });
    }

    /**
     * 新增或修改预警
     */
    private void addOrUpdateWarn() {
        // Every argument is a fixed value forwarded unchanged. The reply is a CommonResult<String>
        // rendered whole, status fields included.
        Quotation.getInstance().addOrUpdateWarn("123456789013", "100", "1", 0.5f, 0.5f, 1, 1, new Callback<CommonResult<String>>() {

            @Override
            public void onSuccess(CommonResult<String> data) {
                String json = GsonUtil.gson.toJson(data);
                setText(R.id.tv_result, json);
            }

            @Override
            public void onFailure(String msg) {
                setText(R.id.tv_result, msg);
            }
        });
    }

    /**
     * 删除预警
     */
    private void delWarn() {
        Quotation.getInstance().delWarn("123456789013", new Callback<CommonResult<String>>() {

            @Override
            public void onSuccess(CommonResult<String> data) {
                String json = GsonUtil.gson.toJson(data);
                setText(R.id.tv_result, json);
            }

            @Override
            public void onFailure(String msg) {
                setText(R.id.tv_result, msg);
            }
        });
    }

    /**
     * 修改自选单排序
     */
    private void upFavod() {
        // Builds a one-element ordering list for updFavoOrder.
        List<FavoOrderData> params = new ArrayList<>();
        FavoOrderData favoOrderData = new FavoOrderData();
        params.add(favoOrderData);
        // The fields are filled after add, which still works because the list holds a reference to
        // this same object.
        favoOrderData.prodCode = "123456789013";
        favoOrderData.posi = 1;
        Quotation.getInstance().updFavoOrder(params, new Callback<CommonResult<UpdFavoOrderResp>>() {

            @Override
            public void onSuccess(CommonResult<UpdFavoOrderResp> data) {
                String json = GsonUtil.gson.toJson(data);
                setText(R.id.tv_result, json);
            }

            @Override
            public void onFailure(String msg) {
                setText(R.id.tv_result, msg);
            }
        });
    }

    /**
     * 获取分时K线数据接口
     */
    private void getMinData() {
        // The device's current time is taken when the method runs and sent with AU9995, so the
        // reply depends on when the page is opened.
        Date date = new Date();
        Quotation.getInstance().getMinData(date, "AU9995", new Callback<CommonResult<List<MinData>>>() {
            @Override
            public void onSuccess(CommonResult<List<MinData>> data) {
                String json = GsonUtil.gson.toJson(data);
                setText(R.id.tv_result, json);
            }

            @Override
            public void onFailure(String msg) {
                setText(R.id.tv_result, msg);
            }
        });
    }

    /**
     * 测试代码
     */
    private void getTestInfo() {
        // Same call shape as getStockData, but through getKLineInfo with product AU9995, period
        // "DAY" and a plain list result instead of a KLineResp.
        Quotation.getInstance().getKLineInfo("AU9995", "DAY", 1, 10, new Callback<List<KLineInfo>>() {
            @Override
            public void onSuccess(List<KLineInfo> data) {
                String json = GsonUtil.gson.toJson(data);
                setText(R.id.tv_result, json);
            }

            @Override
            public void onFailure(String msg) {
                setText(R.id.tv_result, msg);
            }
        });
    }

    /**
     * 获取行情显示安排
     */
    private void getQuotationTime() {
        // The reply list is rendered whole; an empty one shows as [].
        Quotation.getInstance().getQuotationTime("AU9995", new Callback<List<QuotationTimeInfo>>() {
            @Override
            public void onSuccess(List<QuotationTimeInfo> data) {
                String json = GsonUtil.gson.toJson(data);
                setText(R.id.tv_result, json);
            }

            @Override
            public void onFailure(String msg) {
                setText(R.id.tv_result, msg);
            }
        });
    }

    /**
     * 获取分时K线数据接口
     */
    private void getNewMinData() {
        Date date = new Date();
        // Unlike every other case, the success handler only reads getQuotations and discards it,
        // and onFailure is empty, so type 13 never changes the screen.
        Quotation.getInstance().getNewMinData(date, "XAU", new Callback<NewMinData>() {
            @Override
            public void onSuccess(NewMinData data) {
                data.getQuotations();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
