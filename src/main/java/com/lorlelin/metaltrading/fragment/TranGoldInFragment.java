/*
 * Deposit screen. The OK button reads the typed amount, signs the transfer parameters and sends
 * them with tranMoneyio. The server's reply is a page URL, which opens in TranWebViewActivity
 * under the title "入金". initView and initData are empty, so the only state is the amount field
 * read at click time.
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
public class TranGoldInFragment extends BaseFragment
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
    // This screen sends TranAbbr "0". The withdrawal screen sends "1" and an empty prosceniumUrl
    // and is otherwise identical.
    final String TranAbbr = "0";
    // The amount is trimmed but not checked, so an empty field is sent and signed as an empty
    // string.
    final String TransferAmount = mEtAmount.getText().toString().trim();
    final String target = "SpotEntry";
    final String prosceniumUrl = com.lorlelin.metaltrading.net.ServerSettings.url("http://203.0.113.16:80/example/h5/app/page/successback.html");

    map.put("channel", channel);
    map.put("acctId", acctId);
    map.put("TranAbbr", TranAbbr);
    map.put("TransferAmount", TransferAmount);
    map.put("target", target);
    map.put("prosceniumUrl", prosceniumUrl);
    // The signature covers all six values later passed as arguments, so any change must be made in
    // both places.
    String sign = ParamsUtils.getSignString(map);

    Call<CommonResult<String>> call = m.mTransactionService.tranMoneyio(channel, sign, acctId, TranAbbr, TransferAmount, target, prosceniumUrl);
    call.enqueue(new CommonResultCallback<String>()
    {
      @Override
      public void onSuccessResponse(Call<CommonResult<String>> call, CommonResult<String> resp, String response)
      {
        super.onSuccessResponse(call, resp, response);
        Bundle bundle = new Bundle();
        // The response body itself is the URL the web view loads.
        bundle.putString("tran_extra_url", response);
        bundle.putString("tran_extra_title", "入金");
        m.startActivity(TranWebViewActivity.class, bundle);
      }

      @Override
      public void onFailResponse(Response<CommonResult<String>> response, String msg)
      {
        // Failures get only the superclass callback handling; the screen stays open for another
        // attempt.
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
