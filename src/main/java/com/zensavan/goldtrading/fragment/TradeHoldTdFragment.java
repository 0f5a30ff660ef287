/*
 * Lists the logged-in user's holdings and lets the user place a closing order from any row.
 * initView binds the shared holdList to HoldListAdapter. loadHoldData refills that list from
 * queryHoldList, and while autoRefresh is set, each success or failure posts the next load five
 * seconds later on the single handler. A row's hold action builds a TradeEntrustReq;
 * refreshPriceAndConfirm updates its price from the quote tape, showOrderDialog lets the user edit
 * amount and price, and submitEntrust sends it and reloads. The adapter receives queryType when it
 * is created, so a later setQueryType changes the order logic here but not the adapter.
 */
package com.zensavan.goldtrading.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.HoldListAdapter;
import com.zensavan.goldtrading.bean.QuoteBaseData;
import com.zensavan.goldtrading.bean.QuoteTapeData;
import com.zensavan.goldtrading.bean.TDContractHoldInfo;
import com.zensavan.goldtrading.bean.TDContractHoldInfoList;
import com.zensavan.goldtrading.bean.TDQuoteBean;
import com.zensavan.goldtrading.bean.TradeEntrustReq;
import com.zensavan.goldtrading.common.QuoteManager;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.utils.ClickUtils;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.widget.TradeAlertDialog;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 持仓查询
 *
 */
public class TradeHoldTdFragment extends BaseFragment {
	
	private ListView listView;
	/**
	 * Shared by reference with the adapter, so loadHoldData clears and refills it in place rather
	 * than replacing it, and the adapter keeps seeing the same list.
	 */
	private List<TDContractHoldInfo> holdList = new ArrayList<TDContractHoldInfo>();
	private HoldListAdapter holdAdapter;
	private LinearLayout emptyView;
	/**
	 * "1" closes with offset "1" and the holding's own direction. Any other value uses offset "9"
	 * with bs "0" and always prices from bid price 3.
	 */
	private String queryType = "1";
	/**
	 * True between startAutoRefresh and stopAutoRefresh. Callbacks check it before posting the
	 * next five-second load, so a reply that arrives after onPause schedules nothing.
	 */
	private boolean autoRefresh = false;
	/**
	 * One handler for every delayed reload, so stopAutoRefresh can cancel all of them with
	 * removeCallbacksAndMessages(null).
	 */
	private Handler handler = new Handler();

