/*
 * Trading screen for positions in the T+D products listed in the picker. It lists the account's
 * holdings, lets the user pick a product and enter a price and a lot count, and places buy-open,
 * sell-open or closing orders. Creation runs initView, then initData, which wires the listeners,
 * loads funds, sets the product defaults and fetches the position list. Each order button fills
 * the inherited mPlaceOrderReq with bs and offset and validates the fields. preparePlaceOrder then
 * copies the amount and price in and shows the confirm dialog. Confirming calls placeOrder, which
 * signs and sends the request and, on success, refreshes funds and the list.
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
import com.lorlelin.metaltrading.adapter.TranFuturesAdapter;
import com.lorlelin.metaltrading.dialog.OrderConfirmDlgFragment;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.BuyTypeChoice;
import com.lorlelin.metaltrading.entity.ChoiceData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.Fund;
import com.lorlelin.metaltrading.entity.FutureInfo;
import com.lorlelin.metaltrading.entity.PlaceOrderChoice;
import com.lorlelin.metaltrading.entity.PlaceOrderInfo;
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

@ContentView(R.layout.fragment_tran_futures)
public class TranFutureFragment extends BaseTranPlaceOrderFragment
{
  private TranFuturesAdapter mFutureAdapter;

  @ViewInject(R.id.lst_order)
  private RecyclerView mLstOrder;

  @ViewInject(R.id.btn_empty)
  private Button mBtnEmpty;

  @ViewInject(R.id.tv_zxcjj)
  private TextView mTvZXCJJ;

  @ViewInject(R.id.et_amount)
  private EditText mEtAmount;

  @ViewInject(R.id.et_price)
  private EditText mEtPrice;

  @ViewInject(R.id.iv_prod_drop)
  private ImageView mIvProdDrop;

  @ViewInject(R.id.iv_buy_drop)
  private ImageView mIvBuyDrop;

  @ViewInject(R.id.swipe_refresh_layout)
  private SwipeRefreshLayout mSwipeLayout;

  private OrderConfirmDlgFragment mConfirmDlg;
  private PopChoiceAdapter mProdChoiceAdapter;
  private PopChoiceAdapter mBuyTypeChoiceAdapter;
  /**
   * The position row the user last tapped, or the row matching the newly chosen product. It
   * supplies offsetBs for closing orders and is cleared after a successful order.
   */
  private FutureInfo mSelectedFuture;


  @Override
  protected void onCreateView()
  {
    super.onCreateView();

    // initView must run first, because initEvent attaches a click listener to mFutureAdapter,
    // which initView creates.
    initView();

    initData();
  }

  private void initView()
  {
    // Closing stays disabled until a row with a non-zero held amount is tapped. That tap is the
    // only path in this class that enables the button, and it sets mSelectedFuture at the same
    // time.
    mBtnEmpty.setEnabled(false);

    LinearLayoutManager orderLayoutManager = new LinearLayoutManager(m.mContext);
    mLstOrder.setLayoutManager(orderLayoutManager);
    // Starts empty; getFutureList fills it once the server replies.
    mFutureAdapter = new TranFuturesAdapter(null);
    mLstOrder.setAdapter(mFutureAdapter);
  }

  protected void initData()
  {
    // A single dialog instance serves every order; only its title, product, price and amount are
    // changed before each show.
    mConfirmDlg = new OrderConfirmDlgFragment();

    initEvent();

    getFund();
    initChoices();
    getFutureList();

    getQuotationData(true);
  }

  private void initEvent()
  {
    mConfirmDlg.setListener(() ->
    {
      placeOrder();
    });

    mFutureAdapter.setOnItemClickListener(((adapter, view, position) ->
    {
      mSelectedFuture = mFutureAdapter.getItem(position);

      onProdChange(mSelectedFuture.prodName, mSelectedFuture.prodCode, mSelectedFuture.amtUse);
      // A row whose amtUse reads "0" after trimming has nothing to close, so the close button is
      // turned off for it.
      if (!mSelectedFuture.amtUse.toString().trim().equals("0"))
      {
        mBtnEmpty.setEnabled(true);
      } else
      {
        mBtnEmpty.setEnabled(false);
      }
    }));

    // A pull-to-refresh reloads only the position list, not the fund figure.
    mSwipeLayout.setOnRefreshListener(this::getFutureList);
  }

  @Event({R.id.ll_prod, R.id.btn_buy, R.id.btn_sell, R.id.btn_empty, R.id.tv_refresh})
  private void onEventClick(View v)
  {
    switch (v.getId())
    {
      case R.id.ll_prod:
        showChoice(mIvProdDrop, mProdChoiceAdapter);
        break;
      case R.id.btn_buy:
        // bs 1 with offset 0 is the buy-open case, as the dialog title below confirms.
        mPlaceOrderReq.bs = 1;
        mPlaceOrderReq.offset = 0;
        if (validate())
        {
          mConfirmDlg.setTitle("买开确认");
          preparePlaceOrder();
        }
        break;
      case R.id.btn_empty:
        // A close takes its direction from the selected row's offsetBs rather than a fixed value.
        // bs 0 gets the sell-close title and any other value gets the buy-close title.
        mPlaceOrderReq.offset = 1;
        mPlaceOrderReq.bs = mSelectedFuture.offsetBs;
        if (validate())
        {
          if (mPlaceOrderReq.bs == 0)
          {
            mConfirmDlg.setTitle("卖平确认");
          } else
          {
            mConfirmDlg.setTitle("买平确认");
          }
          preparePlaceOrder();
        }
        break;
      case R.id.btn_sell:
        mPlaceOrderReq.bs = 0;
        mPlaceOrderReq.offset = 0;
        if (validate())
        {
          mConfirmDlg.setTitle("卖开确认");
          preparePlaceOrder();
        }
        break;
      case R.id.tv_refresh:
        // This refreshes both the available funds and the position list, unlike the swipe gesture.
        getFund();
        getFutureList();
        break;
    }
  }

  private void initChoices()
  {
    // The null checks stop the defaults from being rebuilt, and the request fields from being
    // reset, if this method runs again.
    if (mProdChoiceAdapter == null)
    {
      List<ChoiceData> choices = new ArrayList<>();
      choices.add(new ChoiceData("黄金(T+D)", new PlaceOrderChoice("黄金(T+D)", "Au(T+D)")));
      choices.add(new ChoiceData("白银(T+D)", new PlaceOrderChoice("白银(T+D)", "Ag(T+D)")));
      choices.add(new ChoiceData("迷你黄金(T+D)", new PlaceOrderChoice("迷你黄金(T+D)", "mAu(T+D)")));
      mProdChoiceAdapter = new PopChoiceAdapter(choices);
      // The first product is the default. The highlighted choice and the request's prodCode and
      // prodName all start from it, so an order can be built before the picker is ever opened.
      mProdChoiceAdapter.setCurrentChoiceData(choices.get(0));
      mPlaceOrderReq.prodCode = ((PlaceOrderChoice) choices.get(0).data).prodCode;
      mPlaceOrderReq.prodName = ((PlaceOrderChoice) choices.get(0).data).prodName;
      mProdChoiceAdapter.setOnItemClickListener(((adapter, view, position) ->
      {
        ChoiceData choiceData = mProdChoiceAdapter.getItem(position);
        mProdChoiceAdapter.setCurrentChoiceData(choiceData);
        PlaceOrderChoice choice = (PlaceOrderChoice) choiceData.data;
        onProdChange(choice.prodName, choice.prodCode, null);
        // Changing the product replaces the selection with the loaded position for the new
        // product, or null if none is loaded. The amount field then resets to "0".
        mSelectedFuture = getMatchedFuture();
        mEtAmount.setText("0");
        mBtnEmpty.setEnabled(mSelectedFuture != null && !mEtAmount.getText().toString().equals("0"));
        if (mPopupWindow != null)
        {
          mPopupWindow.dismiss();
        }
      }));
    }

    if (mBuyTypeChoiceAdapter == null)
    {
      List<ChoiceData> choices = new ArrayList<>();
      choices.add(new ChoiceData("限价交易", new BuyTypeChoice(1, "限价交易")));
      // Only one entry type is offered, so entrType is set to 1 here, which sends
      // preparePlaceOrder down its typed-price branch.
      mPlaceOrderReq.entrType = ((BuyTypeChoice) choices.get(0).data).entrType;
    }
  }

  private void getFutureList()
  {
    String acctid = BaseData.getTranAcctid();
    Call<CommonResult<List<FutureInfo>>> call = m.mTransactionService.getTranFutures("2", acctid);
    call.enqueue(new CommonResultCallback<List<FutureInfo>>()
    {
      @Override
      public void onSuccessResponse(Call<CommonResult<List<FutureInfo>>> call, CommonResult<List<FutureInfo>> resp, List<FutureInfo> response)
      {
        super.onSuccessResponse(call, resp, response);
        // Every outcome clears the swipe spinner, so a failed refresh does not leave it spinning.
        mSwipeLayout.setRefreshing(false);

        // The adapter's data is replaced with the new list rather than merged with it.
        mFutureAdapter.setNewData(response);
      }

      @Override
      public void onFailResponse(Response<CommonResult<List<FutureInfo>>> response, String msg)
      {
        super.onFailResponse(response, msg);
        mSwipeLayout.setRefreshing(false);

        m.showToast(msg);
      }

      @Override
      public void onFailure(Call<CommonResult<List<FutureInfo>>> call, Throwable t)
      {
        super.onFailure(call, t);
        mSwipeLayout.setRefreshing(false);
      }
    });
  }

  private boolean validate()
  {
    // The price is checked before the amount, and only the first missing field is reported. The
    // amount check compares the trimmed text with "0" only, so "" and " 0 " fail, while "00"
    // passes.
    boolean valid = false;
    String price = mEtPrice.getText().toString();
    if (TextUtils.isEmpty(price))
    {
      m.showToast("请输入成交价");
    } else
    {
      String amount = mEtAmount.getText().toString();
      if (TextUtils.isEmpty(amount) || amount.trim().equals("0"))
      {
        m.showToast("请输入手数");
      } else
      {
        valid = true;
      }
    }
    return valid;
  }

  private void preparePlaceOrder()
  {
    mPlaceOrderReq.amount = mEtAmount.getText().toString();

    // With entrType 1 the typed price is used. Otherwise the price comes from mQuotation: an
    // opening buy uses s1 and an opening sell uses b1, while a close with bs 0 uses s1 and any
    // other close uses b1.
    if (mPlaceOrderReq.entrType == 1)
    {
      mPlaceOrderReq.price = mEtPrice.getText().toString();
    } else
    {
      if (mPlaceOrderReq.offset == 0)
      {
        if (mPlaceOrderReq.bs == 1)
        {
          mPlaceOrderReq.price = mQuotation.s1;
        } else
        {
          mPlaceOrderReq.price = mQuotation.b1;
        }
      } else
      {
        if (mPlaceOrderReq.bs == 0)
        {
          mPlaceOrderReq.price = mQuotation.s1;
        } else
        {
          mPlaceOrderReq.price = mQuotation.b1;
        }
      }
    }

    mConfirmDlg.setProdName(mPlaceOrderReq.prodName);
    mConfirmDlg.setPrice(mPlaceOrderReq.price);
    // The dialog shows the same field text that was stored in the request above.
    mConfirmDlg.setAmount(mEtAmount.getText().toString());
    // Nothing is sent yet; placeOrder runs only when the dialog's listener fires, as wired in
    // initEvent.
    mConfirmDlg.show(getChildFragmentManager(), "choice_dlg");
  }

  private void placeOrder()
  {
    // The account id comes from getTranUserInfo here, while the fund and list requests use
    // getTranAcctid.
    String acctid = BaseData.getTranUserInfo().getAcctId();

    Map<String, String> map = new HashMap<>();
    final String channel = "2";

    map.put("channel", channel);
    map.put("acctId", acctid);
    map.put("prodCode", mPlaceOrderReq.prodCode);
    map.put("offset", String.valueOf(mPlaceOrderReq.offset));
    map.put("bs", String.valueOf(mPlaceOrderReq.bs));
    map.put("price", mPlaceOrderReq.price);
    map.put("amount", mPlaceOrderReq.amount);
    map.put("entrType", String.valueOf(mPlaceOrderReq.entrType));
    // The signature is built over the same eight values that are then passed as separate
    // arguments. A field changed on one side but not the other would make the two disagree.
    String sign = ParamsUtils.getSignString(map);

    Call<CommonResult<PlaceOrderInfo>> call = m.mTransactionService.tranPlaceOrder(channel, sign, acctid, mPlaceOrderReq.prodCode
        , mPlaceOrderReq.offset, mPlaceOrderReq.bs, mPlaceOrderReq.price, mPlaceOrderReq.amount, mPlaceOrderReq.entrType);
    call.enqueue(new CommonResultCallback<PlaceOrderInfo>()
    {
      @Override
      public void onSuccessResponse(Call<CommonResult<PlaceOrderInfo>> call, CommonResult<PlaceOrderInfo> resp, PlaceOrderInfo response)
      {
        super.onSuccessResponse(call, resp, response);
        // dismissAllowingStateLoss is used because the reply can arrive after the fragment's state
        // has been saved, when a plain dismiss would throw.
        mConfirmDlg.dismissAllowingStateLoss();
        m.showToast("下单成功");
        // The lot field and the selection are cleared and closing is disabled, then funds and
        // positions are reloaded to reflect the new order.
        mEtAmount.setText("");
        getFund();
        mSelectedFuture = null;
        mBtnEmpty.setEnabled(false);
        getFutureList();
      }

      @Override
      public void onFailResponse(Response<CommonResult<PlaceOrderInfo>> response, String msg)
      {
        super.onFailResponse(response, msg);
        // The dialog is closed on every outcome, so the user can adjust the fields and try again.
        mConfirmDlg.dismissAllowingStateLoss();
        m.showToast(msg);
      }

      @Override
      public void onFailure(Call<CommonResult<PlaceOrderInfo>> call, Throwable t)
      {
        super.onFailure(call, t);
        mConfirmDlg.dismissAllowingStateLoss();
      }
    });
  }

  /**
   * Returns the first loaded position whose prodCode equals the request's current product. It
   * returns null when nothing is loaded or nothing matches.
   */
  private FutureInfo getMatchedFuture()
  {
    if (mFutureAdapter != null && mFutureAdapter.getData().size() > 0)
    {
      List<FutureInfo> futureList = mFutureAdapter.getData();
      for (FutureInfo info : futureList)
      {
        if (info.prodCode.equals(mPlaceOrderReq.prodCode))
        {
          return info;
        }
      }
    }
    return null;
  }

  private void getFund()
  {
    String acctid = BaseData.getTranAcctid();
    Call<CommonResult<Fund>> call = m.mTransactionService.getTranFund("2", acctid);
    call.enqueue(new CommonResultCallback<Fund>()
    {
      @Override
      public void onSuccessResponse(Call<CommonResult<Fund>> call, CommonResult<Fund> resp, Fund response)
      {
        super.onSuccessResponse(call, resp, response);
        setupFund(response);
      }

      @Override
      public void onFailResponse(Response<CommonResult<Fund>> response, String msg)
      {
        super.onFailResponse(response, msg);
      }

      @Override
      public void onFailure(Call<CommonResult<Fund>> call, Throwable t)
      {
        super.onFailure(call, t);
      }
    });
  }

  private void setupFund(Fund fund)
  {
    // Writes the fund's useBal into the tv_kyzj view through the inherited setText helper.
    setText(R.id.tv_kyzj, fund.useBal);
  }
}
