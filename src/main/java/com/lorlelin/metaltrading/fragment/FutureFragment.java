/*
 * Shows the account's held positions and an order form for three T+D products, and sends buy, sell
 * or close orders after the user confirms them in a dialog. The inherited request object
 * mPlaceOrderReq is filled in stages: initChoices sets the default product and entrType, a product
 * pick or a tapped position row changes the product, a button click sets bs and offset, and
 * preparePlaceOrder copies in the amount and price. The confirm dialog's listener then calls
 * placeOrder, which sends that request. mSelectedFuture holds the position used for closing and
 * decides whether the close button is enabled. After a successful order the form is reset, and
 * both the position list and the fund balance are reloaded.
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
import com.lorlelin.metaltrading.adapter.FuturesAdapter;
import com.lorlelin.metaltrading.adapter.PopChoiceAdapter;
import com.lorlelin.metaltrading.dialog.OrderConfirmDlgFragment;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.BuyTypeChoice;
import com.lorlelin.metaltrading.entity.ChoiceData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.Fund;
import com.lorlelin.metaltrading.entity.FutureInfo;
import com.lorlelin.metaltrading.entity.PlaceOrderChoice;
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

@ContentView(R.layout.fragment_futures)
public class FutureFragment extends BasePlaceOrderFragment {

    @ViewInject(R.id.lst_order)
    private RecyclerView mLstOrder;

    @ViewInject(R.id.iv_prod_drop)
    private ImageView mIvProdDrop;
    @ViewInject(R.id.iv_buy_drop)
    private ImageView mIvBuyDrop;
    @ViewInject(R.id.et_price)
    private EditText mEtPrice;
    @ViewInject(R.id.et_amount)
    private EditText mEtAmount;
    @ViewInject(R.id.btn_empty)
    private Button mBtnEmpty;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;

    /**
     * Starts with no data; each getFutureList response replaces its contents, and both
     * getMatchedFuture and row taps read from it.
     */
    private FuturesAdapter mFutureAdapter;
    private PopChoiceAdapter mProdChoiceAdapter;
    private PopChoiceAdapter mBuyTypeChoiceAdapter;
    /**
     * One dialog instance is reused for every order, so preparePlaceOrder overwrites its title,
     * product, price and amount each time before showing it.
     */
    private OrderConfirmDlgFragment mConfirmDlg;
    /**
     * The position a close order acts on, taken from a tapped row or matched by product code;
     * placeOrder sets it back to null after a successful order.
     */
    private FutureInfo mSelectedFuture;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // initView must run first because initEvent in initData attaches listeners to
        // mFutureAdapter, which initView creates.
        initView();
        initData();
    }

    private void initView() {
        // The close handler reads mSelectedFuture.bs, so the button stays disabled until a
        // position row is selected.
        mBtnEmpty.setEnabled(false);
        LinearLayoutManager orderLayoutManager = new LinearLayoutManager(
                m.mContext);
        mLstOrder.setLayoutManager(orderLayoutManager);

        mFutureAdapter = new FuturesAdapter(null);
        mLstOrder.setAdapter(mFutureAdapter);
    }

    /**
     * 初始化数据和相关事件
     */
    protected void initData() {
        getFund();
        // The dialog has to exist before initEvent registers its listener, and initChoices must
        // set the request defaults before any button can send an order.
        mConfirmDlg = new OrderConfirmDlgFragment();
        initEvent();
        initChoices();
        getFutureList();
        getQuotationData(true);
    }

    private void initEvent() {
        // Confirming the dialog is the only step that sends an order; the buy, sell and close
        // buttons just fill the request and show this dialog.
        mConfirmDlg.setListener(this::placeOrder);
        mFutureAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSelectedFuture = mFutureAdapter.getItem(position);
            // The tapped row's amount is passed on with its product. The close button is enabled
            // only when the trimmed amtUse text is not "0", so amtUse "0" disables it and "5"
            // enables it.
            onProdChange(mSelectedFuture.prodName,mSelectedFuture.prodCode,mSelectedFuture.amount);

            if(!mSelectedFuture.amtUse.toString().trim().equals("0")){
                mBtnEmpty.setEnabled(true);
            }else{
                mBtnEmpty.setEnabled(false);
            }
        });
        // Pull-to-refresh reloads only the position list and leaves the fund balance as it is.
        mSwipeLayout.setOnRefreshListener(this::getFutureList);
    }

    @Event(value = {R.id.btn_empty, R.id.btn_buy, R.id.btn_sell, R.id.ll_prod, R.id.ll_buy_type})
    private void onEventClick(View v) {
        switch (v.getId()) {
            case R.id.ll_prod:
                showChoice(mIvProdDrop, mProdChoiceAdapter);
                break;
            case R.id.btn_buy:
                // bs 1 means buy and bs 0 means sell; offset 0 opens a position and offset 1
                // closes one, as the inline notes say.
                mPlaceOrderReq.bs = 1;//买
                mPlaceOrderReq.offset = 0;//开仓
                if (validate()) {
                    mConfirmDlg.setTitle("买入确认");
                    preparePlaceOrder();
                }
                break;
            case R.id.btn_sell:
                mPlaceOrderReq.bs = 0;//卖
                mPlaceOrderReq.offset = 0;//开仓
                if (validate()) {
                    mConfirmDlg.setTitle("卖出确认");
                    preparePlaceOrder();
                }
                break;
            //点击清仓
            case R.id.btn_empty:
                mPlaceOrderReq.offset = 1;//平仓
                // A close order reuses the selected position's own bs, and that value picks the
                // dialog title: 0 gives "平卖确认", anything else "平买确认".
                mPlaceOrderReq.bs = mSelectedFuture.bs;//清仓
                if (validate()) {
                    if (mPlaceOrderReq.bs == 0) {
                        mConfirmDlg.setTitle("平卖确认");
                    } else {
                        mConfirmDlg.setTitle("平买确认");
                    }
                    preparePlaceOrder();
                }
                break;
            default:
                break;
        }
    }

    private void initChoices() {
        // The null check makes repeated calls keep the existing adapter and its listener, and
        // stops them from resetting the request's product.
        if (mProdChoiceAdapter == null) {
            List<ChoiceData> choices = new ArrayList<>();
            choices.add(new ChoiceData("黄金(T+D)", new PlaceOrderChoice("黄金(T+D)", "Au(T+D)")));
            choices.add(new ChoiceData("白银(T+D)", new PlaceOrderChoice("白银(T+D)", "Ag(T+D)")));
            choices.add(new ChoiceData("迷你黄金(T+D)", new PlaceOrderChoice("迷你黄金(T+D)", "mAu(T+D)")));
            mProdChoiceAdapter = new PopChoiceAdapter(choices);
            // The first entry, Au(T+D), is marked as current and copied into the request, so an
            // order can be placed without ever opening the picker.
            mProdChoiceAdapter.setCurrentChoiceData(choices.get(0));

            //默认黄金 状态
            mPlaceOrderReq.prodCode = ((PlaceOrderChoice) choices.get(0).data).prodCode;
            mPlaceOrderReq.prodName = ((PlaceOrderChoice) choices.get(0).data).prodName;
            //选择品种事件
            mProdChoiceAdapter.setOnItemClickListener((adapter, view, position) -> {
                //选择显示 品种名称
                ChoiceData choiceData = mProdChoiceAdapter.getItem(position);
                mProdChoiceAdapter.setCurrentChoiceData(choiceData);
                PlaceOrderChoice choice = (PlaceOrderChoice) choiceData.data;
                //切换品种
                onProdChange(choice.prodName,choice.prodCode,null);

                //获取匹配的期货数据 查看是否有持仓成交量
                mSelectedFuture = getMatchedFuture();
                // Changing the product clears the amount field to "0" and looks up a matching
                // position in the loaded list; the popup is closed only if the base class has one
                // open.
                mEtAmount.setText("0");

                mBtnEmpty.setEnabled(mSelectedFuture==null||mEtAmount.getText().toString().equals("0")?false: true);

                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            });
        }

        if (mBuyTypeChoiceAdapter == null) {
            List<ChoiceData> choices = new ArrayList<>();
            choices.add(new ChoiceData("限价交易", new BuyTypeChoice(1, "限价交易")));
            // Only the limit-order entry exists, so entrType becomes 1, which makes
            // preparePlaceOrder use the price the user typed.
            mPlaceOrderReq.entrType = ((BuyTypeChoice) choices.get(0).data).entrType;
        }
    }

    private void getFutureList() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("acctId", BaseData.getAcctId());

        // The parameters travel as one JSON string, for example {"acctId":"…"}, rather than as
        // separate fields.
        Call<CommonResult<List<FutureInfo>>> call = m.mTradeService.getFutures(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<List<FutureInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<FutureInfo>>> call, CommonResult<List<FutureInfo>> resp, List<FutureInfo> response) {
                super.onSuccessResponse(call, resp, response);
                // Each of the three outcomes stops the refresh spinner, so a failed request does
                // not leave it running.
                mSwipeLayout.setRefreshing(false);
                mFutureAdapter.setNewData(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<FutureInfo>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<FutureInfo>>> call, Throwable t) {
                super.onFailure(call, t);
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Only checks that the price and amount fields are non-empty, not that they are numbers; the
     * price is checked first, so an empty price hides the amount message.
     */
    private boolean validate() {
        boolean valid = false;
        String price = mEtPrice.getText().toString();
        if (TextUtils.isEmpty(price)) {
            m.showToast("请输入成交价");
        } else {
            String amount = mEtAmount.getText().toString();
            if (TextUtils.isEmpty(amount)) {
                m.showToast("请输入成交量");
            } else {
                valid = true;
            }
        }
        return valid;
    }

    private void preparePlaceOrder() {
        mPlaceOrderReq.amount = mEtAmount.getText().toString();
        // With entrType 1 the typed price is used. For any other entrType the price comes from the
        // quotation: an opening buy takes s1 and an opening sell b1, while a closing order takes
        // s1 when bs is 0 and b1 otherwise.
        if (mPlaceOrderReq.entrType == 1) {
            mPlaceOrderReq.price = mEtPrice.getText().toString();//设置 现在要下单的价格 为用户输入价格
        } else if (mPlaceOrderReq.offset == 0) {//开仓操作
            if (mPlaceOrderReq.bs == 1) {//买
                mPlaceOrderReq.price = mQuotation.s1;
            } else {
                mPlaceOrderReq.price = mQuotation.b1;
            }
        } else {//平仓操作
            if (mPlaceOrderReq.bs == 0) {//卖
                mPlaceOrderReq.price = mQuotation.s1;
            } else {
                mPlaceOrderReq.price = mQuotation.b1;
            }
        }

        mConfirmDlg.setProdName(mPlaceOrderReq.prodName);
        mConfirmDlg.setPrice(mPlaceOrderReq.price);
        // Reads the field again, so it matches the amount already copied into the request at the
        // start of this method.
        mConfirmDlg.setAmount(mEtAmount.getText().toString());
        mConfirmDlg.show(getChildFragmentManager(), "choice_dlg");
    }

    private void placeOrder() {

        // The whole request object, including prodCode, bs, offset, entrType, amount and price, is
        // serialised as the call's single argument.
        Call<CommonResult<String>> call = m.mTradeService.placeOrder(GsonUtil.gson.toJson(mPlaceOrderReq));
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, CommonResult<String> resp, String response) {
                super.onSuccessResponse(call, resp, response);
                // The reply arrives asynchronously, possibly after the fragment's state was saved;
                // dismissAllowingStateLoss avoids the exception a plain dismiss would throw then.
                mConfirmDlg.dismissAllowingStateLoss();
                m.showToast("下单成功");
                mEtAmount.setText("");
                // The positions change once an order is filled, so the selection is cleared and
                // the close button disabled before the list and the balance are fetched again.
                mSelectedFuture = null;
                mBtnEmpty.setEnabled(false);
                getFutureList();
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

    protected void getFund() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("acctId", BaseData.getAcctId());

        Call<CommonResult<Fund>> call = m.mTradeService.getFund(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<Fund>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<Fund>> call, CommonResult<Fund> resp, Fund response) {
                super.onSuccessResponse(call, resp, response);
                // Only the useBal value of the response is shown, in the tv_kyzj text view.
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

    /**
     * Returns the first loaded position whose prodCode equals the request's current product, or
     * null when the list is empty or nothing matches.
     */
    private FutureInfo getMatchedFuture() {
        if (mFutureAdapter != null && mFutureAdapter.getData().size() > 0) {
            List<FutureInfo> futureList = mFutureAdapter.getData();
            for (FutureInfo item : futureList) {
                if (item.prodCode.equals(mPlaceOrderReq.prodCode)) {
                    return item;
                }
            }
        }
        return null;
    }
}
