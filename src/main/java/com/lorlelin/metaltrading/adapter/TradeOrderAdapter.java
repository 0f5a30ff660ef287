/*
 * Binds order rows for either a holdings list or an entrust list, and reports row and button taps
 * to an OrderActionListener. Which item fields are read depends on the global
 * GoldApplication.pageSize: 1 reads fields such as getEntrTime, getBs and getOffset, while 2 reads
 * the declare-time, entrust-number and position-flag fields. Any other value binds only the click
 * handlers and the option panel. One row at a time can show its option panel; selectedPosition
 * tracks it, and toggleSelected changes it.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDTradeOrderInfo;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class TradeOrderAdapter extends CommonAdapter<TDTradeOrderInfo> {

	private SimpleDateFormat declareTimeParser;
	private SimpleDateFormat displayTimeFormat;
	private String listType = "1";
	/**
	 * Starts at 0, so the first row shows its option panel before any tap; -1 means no row is
	 * expanded.
	 */
	private int selectedPosition = 0;

	private OrderActionListener listener;

	/**
	 * 委托项列表的适配器
	 * 
	 * @param context
	 * @param lid
	 * @param data
	 * @param listType
	 *            1:持仓 2：委托
	 */
	public TradeOrderAdapter(Context context, int lid, List<TDTradeOrderInfo> data, String listType) {
		super(context, lid, data);
		// The parse and display patterns list their fields in the same order, so the time is only
		// re-punctuated; for example, "09.30.15" becomes "09:30:15".
		this.declareTimeParser = new SimpleDateFormat("HH.ss.mm");
		this.displayTimeFormat = new SimpleDateFormat("HH:ss:mm");
		this.listType = listType;
	}

	/**
	 * Positions past the end clamp to the last row; with 5 rows, toggleSelected(9) acts on row 4.
	 * Toggling the already expanded row sets -1 and collapses it. A null or empty list makes the
	 * call do nothing.
	 */
	public void toggleSelected(int position) {
		if (mDatas != null && mDatas.size() > 0) {
			if (position > mDatas.size() - 1) {
				position = mDatas.size() - 1;
			}
			selectedPosition = position == selectedPosition ? -1 : position;
			notifyDataSetChanged();
		}
	}

	public void setListener(OrderActionListener listener) {
		this.listener = listener;
	}

	@Override
	protected void convert(ViewHolder viewHolder, final TDTradeOrderInfo item, final int position) {
		// Each handler captures the position and item of this bind. With no listener set, taps are
		// ignored.
		viewHolder.setOnClickListener(R.id.root_view_item, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onItemClick(position);
				}
			}
		});
		TextView timeTextView = (TextView) viewHolder.getView(R.id.time_tv);
		TextView bsTextView = (TextView) viewHolder.getView(R.id.bs_text);
		TextView holdAmountView = (TextView) viewHolder.getView(R.id.hold_amount_tv);
		TextView contractNameView = (TextView) viewHolder.getView(R.id.contract_name_tv);
		TextView holdOldPriceView = (TextView) viewHolder.getView(R.id.hold_old_price_tv);
		TextView stateView = (TextView) viewHolder.getView(R.id.state_tv);
		TextView quoteView = (TextView) viewHolder.getView(R.id.quote_tv);
		TextView pingCangButton = (TextView) viewHolder.getView(R.id.pingcanghold_btn);
		pingCangButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onActionClick(item, listType, 2);
				}
			}
		});
		quoteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onActionClick(item, listType, 1);
				}
			}
		});
		LinearLayout optionsLayout = (LinearLayout) viewHolder.getView(R.id.operation_layout);
		if (position == selectedPosition) {
			optionsLayout.setVisibility(View.VISIBLE);
		} else {
			optionsLayout.setVisibility(View.GONE);
		}

		if (item != null) {
			if(GoldApplication.pageSize == 1){
				timeTextView.setText(item.getEntrTime());
				holdAmountView.setText(item.getAmount() + "手");
				contractNameView.setText(QuoteManager.getContractName(item.getProdCode()));
				double entrPrice = StringUtils.parseDoubleOrZero(item.getPrice());
				holdOldPriceView.setText(FormatUtils.formatForProduct(item.getProdCode()).format(entrPrice));
				stateView.setText(item.getEntrStatusDesc() + "/" + item.getSuccAmt() + "手");

				// Show/hide the ping cang button depending on the availability
				if (item.getIsCancel().equals("1")) {
					pingCangButton.setVisibility(View.VISIBLE);
				} else {
					pingCangButton.setVisibility(View.GONE);
				}

				// If it is for current holds, then possible values:
				// open or close, long or short
				if (listType.equals("1")) {
					String fullTradeTypeText = "";
					String bsStr;
					if (item.getBs().equals("1")) {
						bsStr = "多单";
						bsTextView.setBackgroundResource(R.drawable.holder_bs_b_bg);
					} else {
						bsStr = "空单";
						bsTextView.setBackgroundResource(R.drawable.holder_bs_s_bg);
					}

					// Offset "0" adds the open prefix. Offset "1" adds the close prefix and
					// replaces the direction background with the pin one. Any other offset leaves
					// only the long or short label. For example, bs "2" with offset "1" gives 平空单
					// on the pin background.
					if (item.getOffset().equals("0")) {
						fullTradeTypeText = "开";
					} else if (item.getOffset().equals("1")) {
						fullTradeTypeText = "平";
						bsTextView.setBackgroundResource(R.drawable.holder_bs_pin_bg);
					}
					fullTradeTypeText += bsStr;
					bsTextView.setText(fullTradeTypeText);
				}
				// Else if it is for entry list, then possible values:
				// Buying in, Selling out
				else {
					String fullTradeTypeText;
					if (item.getBs().equals("1")) {
						fullTradeTypeText = "买入";
						bsTextView.setBackgroundResource(R.drawable.holder_bs_b_bg);
					} else {
						fullTradeTypeText = "卖出";
						bsTextView.setBackgroundResource(R.drawable.holder_bs_s_bg);
					}
					bsTextView.setText(fullTradeTypeText);
				}
			}else if(GoldApplication.pageSize == 2){
				holdAmountView.setText(item.getEntrust_number()+"手");
				contractNameView.setText(item.getContract_name());
				double entrPrice;
				try {
					// A missing or unparsable price shows "--" instead of failing the bind.
					entrPrice = Double.valueOf(item.getLocal_entrust_price());
					holdOldPriceView.setText(FormatUtils.formatForProduct(item.getContract_id()).format(entrPrice));
				}catch (Exception e){
					holdOldPriceView.setText("--");
				}
				try {
					timeTextView.setText(displayTimeFormat.format(declareTimeParser.parse(item.getDeclare_time())));
				}catch (Exception e){
					timeTextView.setText("--");
				}
				// Filled lots are the entrust count minus the remnant; for example, 10 entrusted
				// with 4 remaining shows "/6手".
				stateView.setText(item.getStatus_desc() + "/" + (item.getEntrust_number()-item.getRemnant_number()) + "手");
				// Only statuses 3 and 4 show the action button.
				if(item.getStatus() == 3 || item.getStatus() == 4){
					pingCangButton.setVisibility(View.VISIBLE);
				}else{
					pingCangButton.setVisibility(View.GONE);
				}
				// If it is for current holds, then possible values:
				// open or close, long or short
				if (listType.equals("1")) {
					String fullTradeTypeText = "";
					String bsStr;
					if (item.getBusiness_direction().equals("1")) {
						bsStr = "多单";
						bsTextView.setBackgroundResource(R.drawable.holder_bs_b_bg);
					} else {
						bsStr = "空单";
						bsTextView.setBackgroundResource(R.drawable.holder_bs_s_bg);
					}

					if (item.getPosition_flag().equals("0")) {
						fullTradeTypeText = "开";
					} else if (item.getPosition_flag().equals("1")) {
						fullTradeTypeText = "平";
						bsTextView.setBackgroundResource(R.drawable.holder_bs_pin_bg);
					}
					fullTradeTypeText += bsStr;
					bsTextView.setText(fullTradeTypeText);
				}
				// Else if it is for entry list, then possible values:
				// Buying in, Selling out
				else {
					String fullTradeTypeText;
					// In this mode the entrust branch still reads getBs, while the holdings branch
					// above reads getBusiness_direction.
					if (item.getBs().equals("1")) {
						fullTradeTypeText = "买入";
						bsTextView.setBackgroundResource(R.drawable.holder_bs_b_bg);
					} else {
						fullTradeTypeText = "卖出";
						bsTextView.setBackgroundResource(R.drawable.holder_bs_s_bg);
					}
					bsTextView.setText(fullTradeTypeText);
				}
			}

		}
	}

	/**
	 * postion is the bound row index. type is 1 when the tap came from the quote view and 2 when
	 * it came from the ping-cang button.
	 */
	public interface OrderActionListener {
		void onItemClick(int postion);
		void onActionClick(TDTradeOrderInfo tdTradeOrderInfo, String listType, int type);
	}
}
