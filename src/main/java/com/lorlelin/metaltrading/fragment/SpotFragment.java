/*
 * Provides a spot trading screen: it lists the account's holdings, shows available funds, and
 * builds an order that the user confirms in a dialog before it is sent. The buy and sell buttons
 * fill mPlaceOrderReq with direction, amount and price, and the confirm dialog's listener then
 * calls placeOrder. initChoices seeds the request with the first product and the single order
 * type. Tapping a holding switches the product and enables selling unless its usable amount is the
 * text "0". A successful order clears the amount and reloads both holdings and funds.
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

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.PopChoiceAdapter;
import com.lorlelin.metaltrading.adapter.SpotAdapter;
import com.lorlelin.metaltrading.dialog.OrderConfirmDlgFragment;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.BuyTypeChoice;
import com.lorlelin.metaltrading.entity.ChoiceData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.Fund;
import com.lorlelin.metaltrading.entity.PlaceOrderChoice;
import com.lorlelin.metaltrading.entity.SpotInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 现货
 */
@ContentView(R.layout.fragment_spot)
public class SpotFragment extends BasePlaceOrderFragment {
    @ViewInject(R.id.iv_prod_drop)
    private ImageView mIvProdDrop;
    @ViewInject(R.id.iv_buy_drop)
    private ImageView mIvBuyDrop;
    @ViewInject(R.id.btn_sell)
    private Button mBtnSell;
    @ViewInject(R.id.lst_order)
    private RecyclerView mLstOrder;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.et_price)
    private EditText mEtPrice;
    @ViewInject(R.id.et_amount)
    private EditText mEtAmount;
    /**
     * The dialog is created in initData before initEvent, because initEvent registers placeOrder
     * as its listener.
     */
    private OrderConfirmDlgFragment mConfirmDlg;
    private SpotAdapter mSpotAdapter;
    private PopChoiceAdapter mProdChoiceAdapter;
    private PopChoiceAdapter mBuyTypeChoiceAdapter;
    /**
     * This stays null until a holding row is tapped; the product popup reads it when deciding
     * whether selling is enabled.
     */
    private SpotInfo mSelectedSpotInfo;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initData();
    }

    private void initView() {
        LinearLayoutManager spotLayoutManager = new LinearLayoutManager(m.mContext);
        mLstOrder.setLayoutManager(spotLayoutManager);
        mSpotAdapter = new SpotAdapter(null);
        mLstOrder.setAdapter(mSpotAdapter);
    }

    protected void initData() {
        // The order of calls matters: the dialog must exist before initEvent, and initChoices
        // fills prodCode, prodName and entrType before any order can be built.
        getFund();
        mConfirmDlg = new OrderConfirmDlgFragment();
        initEvent();
        initChoices();
        getSpotList();
        getQuotationData(true);
    }

    private void initEvent() {
        mConfirmDlg.setListener(this::placeOrder);
        mSpotAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSelectedSpotInfo = mSpotAdapter.getItem(position);
            // A tapped holding passes its own amount with its name and code, whereas a product
            // picked from the popup passes null.
            onProdChange(mSelectedSpotInfo.prodName, mSelectedSpotInfo.prodCode, mSelectedSpotInfo.amount);
            // Only the exact text "0" after trimming counts as nothing usable; any other value,
            // such as "5", enables the sell button.
            if (!mSelectedSpotInfo.amtUse.toString().trim().equals("0")) {
                mBtnSell.setEnabled(true);
            } else {
                mBtnSell.setEnabled(false);
            }
        });
        // A refresh reloads the whole holdings list; this screen has no paging.
        mSwipeLayout.setOnRefreshListener(this::getSpotList);
    }

    @Event({2131296590, 2131296551, 2131296340, 2131296355})
    private void onEventClick( View v) {
        // A tap on the product row opens the product popup, while buy and sell set bs to 1 or 0
        // and open the confirm dialog only after validate passes.
        switch (v.getId()) {
            case R.id.ll_prod:
                showChoice(mIvProdDrop, mProdChoiceAdapter);
                break;
            case R.id.btn_buy:
                // bs is written before validation, so the request keeps the last pressed direction
                // even when validation fails.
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
            default:
                break;
        }
    }

    @Override
    protected void initPlaceDealReq() {
        super.initPlaceDealReq();
        // Every order built here gets offset 9, which replaces whatever value the base
        // initialisation set.
        mPlaceOrderReq.offset = 9;
    }

    private void initChoices() {
        if (mProdChoiceAdapter == null) {
            List<ChoiceData> choices = new ArrayList<>();
            choices.add(new ChoiceData("黄金9999", new PlaceOrderChoice("黄金9999", "Au99.99")));
            choices.add(new ChoiceData("黄金9995", new PlaceOrderChoice("黄金9995", "Au99.95")));
            choices.add(new ChoiceData("黄金100g", new PlaceOrderChoice("黄金100g", "Au100g")));

            mProdChoiceAdapter = new PopChoiceAdapter(choices);
            // The first product is preselected both in the popup and in the request, so an order
            // can be placed without opening the popup.
            mProdChoiceAdapter.setCurrentChoiceData(choices.get(0));

            mPlaceOrderReq.prodCode = ((PlaceOrderChoice)choices.get(0).data).prodCode;
            mPlaceOrderReq.prodName = ((PlaceOrderChoice)choices.get(0).data).prodName;

            mProdChoiceAdapter.setOnItemClickListener((adapter, view, position) -> {
                ChoiceData choiceData = mProdChoiceAdapter.getItem(position);
                mProdChoiceAdapter.setCurrentChoiceData(choiceData);
                PlaceOrderChoice choice = (PlaceOrderChoice)choiceData.data;
                // No holding is tied to a product picked from the list, so the amount is passed as
                // null.
                onProdChange(choice.prodName, choice.prodCode, null);
                mEtAmount.setText("0");
                mBtnSell.setEnabled(mSelectedSpotInfo != null && !mEtAmount.getText().toString().equals("0") ? true : false);
                // The popup is owned by the base class and may be null, so it is dismissed only
                // when present.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            });
        }

        if (mBuyTypeChoiceAdapter == null) {
            List<ChoiceData> choices = new ArrayList<>();
            // Limit trading is the only order type offered, so entrType comes from this single
            // choice.
            choices.add(new ChoiceData("限价交易", new BuyTypeChoice(1, "限价交易")));

            mBuyTypeChoiceAdapter = new PopChoiceAdapter(choices);
            mBuyTypeChoiceAdapter.setCurrentChoiceData(choices.get(0));
            mPlaceOrderReq.entrType = ((BuyTypeChoice)choices.get(0).data).entrType;
        }
    }

    private void getSpotList() {
        Map<String, String> paramsMap =  new HashMap<>();
        paramsMap.put("acctId", BaseData.getAcctId());
        // The holdings request sends only the account id from BaseData, wrapped as a JSON string.
        Call<CommonResult<List<SpotInfo>>> call = m.mTradeService.getSpot(GsonUtil.gson.toJson(paramsMap));

        call.enqueue(new CommonResultCallback<List<SpotInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<SpotInfo>>> call, CommonResult<List<SpotInfo>> resp, List<SpotInfo> response) {
                super.onSuccessResponse(call, resp, response);
                mSwipeLayout.setRefreshing(false);
                // Each successful load replaces the entire holdings list.
                mSpotAdapter.setNewData(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<SpotInfo>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
                m.showToast(msg);
            }
        });
    }

    /**
     * Checks only that price and amount are non-empty, price first; the first empty field triggers
     * a toast and false is returned, and the numeric content is not checked.
     */
    private boolean validate() {
        boolean isValidate = false;
        String price = mEtPrice.getText().toString();
        if (TextUtils.isEmpty(price)) {
            m.showToast("请输入成交价");
        } else {
            String amount =  mEtAmount.getText().toString();

            if (TextUtils.isEmpty(amount)) {
                m.showToast("请输入成交量");
            } else {
                isValidate = true;
            }
        }
        return isValidate;
    }

    private void preparePlaceOrder() {
        mPlaceOrderReq.amount = mEtAmount.getText().toString();

        // With entrType 1 the typed price is sent; for any other type, a buy (bs 1) takes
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

        // The dialog shows the values just stored in mPlaceOrderReq, so what the user confirms is
        // what placeOrder serialises.
        mConfirmDlg.setProdName(mPlaceOrderReq.prodName);
        mConfirmDlg.setAmount(mPlaceOrderReq.amount);
        mConfirmDlg.setPrice(mPlaceOrderReq.price);
        mConfirmDlg.show(getChildFragmentManager(), "confirm_dlg");
    }

    private void placeOrder() {
        // The whole request object is serialised as the JSON body.
        Call<CommonResult<String>> call = m.mTradeService.placeOrder(GsonUtil.gson.toJson(mPlaceOrderReq));
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, CommonResult<String> resp, String response) {
                super.onSuccessResponse(call, resp, response);
                // The dialog is closed on every outcome; the state-loss variant avoids an
                // exception if the callback arrives after the fragment state has been saved.
                mConfirmDlg.dismissAllowingStateLoss();
                m.showToast("下单成功");

                // The amount is cleared but the price is kept, and holdings and funds are reloaded
                // to reflect the new order.
                mEtAmount.setText("");

                getSpotList();
                getFund();
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);

                mConfirmDlg.dismissAllowingStateLoss();
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
                mConfirmDlg.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Fetches the account's funds and writes the usable balance into tv_kyzj; it runs at start and
     * again after each successful order.
     */
    protected void getFund() {
        Map<String, String> paramsMap =  new HashMap<>();
        paramsMap.put("acctId", BaseData.getAcctId());
        Call<CommonResult<Fund>> call = m.mTradeService.getFund(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<Fund>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<Fund>> call, CommonResult<Fund> resp, Fund response) {
                super.onSuccessResponse(call, resp, response);

                setupFund(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<Fund>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<Fund>> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    private void setupFund(Fund fund) {
        setText(R.id.tv_kyzj, fund.useBal);
    }
}
