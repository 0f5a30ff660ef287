/*
 * Account hub screen. It shows the trading account balance and opens the related screens for deal
 * history, fund records, settlements, transfers and changing the bound bank card. onResume reloads
 * the balance every time the screen comes to the front, so the figure is requested again after
 * returning from any page opened here. Three menu rows open TranWebViewActivity directly, with a
 * page address built from ServerSettings.url plus the session token and account id. The bank-card
 * row first asks the server for a URL and then opens that. The logout row clears the stored
 * trading identity, posts an event aimed at TranMainFragment over EventBus, passes
 * TranPlaceOrderActivity's name to closeClosetActivity and finishes.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.AcctBalanceInfo;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.TranChangeBindInfo;
import com.lorlelin.metaltrading.fragment.TranMainFragment;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.widget.Toolbar;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_tran_firm_more)
public class TransactionFirmMoreActivity extends BaseActivity {
    /**
     * Intent extra key read in initView. Callers put a string under it to control whether the
     * ll_tuichu block is shown.
     */
    public static String TRANTAG = "tran_open_tag";
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.tv_money)
    private TextView mTvMoney;
    @ViewInject(R.id.ll_tuichu)
    private LinearLayout mLlGone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {

        // A missing extra gives null, and the null check then keeps ll_tuichu visible. Only the
        // exact value "tranopen" hides it.
        String tag = getIntent().getStringExtra(TRANTAG);
        if (tag != null && tag.equals("tranopen")) {
            mLlGone.setVisibility(View.GONE);
        }
        mToolbar.setLeftAsBack(this);
        mToolbar.setTitle("更多查询");
    }

    private void initData() {

    }



    @Event({R.id.tv_change_bankcard, R.id.tv_tran_logout, R.id.tv_history_Details, R.id.tv_tobank, R.id.tv_deal_Details, R.id.tv_tomycard, R.id.tv_settle_search, R.id.tv_funddetail, R.id.tv_gold_inout})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_bankcard:
                changeBankCard();
                break;
            case R.id.tv_tran_logout:
                // Both stored identities are cleared first, so any code that reads BaseData after
                // the event finds no trading user.
                BaseData.setTranUserInfo(null);
                BaseData.setTranAcctid(null);
                // No payload is sent. The target class and the code 100862 in EventWrapper are
                // what the receiver goes by.
                EventBus.getDefault().post(new EventWrapper(null, TranMainFragment.class, 100862));
                m.mApp.closeClosetActivity(TranPlaceOrderActivity.class.getName());
                finish();
                break;
            case R.id.tv_history_Details:
                m.startActivity(TransactionDealSearchActivity.class);
                break;
            case R.id.tv_gold_inout:
                Bundle bundle2 = new Bundle();
                // Each web row passes a page address under tran_extra_url and a title under
                // tran_extra_title. Token and acctid are appended by plain string concatenation,
                // so a null value becomes the text "null" in the address.
                bundle2.putString("tran_extra_url", com.lorlelin.metaltrading.net.ServerSettings.url("http://203.0.113.16:80/shhc-spdb/h5/app/page/moneyio.html?token=") + BaseData.getToken() + "&acctid=" + BaseData.getTranAcctid());
                bundle2.putString("tran_extra_title", "出入金");
                m.startActivity(TranWebViewActivity.class, bundle2);
                break;
            case R.id.tv_tobank:
                Bundle bundle = new Bundle();
                bundle.putString("tran_extra_url", com.lorlelin.metaltrading.net.ServerSettings.url("http://203.0.113.16:80/shhc-spdb/h5/app/page/transferaccount.html?token=") + BaseData.getToken() + "&acctid=" + BaseData.getTranAcctid());
                bundle.putString("tran_extra_title", "转账到直销银行账户");
                m.startActivity(TranWebViewActivity.class, bundle);
                break;
            case R.id.tv_tomycard:
                Bundle bundle1 = new Bundle();
                // Follows the same pattern as the two rows above, with the cash-withdrawal page
                // and its title.
                bundle1.putString("tran_extra_url", com.lorlelin.metaltrading.net.ServerSettings.url("http://203.0.113.16:80/shhc-spdb/h5/app/page/toCash.html?token=") + BaseData.getToken() + "&acctid=" + BaseData.getTranAcctid());
                bundle1.putString("tran_extra_title", "提现到银行卡");
                m.startActivity(TranWebViewActivity.class, bundle1);
                break;

            case R.id.tv_deal_Details:
                m.startActivity(TransactionMoneyDetailsActivity.class);
                break;
            case R.id.tv_settle_search:
                m.startActivity(SettlementSearchActivity.class);
                break;
            case R.id.tv_funddetail:
                m.startActivity(TranFunddetailActivity.class);
                break;
            default:
                break;
        }
    }

    private void getAcctBalan() {
        String acctid = BaseData.getTranAcctid();
        Call<CommonResult<AcctBalanceInfo>> call = m.mTransactionService.queryAcctBalance("2", acctid);
        call.enqueue(new CommonResultCallback<AcctBalanceInfo>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<AcctBalanceInfo>> call, CommonResult<AcctBalanceInfo> resp,
                                             AcctBalanceInfo response) {
                super.onSuccessResponse(call, resp, response);

                // Only the balance text is updated here.
                mTvMoney.setText(response.getAccountBalance());
            }

            // Both failure paths only call super, so the view keeps whatever balance text it
            // already shows and no toast appears.
            @Override
            public void onFailure(Call<CommonResult<AcctBalanceInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFailResponse(Response<CommonResult<AcctBalanceInfo>> response, String msg) {
                super.onFailResponse(response, msg);
            }
        });
    }

    private void changeBankCard() {
        String channel = "2";
        String acctid = BaseData.getTranAcctid();
        String target = "ModifyBindAcct";
        // The server receives this return page address together with the ModifyBindAcct target.
        // The page to open comes back in the reply.
        String notifyUrl = com.lorlelin.metaltrading.net.ServerSettings.url("http://203.0.113.16:80/shhc-spdb/h5/app/page/successback.html");

        Call<CommonResult<TranChangeBindInfo>> call = m.mTransactionService.tranChangeBind(channel, acctid, target, notifyUrl);
        call.enqueue(new CommonResultCallback<TranChangeBindInfo>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<TranChangeBindInfo>> call,
                                             CommonResult<TranChangeBindInfo> resp, TranChangeBindInfo response) {
                super.onSuccessResponse(call, resp, response);
                Bundle bundle = new Bundle();
                // Unlike the other web rows, this address is the one returned by the server, not
                // one built locally.
                bundle.putString("tran_extra_url", response.getUrl());
                bundle.putString("tran_extra_title", "绑定银行卡更换");
                m.startActivity(TranWebViewActivity.class, bundle);
            }

            @Override
            public void onFailure(Call<CommonResult<TranChangeBindInfo>> call, Throwable t) {
                super.onFailure(call, t);
                m.showToast(t.getMessage());
            }

            @Override
            public void onFailResponse(Response<CommonResult<TranChangeBindInfo>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so the balance is fetched again
        // each time, including after closing the web pages opened from here.
        getAcctBalan();
    }
}
