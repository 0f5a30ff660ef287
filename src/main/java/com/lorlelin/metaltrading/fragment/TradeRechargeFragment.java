/*
 * Recharge screen: on init, pull-to-refresh and retry it fetches the agreement list and fills in
 * the bound bank's name, last four card digits, remark and logo; a failure swaps the content for a
 * network-error view. A watcher on the amount field limits decimal input and mirrors the amount in
 * Chinese-currency form, enabling submit only for a positive amount. Submit sends the amount with
 * paytype "1" and the profile's manager number through submitTransfer; success clears the field
 * and an error shows a dialog.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.TradeOpenState;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 *  充值
 */
public class TradeRechargeFragment extends BaseFragment implements View.OnClickListener {

	private PullToRefreshScrollView refreshScrollView;
	private EditText moneyEdit;
	private ImageView logoView;
	private TextView upperText, bankNameText, endText, remarkText;
	private Button submitButton;
	private View netErrorView;

	@Override
	protected View createContentView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(R.layout.fragment_trade_recharge, null);
	}

	@Override
	protected void initContentViews(View view) {
		hideToolbar();
		netErrorView = view.findViewById(R.id.net_error_view);
		// Retries only when the network is available; otherwise the tap does nothing.
		netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkUtils.isNetworkAvailable(getContext())) {
					showLoadingDialog("\u6b63\u5728\u52a0\u8f7d...");
					GoldTradingQuotationApi.getAgreementList(responseHandler);
				}
			}
		});
		refreshScrollView = (PullToRefreshScrollView)view.findViewById(R.id.refreshscrollview);
		logoView = (ImageView)view.findViewById(R.id.imageview);
		bankNameText = (TextView)view.findViewById(R.id.bank_text);
		upperText = (TextView)view.findViewById(R.id.upper_text);
		remarkText = (TextView)view.findViewById(R.id.remark_text);
		endText = (TextView)view.findViewById(R.id.end_text);
		moneyEdit = (EditText) view.findViewById(R.id.money_text);
		submitButton = (Button)view.findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);

		moneyEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//判断小数点后只能输入两位
				if (s.toString().contains(".")) {
					// Counts the characters after the dot, e.g. "12.345": 6-1-2 = 3 > 2, so it is
					// cut to subSequence(0, 5) = "12.34". setText re-enters this watcher with the
					// shorter text, and the cursor is moved to the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 2+1);
						moneyEdit.setText(s);
						moneyEdit.setSelection(moneyEdit.getText().toString().length());
					}
				}
				//只输入点时前面补0
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" +s;
					moneyEdit.setText(s);
					moneyEdit.setSelection(2);
				}
				//如果第一个字符为0 ，第二个必须为点
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						moneyEdit.setText(s.subSequence(0, 1));
						moneyEdit.setSelection(1);

					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the field rather than s, so it sees the text after the corrections above.
				// Empty text, or text that parses to zero or less, shows "--" and disables submit.
				String moneyStr= moneyEdit.getText().toString();
				if (TextUtils.isEmpty(moneyStr)) {
					upperText.setText("--");
					submitButton.setEnabled(false);
				} else if(StringUtils.parseDoubleOrZero(moneyStr) > 0.00) {
					upperText.setText(FormatUtils.toChineseCurrency(StringUtils.parseDoubleOrZero(moneyStr)));
					submitButton.setEnabled(true);
				} else {
					upperText.setText("--");
					submitButton.setEnabled(false);
				}
			}
		});
		// Pull-to-refresh reloads without the loading dialog and shares responseHandler with the
		// initial load and the retry.
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
				GoldTradingQuotationApi.getAgreementList(responseHandler);
			}
		});
		showLoadingDialog("\u6b63\u5728\u52a0\u8f7d...");
		GoldTradingQuotationApi.getAgreementList(responseHandler);
	}

	/**
	 * Shared by all three loads; both callbacks dismiss the dialog and call onRefreshComplete,
	 * which ends the pull indicator.
	 */
	private AsyncHttpResponseHandler responseHandler = new ApiResponseHandler(){
		@Override
		public void onSuccess(byte[] responseBody) {
			// Content is restored on any successful HTTP response, even if parsing later yields
			// null.
			refreshScrollView.setVisibility(View.VISIBLE);
			netErrorView.setVisibility(View.GONE);
			dismissLoadingDialog();
			refreshScrollView.onRefreshComplete();
			TradeOpenState tradeOpenState = JsonParser.getInstance().parse(responseBody, TradeOpenState.class);
			if (tradeOpenState != null) {
				if (tradeOpenState.getError_no().equals("0")) {
					bankNameText.setText(tradeOpenState.getBank_name());
					try {
						// Takes the last four characters of the card id. A shorter or null id
						// throws, and the catch also skips the remark and logo, which follow in
						// the same try.
						endText.setText("(\u5c3e\u53f7"+tradeOpenState.getBank_card_id().substring(tradeOpenState.getBank_card_id().length()-4, tradeOpenState.getBank_card_id().length())+")");
						remarkText.setText(tradeOpenState.getBank_remark());
						Glide.with(getContext()).load(tradeOpenState.getBank_logo_url())
								.fitCenter()
								.into(logoView);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			dismissLoadingDialog();
			refreshScrollView.setVisibility(View.GONE);
			netErrorView.setVisibility(View.VISIBLE);
			refreshScrollView.onRefreshComplete();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			String moneyStr = moneyEdit.getText().toString();
			if(TextUtils.isEmpty(moneyStr)){
				ActivityNavigator.showToast(getContext(), "\u5145\u503c\u91d1\u989d\u9519\u8bef");
				return;
			}
			
			// Only emptiness is checked here, since the watcher already disables the button for
			// non-positive amounts. Analytics is logged right after the request is dispatched.
			submitRecharge(moneyStr, "1", GoldApplication.getInstance().loadUserProfile().getManagerNumber());
			AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeRecharge);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 提交充值
	 */
	private void submitRecharge(String moneyStr, String paytype, String account){
		showLoadingDialog("\u6b63\u5728\u63d0\u4ea4...");
		GoldTradingQuotationApi.submitTransfer(moneyStr, paytype, account, new ApiResponseHandler() {
			@Override
			public void onSuccess(byte[] responseBody) {
				 dismissLoadingDialog();
				QuoteBaseData baseData = JsonParser.getInstance().parse(responseBody, QuoteBaseData.class);
				if (baseData != null) {
					// On error_no "0", the server's message is shown as a toast. Clearing the
					// field makes the watcher reset the upper text and disable submit.
					if (baseData.getError_no().equals("0")) {
						ActivityNavigator.showToast(getContext(), baseData.getError_info());
						moneyEdit.setText("");
					} else {
						// Any other code shows the server message in a dialog whose single button
						// dismisses it.
						ActivityNavigator.showConfirmDialogWithTitle(getContext(), "", baseData.getError_info(), "", "\u77e5\u9053\u4e86", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
							}
						});
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				 dismissLoadingDialog();
				// The amount is kept in the field so the user can resubmit after any failure.
				ActivityNavigator.showToast(getContext(), "\u5145\u503c\u8bf7\u6c42\u8d85\u65f6");
			}
		});
	}

}
