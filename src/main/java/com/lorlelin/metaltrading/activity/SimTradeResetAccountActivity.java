/*
 * Shows what it costs in coins to reset the simulated trading account and the user's current coin
 * balance, and lets the user spend those coins to reset it. onCreate wires the buttons and starts
 * two independent requests, loadResetInfo and loadBalance. Each success callback sets its own
 * flag, and the content appears only once both flags are set; either failure swaps in the network
 * error view instead. The reset button acts only after the reset info has been parsed into
 * resetBean. confirmReset asks for confirmation, then resetAccount sends the request and reloads
 * the balance.
 */
package com.lorlelin.metaltrading.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.GoldBalanceBean;
import com.lorlelin.metaltrading.bean.GoldResetBean;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;

import org.apache.http.Header;

/*
  *重置模拟账户
 */
public class SimTradeResetAccountActivity extends BaseActivity {

  /**
   * contentLayout and netErrorView are toggled as a pair: content shown and error hidden after
   * both loads succeed, the reverse after any load failure.
   */
  private View contentLayout;
  private View netErrorView;
  private TextView infoTv;
  private TextView goldBalanceTv;

  /**
   * Parsed reset-info reply. It stays null until loadResetInfo gets a parsable reply, which keeps
   * the reset button inert, and it is stored even when error_no is not "0".
   */
  private GoldResetBean resetBean;
  /**
   * These flags are only ever set to true and never cleared, so after a retry an earlier success
   * still counts toward revealing the content.
   */
  private boolean resetInfoLoaded;
  private boolean balanceLoaded;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_simtrade_reset_account);
    initWindowStyle();

    contentLayout = findViewById(R.id.layout1);
    netErrorView = findViewById(R.id.net_error_view);
    // The retry button does nothing while the network is reported unavailable; otherwise it
    // re-runs both loads, since either failure leaves the content hidden.
    netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
          showLoading("");
          loadResetInfo();
          loadBalance();
        }
      }
    });
    infoTv = findViewById(R.id.info_tv);
    goldBalanceTv = findViewById(R.id.gold_balance_tv);

    findViewById(R.id.reset_tv).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Guard so the reset dialog cannot open before the cost and config id are known.
        if (resetBean != null) {
          confirmReset();
        }
      }
    });
    findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    findViewById(R.id.sub_tv).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(getContext(), SimTradeGoldRecordActivity.class));
      }
    });

    // Both requests start together and may finish in any order; the flag check in each success
    // callback covers either ordering.
    showLoading("");
    loadResetInfo();
    loadBalance();
  }

  private void loadBalance() {
    GoldTradingQuotationApi.getHotTopics(new ApiResponseHandler() {
      @Override public void onSuccess(byte[] response) {
        balanceLoaded = true;
        // The first reply to arrive finds the other flag still false, so the content is revealed
        // by whichever success comes second.
        if (resetInfoLoaded && balanceLoaded) {
          contentLayout.setVisibility(View.VISIBLE);
          netErrorView.setVisibility(View.GONE);
        }
        // dismissLoading runs in every callback, so the loading indicator is dismissed by
        // whichever reply arrives first.
        dismissLoading();
        GoldBalanceBean goldBalanceBean =
          JsonParser.getInstance().parse(response, GoldBalanceBean.class);
        if (goldBalanceBean != null) {
          // error_no "0" marks success; any other value shows the server's error_info in place of
          // the balance.
          if (goldBalanceBean.getError_no().equals("0")) {
            goldBalanceTv.setText(goldBalanceBean.getCoin_balance());
          } else {
            ActivityNavigator.showToast(goldBalanceBean.getError_info());
          }
        } else {
          ActivityNavigator.showToast("金币查询失败");
        }
      }

      @Override
      public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        super.onFailure(i, headers, bytes, throwable);
        // Any transport failure hides the content, even if the other load already succeeded.
        contentLayout.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        dismissLoading();
        ActivityNavigator.showToast("金币查询失败");
      }
    });
  }

  private void confirmReset() {
    // When use_coin is missing or empty there is no cost to show, so no dialog appears and nothing
    // is sent.
    if (resetBean != null && !TextUtils.isEmpty(resetBean.getUse_coin())) {
      ActivityNavigator.showConfirmDialogWithTitle(getContext(), "提示", "是否消耗"
                        + resetBean.getUse_coin()
        + "金币进行重置模拟金操作", "取消", "确定",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            showLoading("");
            // Passes the current account id, a timing type of 0 and the config id taken from the
            // reset info.
            resetAccount(ActivityNavigator.getCurrentAccountId(), 0 , resetBean.getConfig_id());
          }
        });
    }
  }

  private void loadResetInfo() {
    GoldTradingQuotationApi.getGoldResetInfo(new ApiResponseHandler() {
      @Override public void onSuccess(byte[] response) {
        resetInfoLoaded = true;
        if (resetInfoLoaded && balanceLoaded) {
          contentLayout.setVisibility(View.VISIBLE);
          netErrorView.setVisibility(View.GONE);
        }
        dismissLoading();
        resetBean = JsonParser.getInstance().parse(response, GoldResetBean.class);
        if (resetBean != null) {
          if (resetBean.getError_no().equals("0")) {
            infoTv.setText("您可以随时重置模拟账户，重新开始做交易，提升自己，但重置账户需要"
                + resetBean.getUse_coin() + "个金币！");
          } else {
            ActivityNavigator.showToast(resetBean.getError_info());
          }
        } else {
          ActivityNavigator.showToast("金币查询失败");
        }
      }

      @Override
      public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        super.onFailure(i, headers, bytes, throwable);
        contentLayout.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        dismissLoading();
        ActivityNavigator.showToast("金币查询失败");
      }
    });
  }

  /**
   * Sends the reset request and reports the outcome. After any parsable reply the balance is
   * reloaded so the displayed coins reflect the reset.
   */
  private void resetAccount(String accountId, int timingType, String configId) {
    GoldTradingQuotationApi.getAccountConfig(accountId, timingType, configId,
      new ApiResponseHandler() {
      @Override public void onSuccess(byte[] response) {
        dismissLoading();
        QuoteBaseData quoteBaseData =
          JsonParser.getInstance().parse(response, QuoteBaseData.class);
        if (quoteBaseData != null) {
          loadBalance();
          // Error code "703012119" is the only case that opens the dialog leading to the coin
          // page; every other parsable reply, successful or not, shows its error_info as a toast.
          if (quoteBaseData.getError_no().equals("703012119")) {
            showInsufficientCoinDialog();
          } else {
            ActivityNavigator.showToast(quoteBaseData.getError_info());
          }
        } else {
          ActivityNavigator.showToast("重置失败");
        }
      }

      @Override public void onFailure(int i, Header[] headers, byte[] bytes, Throwable t) {
        super.onFailure(i, headers, bytes, t);
        dismissLoading();
        ActivityNavigator.showToast("重置失败");
      }
    });
  }

  /**
   * Offers a shortcut to the coin page through ActivityNavigator.openMyCoin; cancelling just
   * closes the dialog.
   */
  private void showInsufficientCoinDialog() {
    ActivityNavigator.showConfirmDialogWithTitle(getContext(), "提示", "您的金币不足，赶紧去赚金币吧", "取消",
      "赚取金币", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          ActivityNavigator.openMyCoin(getContext());
        }
      });
  }
}
