/*
 * Withdrawal screen, reusing the deposit screen's layout. The OK button reads the typed amount,
 * signs the transfer parameters and sends them with tranMoneyio. It then opens the returned page
 * URL in TranWebViewActivity under the title "出金". Only TranAbbr, the empty prosceniumUrl and the
 * title differ from the deposit screen.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TranWebViewActivity;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.ParamsUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.fragment_tran_goldin)
public class TranGoldOutFragment extends BaseFragment
{
  @ViewInject(R.id.et_amount)
  private EditText mEtAmount;

  @Override
  protected void onCreateView()
  {
    super.onCreateView();

    initView();
    initData();
  }

  private void initView()
  {

  }

  protected void initData()
  {

  }

  @Event({R.id.btn_ok})
  private void onClick(View view)
  {
    tranGoldIn();
  }

  private void tranGoldIn()
  {
    Map<String, String> map = new HashMap<>();
    final String channel = "2";
    String acctId = BaseData.getTranAcctid();
    // "1" is the value that sets this transfer apart from the deposit screen's "0".
    final String TranAbbr = "1";
    // An empty or whitespace-only amount is sent as an empty string; nothing rejects it here.
    final String TransferAmount = mEtAmount.getText().toString().trim();
    final String target = "SpotEntry";
    // No return page is sent, and the empty value is still included in the signed map.
    final String prosceniumUrl = "";

    map.put("channel", channel);
    map.put("acctId", acctId);
    map.put("TranAbbr", TranAbbr);
    map.put("TransferAmount", TransferAmount);
    map.put("target", target);
    map.put("prosceniumUrl", prosceniumUrl);
    // The signature must cover exactly the values passed to tranMoneyio below.
    String sign = ParamsUtils.getSignString(map);

    Call<CommonResult<String>> call = m.mTransactionService.tranMoneyio(channel, sign, acctId, TranAbbr, TransferAmount, target, prosceniumUrl);
    call.enqueue(new CommonResultCallback<String>()
    {
      @Override
      public void onSuccessResponse(Call<CommonResult<String>> call, CommonResult<String> resp, String response)
      {
        super.onSuccessResponse(call, resp, response);
        Bundle bundle = new Bundle();
        // The server's reply is used directly as the URL the web view loads.
        bundle.putString("tran_extra_url", response);
        bundle.putString("tran_extra_title", "出金");
        m.startActivity(TranWebViewActivity.class, bundle);
      }

      @Override
      public void onFailResponse(Response<CommonResult<String>> response, String msg)
      {
        super.onFailResponse(response, msg);
      }

      @Override
      public void onFailure(Call<CommonResult<String>> call, Throwable t)
      {
        super.onFailure(call, t);
      }
    });
  }
}