    @Override
    public void initView(View rootView) {
    	
    	listView = (ListView) rootView.findViewById(R.id.listview);
    	emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
    	
    	holdAdapter = new HoldListAdapter(getContext(), R.layout.td_hold_query_list_item, holdList, queryType);
    	listView.setAdapter(holdAdapter);

    	// The request starts with the holding's product, amount and current price. The price is
    	// replaced only if the quote tape later answers with error_no "0".
    	holdAdapter.setOnHoldActionListener(new HoldListAdapter.OnHoldActionListener() {
			@Override
			public void onHoldAction(TDContractHoldInfo holder, String queryType) {
				if (holder != null) {
					TradeEntrustReq req = new TradeEntrustReq();
					req.setProd_code(holder.getProd_code());
					req.setName(QuoteManager.getContractName(holder.getProd_code()));
					// Reads the fragment field, not the listener argument of the same name, so the
					// offset and direction follow setQueryType.
					if (TradeHoldTdFragment.this.queryType.equals("1")) {
						req.setOffset("1");
						req.setBs(holder.getBs());
					} else {
						req.setOffset("9");
						req.setBs("0");
					}
					req.setAmount(holder.getAmount());
					req.setPrice(holder.getCurr_price());
					refreshPriceAndConfirm(req);
				}
			}
		});
    	
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The quote detail opens only when isFastClick returns true. Indexing holdList by
				// position matches the rows because the adapter shares this list.
				if (ClickUtils.isFastClick()) {
					TDContractHoldInfo holder = holdList.get(position);
					if (holder != null) {
						 TDQuoteBean quoteBean = QuoteManager.getTDQuoteBean(holder.getProd_code());
						if (quoteBean != null) {
							 DialogUtils.showQuoteDetail(getContext(), quoteBean);
						} 
					}
				}
			}
		});
    }
    
    @Override
    protected View createContentView(LayoutInflater inflater) {
    	return inflater.inflate(R.layout.fragment_trade_holder, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	hideToolbar();
    }
    
    /**
     * Manual refresh passes reschedule false, so it never starts a second timer chain beside the
     * auto-refresh one.
     */
    @Override
    public void onRefresh() {
    	loadHoldData(false);
    }
    
    @Override
	public void onResume() {
		super.onResume();
		startAutoRefresh();
	}
    
    @Override
    public void onPause() {
    	super.onPause();
    	stopAutoRefresh();
    }
    
    /**
     * The flag guard makes repeated onResume calls start only one chain. The first load runs at
     * once; later loads are posted by its callbacks.
     */
    public void startAutoRefresh() {
		if (!autoRefresh) {
			loadHoldData(true);
			autoRefresh = true;
		}
	}
    
    /**
     * Clearing the flag stops an in-flight reply from rescheduling, and removing callbacks drops
     * any load that is already posted.
     */
    public void stopAutoRefresh() {
		if (autoRefresh) {
			autoRefresh = false;
			handler.removeCallbacksAndMessages(null);
		}
	}
    
    /**
     * Does nothing when the user is not logged in. In that case no callback runs, so the polling
     * chain also ends there.
     */
    private void loadHoldData(final boolean reschedule) {
		if (GoldApplication.getInstance().isLoggedIn()) {
			GoldTradingQuotationApi.queryHoldList(queryType, new ApiCallback() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					dismissProgress();
					if (autoRefresh && reschedule) {
						handler.postDelayed(new Runnable() {
							public void run() {
								loadHoldData(true);
							}
						}, 5000);
					}
				}
				
				@Override
				public void onSuccess(byte[] responseBody) {
					dismissProgress();
					TDContractHoldInfoList response = JsonParser.getInstance().parse(responseBody, TDContractHoldInfoList.class);
					
					// A parse failure or a nonzero error_no keeps the previous rows. The empty
					// view below is then toggled from whatever holdList still holds.
					if (response != null && response.getError_no().equals("0")) {
						holdList.clear();
						holdList.addAll(response.getResult_list());
						holdAdapter.notifyDataSetChanged();
					}
					
					if (holdList.size() > 0) {
						 emptyView.setVisibility(View.GONE);
						 listView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					
					if (autoRefresh && reschedule) {
						handler.postDelayed(new Runnable() {
							public void run() {
								loadHoldData(true);
							}
						}, 5000);
					}
				}
			});
		}
	}
    
    public void setQueryType(String queryType) {
	   this.queryType = queryType;
    }
    
    /**
     * The dialog opens in every case. On failure, on a parse exception or on a nonzero error_no,
     * req keeps the holding's current price. Otherwise queryType "1" with bs "1" takes bid price
     * 3, another bs takes ask price 3, and any other queryType takes bid price 3. The chosen price
     * is formatted with the product's DecimalFormat.
     */
    public void refreshPriceAndConfirm(final TradeEntrustReq req) {
		GoldTradingApi.queryQuoteTape(req.getProd_code(), new ApiCallback() {
			@Override
			public void onSuccess(byte[] responseBody) {
				try {
					DecimalFormat format = DateUtils2.getPriceFormat(req.getProd_code());
					String respString = new String(responseBody, "utf-8");
					JSONObject jObj = new JSONObject(respString);
					if (jObj.optString("error_no").equals("0")) {
						// Only the first element of the Data array is read.
						JSONObject jObjQuotes = jObj.getJSONArray("Data").getJSONObject(0);
						QuoteTapeData qt = new Gson().fromJson(jObjQuotes.toString(), QuoteTapeData.class);
						
						if (queryType.equals("1")) {
							if (req.getBs().equals("1")) {
								req.setPrice(format.format(NumberUtils.toDouble(qt.getBidPrice3())));
							} else {
								req.setPrice(format.format(NumberUtils.toDouble(qt.getAskPrice3())));
							}
						} else {
							req.setPrice(format.format(NumberUtils.toDouble(qt.getBidPrice3())));
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Placed after the try block so the dialog still shows when the tape reply cannot
				// be parsed.
				showOrderDialog(getContext(), req);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				showOrderDialog(getContext(), req);
			} 
		});
	}
    
    /**
     * The confirm listener reads the builder's amount_et and price_et fields. An empty or
     * zero-valued entry shows a toast and returns without submitting and without calling dismiss.
     */
    public void showOrderDialog(final Context context,
            final TradeEntrustReq req) {
    	final TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(context);
		builder.setTradeEntrustReq(req);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				String amount = builder.amount_et.getText().toString();
				if (TextUtils.isEmpty(amount) || NumberUtils.toDouble(amount) == 0) {
					DialogUtils.showToast(getContext(), "委托数量错误");
					return;
				}
				// The amount is written into req before the price is checked, so a rejected price
				// still leaves the edited amount in the request.
				req.setAmount(amount);
				
				String price = builder.price_et.getText().toString();
				if (TextUtils.isEmpty(price) || NumberUtils.toDouble(price) == 0) {
					DialogUtils.showToast(getContext(), "委托价格错误");
					return;
				}
				
				req.setPrice(price);
				
				submitEntrust(req);

				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			} 
		});
		builder.createHolder().show();
	}
    
    /**
     * On a reply, error_info is toasted whatever the error code, then onRefresh reloads the list
     * once. A failure only toasts and leaves the list unchanged.
     */
    private void submitEntrust(TradeEntrustReq req) {
    	showProgress("委托中...");
		GoldTradingQuotationApi.placeEntrust(req, new ApiCallback() {
			
			@Override
			public void onSuccess(byte[] responseBody) {
				dismissProgress();
				QuoteBaseData response = JsonParser.getInstance().parse(responseBody, QuoteBaseData.class);
				if (response != null) {
					DialogUtils.showToast(getContext(), response.getError_info());
				}
				
				//刷新数据
				onRefresh();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissProgress();
				DialogUtils.showToast(getContext(), "委托请求超时");
			}
		});
	}
}
