/*
 * Lets the user place spot buy and sell orders and shows the account's spot holdings and available
 * funds. initData builds the confirm dialog, wires listeners, sets the default product and order
 * type on the inherited mPlaceOrderReq, then loads funds, holdings and quotation data. A buy or
 * sell tap sets the direction, validates the price and amount fields, copies them into
 * mPlaceOrderReq and opens the confirm dialog. Confirming calls placeOrder, which sends a signed
 * request and, on success, clears the amount and reloads holdings and funds. Tapping a held row
 * selects that product and enables selling only when its usable amount isn't "0".
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.PopChoiceAdapter;
import com.lorlelin.metaltrading.adapter.TranSpotAdapter;
import com.lorlelin.metaltrading.dialog.OrderConfirmDlgFragment;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.BuyTypeChoice;
import com.lorlelin.metaltrading.entity.ChoiceData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.Fund;
import com.lorlelin.metaltrading.entity.PlaceOrderChoice;
import com.lorlelin.metaltrading.entity.PlaceOrderInfo;
import com.lorlelin.metaltrading.entity.SpotInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.ParamsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.fragment_tran_spot)
public class TranSpotFragment extends BaseTranPlaceOrderFragment {
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.iv_buy_drop)
    private ImageView mIvBuyDrop;

    @ViewInject(R.id.lst_order)
    private RecyclerView mLstOrder;
    @ViewInject(R.id.btn_sell)
    private Button mBtnSell;
    @ViewInject(R.id.iv_prod_drop)
    private ImageView mIvProdDrop;
    @ViewInject(R.id.et_amount)
    private EditText mEtAmount;
    @ViewInject(R.id.et_price)
    private EditText mEtPrice;
    private SpotInfo mSelectedSpotInfo;
    @ViewInject(R.id.tv_kyzj)
    private TextView mTvkyzj;

    private TranSpotAdapter mSpotAdapter;

    private OrderConfirmDlgFragment mConfirmDlg;

    private PopChoiceAdapter mProdChoiceAdapter;
    private PopChoiceAdapter mBuyTypeChoiceAdapter;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initData();
    }

    private void initView() {
        LinearLayoutManager spotLayoutManager = new LinearLayoutManager(m.mContext);
        mLstOrder.setLayoutManager(spotLayoutManager);
        mSpotAdapter = new TranSpotAdapter(null);
        mLstOrder.setAdapter(mSpotAdapter);
    }

    protected void initData() {
        // The dialog is created before initEvent runs, because initEvent registers placeOrder as
        // the dialog's listener.
        mConfirmDlg = new OrderConfirmDlgFragment();
        initEvent();
        // initChoices runs before any request so that mPlaceOrderReq already has a product code
        // and entry type when the user first taps buy or sell.
        initChoices();

        getFund();
        getSpotList();
        getQuotationData(true);
    }

    private void initEvent() {
        mConfirmDlg.setListener(this::placeOrder);
        mSpotAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Selecting a holding passes its usable amount to onProdChange. Selling is allowed
            // only when that amount, trimmed as text, isn't exactly "0", so "0.0" would still
            // enable the button.
            mSelectedSpotInfo = mSpotAdapter.getItem(position);
            onProdChange(mSelectedSpotInfo.prodName, mSelectedSpotInfo.prodCode, mSelectedSpotInfo.amtUse);
            if(!mSelectedSpotInfo.amtUse.toString().trim().equals("0")){
                    mBtnSell.setEnabled(true);
            }
            else {
                mBtnSell.setEnabled(false);
            }
        });
        // Pull-to-refresh reloads only the holdings list. Each getSpotList callback stops the
        // spinner.
        mSwipeLayout.setOnRefreshListener(this::getSpotList);
    }

    @Event({R.id.btn_buy, R.id.btn_sell, R.id.ll_prod, R.id.ll_buy})
    private void onEventClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                // bs is 1 for a buy and 0 for a sell, matching the confirm titles. It is set
                // before validate, so a failed validation still leaves the new direction in
                // mPlaceOrderReq.
                mPlaceOrderReq.bs = 1;
                if (validate()) {
                    mConfirmDlg.setTitle("买入确认");
                    preparePlaceOrder();
                }
                break;
            case R.id.btn_sell:
                mPlaceOrderReq.bs = 0;
                if (validate()) {
                    mConfirmDlg.setTitle("卖出确认");
                    preparePlaceOrder();
                }
                break;
            case R.id.ll_prod:
                showChoice(mIvProdDrop, mProdChoiceAdapter);
                break;
            case R.id.ll_buy:
                break;
        }
    }

    @Override
    protected void initPlaceDealReq() {
        super.initPlaceDealReq();
        // Every order from this screen carries offset 9, which overrides whatever the base setup
        // assigns.
        mPlaceOrderReq.offset = 9;
    }

    private void initChoices() {
        // The null checks make a repeated initData keep the existing adapters and the current
        // product, rather than resetting to the first entry.
        if (mProdChoiceAdapter == null) {
            List<ChoiceData> spotChoices = new ArrayList<>();
            spotChoices.add(new ChoiceData("黄金9999", new PlaceOrderChoice("黄金9999", "Au99.99")));
            spotChoices.add(new ChoiceData("黄金9995", new PlaceOrderChoice("黄金9995", "Au99.95")));
            spotChoices.add(new ChoiceData("黄金100g", new PlaceOrderChoice("黄金100g", "Au100g")));
            mProdChoiceAdapter = new PopChoiceAdapter(spotChoices);
            mProdChoiceAdapter.setCurrentChoiceData(spotChoices.get(0));
            // The default request product is the first choice, Au99.99, matching the row marked as
            // current.
            mPlaceOrderReq.prodCode = ((PlaceOrderChoice) spotChoices.get(0).data).prodCode;
            mPlaceOrderReq.prodName = ((PlaceOrderChoice) spotChoices.get(0).data).prodName;

            mProdChoiceAdapter.setOnItemClickListener((adapter, view, position) -> {
                ChoiceData item = mProdChoiceAdapter.getItem(position);
                mProdChoiceAdapter.setCurrentChoiceData(item);
                PlaceOrderChoice placeOrderChoice = (PlaceOrderChoice) item.data;
                // Picking a product from the popup passes null as the usable amount, since the
                // popup lists product codes, not holdings.
                onProdChange(placeOrderChoice.prodName, placeOrderChoice.prodCode, null);
                mEtAmount.setText("0");
                // Because the amount was just set to "0", this expression evaluates to false and
                // selling stays off until a held row is tapped.
                mBtnSell.setEnabled(mSelectedSpotInfo != null&& !mEtAmount.getText().toString().equals("0"));
                if (mPopupWindow != null) mPopupWindow.dismiss();
            });
        }
        if (mBuyTypeChoiceAdapter == null) {
            List<ChoiceData> buyTypeChoices = new ArrayList<>();
            buyTypeChoices.add(new ChoiceData("限价交易", new BuyTypeChoice(1, "限价交易")));
            mBuyTypeChoiceAdapter = new PopChoiceAdapter(buyTypeChoices);
            mBuyTypeChoiceAdapter.setCurrentChoiceData(buyTypeChoices.get(0));
            // Only the limit-order choice exists, so entrType starts at 1 and preparePlaceOrder
            // takes the price from the price field.
            mPlaceOrderReq.entrType = ((BuyTypeChoice) buyTypeChoices.get(0).data).entrType;
        }
    }

    private void getSpotList() {
        String acctid = BaseData.getTranAcctid();
        Call<CommonResult<List<SpotInfo>>> call = m.mTransactionService.getTranSpot("2",
                acctid);
        call.enqueue(new CommonResultCallback<List<SpotInfo>>() {

            @Override
            public void onSuccessResponse(Call<CommonResult<List<SpotInfo>>> call,
                                             CommonResult<List<SpotInfo>> result, List<SpotInfo> spots) {
                super.onSuccessResponse(call, result, spots);
                // The spinner is stopped in all three outcomes because this method is also the
                // refresh listener.
                mSwipeLayout.setRefreshing(false);
                mSpotAdapter.setNewData(spots);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<SpotInfo>>> response, String errorMsg) {
                super.onFailResponse(response, errorMsg);
                mSwipeLayout.setRefreshing(false);
                m.showToast(errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<SpotInfo>>> call, Throwable t) {
                super.onFailure(call, t);
                mSwipeLayout.setRefreshing(false);
                m.showToast(t.getMessage());
            }
        });

    }

    /**
     * Only checks that the fields are present and nonzero, not that they are numeric. For example,
     * an amount of " 0 " is rejected after trimming, but "00" or "abc" passes.
     */
    private boolean validate() {
        String price = mEtPrice.getText().toString();
        if (TextUtils.isEmpty(price)) {
            m.showToast("请输入成交价");
            return false;
        }

        String amount = mEtAmount.getText().toString();
        if (TextUtils.isEmpty(amount)||amount.trim().equals("0")) {
            m.showToast("请输入手数");
            return false;
        }
        return true;
    }

    private void preparePlaceOrder() {
        mPlaceOrderReq.amount = mEtAmount.getText().toString();
        // For entrType 1 the price is the typed price. For any other type, a buy takes
        // mQuotation.s1 and a sell takes mQuotation.b1.
        if (mPlaceOrderReq.entrType == 1) {
            mPlaceOrderReq.price = mEtPrice.getText().toString();
        } else {
            if (mPlaceOrderReq.bs == 1) {
                mPlaceOrderReq.price = mQuotation.s1;
            } else {
                mPlaceOrderReq.price = mQuotation.b1;
            }
        }
        mConfirmDlg.setProdName(mPlaceOrderReq.prodName);
        mConfirmDlg.setAmount(mPlaceOrderReq.amount);
        mConfirmDlg.setPrice(mPlaceOrderReq.price);
        // The child fragment manager ties the dialog to this fragment. The order is only sent when
        // the dialog's listener calls placeOrder.
        mConfirmDlg.show(getChildFragmentManager(), "confirm_dlg");
    }

    private void placeOrder() {
        String acctid = BaseData.getTranUserInfo().getAcctId();
        // The map is used only to compute sign. Its values must match the arguments passed to
        // tranPlaceOrder below, or the signature will describe a different order than the one
        // sent.
        Map<String, String> map = new HashMap<>();
        map.put("channel", "2");
        map.put("acctId", acctid);
        map.put("prodCode", mPlaceOrderReq.prodCode);
        map.put("offset", String.valueOf(mPlaceOrderReq.offset));
        map.put("bs", String.valueOf(mPlaceOrderReq.bs));
        map.put("price", mPlaceOrderReq.price);
        map.put("amount", mPlaceOrderReq.amount);
        map.put("entrType", String.valueOf(mPlaceOrderReq.entrType));
        String sign = ParamsUtils.getSignString(map);
        Call<CommonResult<PlaceOrderInfo>> call = m.mTransactionService.tranPlaceOrder("2", sign,
                acctid, mPlaceOrderReq.prodCode, mPlaceOrderReq.offset, mPlaceOrderReq.bs,
                mPlaceOrderReq.price, mPlaceOrderReq.amount, mPlaceOrderReq.entrType);
        call.enqueue(new CommonResultCallback<PlaceOrderInfo>() {

            @Override
            public void onSuccessResponse(Call<CommonResult<PlaceOrderInfo>> call,
                                             CommonResult<PlaceOrderInfo> result, PlaceOrderInfo placeOrderInfo) {
                super.onSuccessResponse(call, result, placeOrderInfo);
                // dismissAllowingStateLoss is used because the callback can arrive after the
                // host's state is saved, where a plain dismiss would throw.
                mConfirmDlg.dismissAllowingStateLoss();
                m.showToast("下单成功");
                mEtAmount.setText("");
                // Holdings and funds are reloaded after a fill so the new position and available
                // balance appear without a manual refresh.
                getSpotList();
                getFund();
            }

            @Override
            public void onFailResponse(Response<CommonResult<PlaceOrderInfo>> response, String errorMsg) {
                super.onFailResponse(response, errorMsg);
                mConfirmDlg.dismissAllowingStateLoss();
                m.showToast(errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResult<PlaceOrderInfo>> call, Throwable t) {
                super.onFailure(call, t);
                mConfirmDlg.dismissAllowingStateLoss();
            }
        });
    }

    private void getFund() {
        String acctid = BaseData.getTranAcctid();
        Call<CommonResult<Fund>> call = m.mTransactionService.getTranFund("2", acctid);
        call.enqueue(new CommonResultCallback<Fund>() {

            @Override
            public void onSuccessResponse(Call<CommonResult<Fund>> call, CommonResult<Fund> result, Fund fund) {
                super.onSuccessResponse(call, result, fund);
                setupFund(fund);
            }

            @Override
            public void onFailResponse(Response<CommonResult<Fund>> response, String errorMsg) {
                super.onFailResponse(response, errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResult<Fund>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void setupFund(Fund fund) {
        // Only the available balance is shown here, unlike the summary screen, which shows all the
        // fund fields.
        setText(R.id.tv_kyzj, fund.useBal);
    }
}
