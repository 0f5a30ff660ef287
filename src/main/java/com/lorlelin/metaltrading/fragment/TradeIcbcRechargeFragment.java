/*
 * Lets the user type a recharge amount and submit it against the bound card. On setup, on
 * pull-to-refresh and on retry, it queries the bind status: it shows the bank name and spaced card
 * number and stores bind_state in GoldApplication.counterF; on failure it shows the net-error
 * view. A TextWatcher keeps the input to two decimals and at most one leading zero, and enables
 * submit only for a positive amount, shown alongside as Chinese currency. Submit sends the typed
 * text as it stands to submitDeposit.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.TradeIcbcBankInfoBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.apache.http.Header;

/**
 * 资金卡绑定后充值申请
 */
public class TradeIcbcRechargeFragment extends BaseFragment implements
		View.OnClickListener {
	private EditText amountInput;
	private Button submitButton;
	private TextView bankNameText, cardNumberText, upperAmountText;
	private PullToRefreshScrollView refreshScrollView;
	private View netErrorView;

	@Override
	protected void initContentViews(View contentView) {
		hideToolbar();
		netErrorView = contentView.findViewById(R.id.net_error_view);
		contentView.findViewById(R.id.net_error_view).findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//点击重试的时候，先判断网络是否可用
				if (NetworkUtils.isNetworkAvailable(getContext())) {
					// The loading dialog is dismissed by either bind-status callback.
					showLoadingDialog("");
					onToolbarRefresh();
				}
			}
		});
		contentView.findViewById(R.id.update_tv).setOnClickListener(this);
		refreshScrollView = (PullToRefreshScrollView) contentView
				.findViewById(R.id.refreshscrollview);
		bankNameText = (TextView) contentView.findViewById(R.id.bank_text);
		upperAmountText = (TextView) contentView.findViewById(R.id.upper_text);
		cardNumberText = (TextView) contentView.findViewById(R.id.end_text);
		amountInput = (EditText) contentView.findViewById(R.id.money_text);
		submitButton = (Button) contentView.findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);

		amountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Anything past two decimals is cut off: for "12.345", length 6 minus 1 minus the
				// dot index 2 gives 3, which is more than 2, so the text becomes "12.34". The
				// setText call runs this watcher again, the shorter text passes unchanged, and the
				// cursor moves to the end.
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString()
								.subSequence(
										0,
										s.toString().indexOf(".")
												+ 2 + 1);
						amountInput.setText(s);
						amountInput.setSelection(amountInput
								.getText().toString().length());
					}
				}
				// substring(0) is the whole trimmed text, so only a lone "." matches; it becomes
				// "0." with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					amountInput.setText(s);
					amountInput.setSelection(2);
				}
				// A leading zero followed by anything but a dot is cut to "0": "05" becomes "0"
				// with the cursor at 1.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						amountInput.setText(s.subSequence(0,
								1));
						amountInput.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the field's current text, so any rewrite above is taken into account. ""
				// or "0" shows "--" and disables submit; "100" shows its Chinese-currency form and
				// enables submit.
				String tmp = amountInput.getText().toString();
				if (TextUtils.isEmpty(tmp)) {
					upperAmountText.setText("--");
					submitButton.setEnabled(false);
				} else if (StringUtils.parseDoubleOrZero(tmp) > 0) {
					upperAmountText
							.setText(FormatUtils.toChineseCurrency(StringUtils.parseDoubleOrZero(tmp)));
					submitButton.setEnabled(true);
				} else {
					upperAmountText.setText("--");
					submitButton.setEnabled(false);
				}
			}
		});

		refreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						onToolbarRefresh();
					}
				});
		showLoadingDialog("");
		// The first load shows a loading dialog; pull-to-refresh loads without one.
		onToolbarRefresh();
	}

	@Override
	public void onToolbarRefresh() {
			GoldTradingQuotationApi.getBindStatus(new ApiResponseHandler() {
				@Override
				public void onSuccess(byte[] ret) {    //gets 绑定信息
					// Any exception while updating the views is caught and ignored, so the screen
					// keeps whatever state it had reached.
					try {
						refreshScrollView.setVisibility(View.VISIBLE);
						netErrorView.setVisibility(View.GONE);
						dismissLoadingDialog();
						refreshScrollView.onRefreshComplete();
						TradeIcbcBankInfoBean bean = JsonParser.getInstance().parse(ret, TradeIcbcBankInfoBean.class);
						if (bean != null) {
							// Only code "0" fills the card views. The regex adds a space after
							// every group of four digits except one at the end: "12345678" is
							// shown as "(1234 5678)".
							if (bean.getError_no().equals("0")) {
								GoldApplication.counterF = bean.getBind_state();
								bankNameText.setText(bean.getBind_medium_name());
								// 卡号每隔4位数字添加一个空格
								cardNumberText.setText("(" + bean.getBind_medium_id().replaceAll("\\d{4}(?!$)", "$0 ") + ")");
							}
						}
					} catch (Exception e) {
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  byte[] errorResponse, Throwable e) {
					try {
						refreshScrollView.setVisibility(View.GONE);
						netErrorView.setVisibility(View.VISIBLE);
						dismissLoadingDialog();
						refreshScrollView.onRefreshComplete();
					} catch (Exception e2) {
					}
				}
			});
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_tradeicbc_recharge, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			// A tap that isRapidClick(2) flags gets a toast and sends no request.
			if (ViewUtils2.isRapidClick(2)) {
				ActivityNavigator.showToast(getContext(), "您操作频率太快，请稍候再试");
				return;
			}
			String tmp = amountInput.getText().toString();
			// Only empty text is rejected here; other text is sent as typed, and the watcher has
			// already disabled submit for non-positive amounts.
			if (TextUtils.isEmpty(tmp)) {
				ActivityNavigator.showToast(getContext(), "充值金额错误");
				return;
			} else {
				submitRecharge(tmp);
			}
			break;
		case R.id.update_tv:
			ActivityNavigator.openIcbcOther(getActivity(),1);//1 修改绑定卡
			break;
		}
	}

	/**
	 * Code "0" toasts and clears the field, which makes the watcher reset the amount text to "--"
	 * and disable submit. Any other code shows error_info in a dialog. A failed request toasts a
	 * timeout message.
	 */
	private void submitRecharge(String value) {
		showLoadingDialog("正在提交...");
		GoldTradingQuotationApi.submitDeposit(value, new ApiResponseHandler() {
			@Override
			public void onSuccess(byte[] ret) {
				dismissLoadingDialog();
				QuoteBaseData bean = JsonParser.getInstance().parse(ret,QuoteBaseData.class);
				if (bean != null) {
					if (bean.getError_no().equals("0")) {
						ActivityNavigator.showToast("充值申请已提交，请等待银行处理");
						amountInput.setText("");
					} else {
						ActivityNavigator.showConfirmDialogWithTitle(getContext(), "", bean.getError_info(), "", "知道了", new DialogInterface.OnClickListener() {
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
					byte[] errorResponse, Throwable e) {
				dismissLoadingDialog();
				ActivityNavigator.showToast(getContext(), "充值请求超时");
			}
		});
	}
}
