/*
 * Renders one quote row per TDQuoteBean: the name, the latest deal price, and the absolute and
 * percentage change against a reference price, coloured up, down or level. Both prices are first
 * formatted with the product's DecimalFormat and then parsed back, so the change is computed from
 * the rounded values.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class QuoteListAdapter3 extends CommonAdapter<TDQuoteBean> {

	/**
	 * Kept to resolve colour resources during binding.
	 */
	private Context context;

	public QuoteListAdapter3(Context context, int layoutId, List<TDQuoteBean> d) {
		super(context, layoutId, d);
		this.context = context;
	}

	@Override protected void convert(ViewHolder holder, TDQuoteBean bean, int position) {
		if (bean != null) {
			holder.setText(R.id.tv_quote_name, (CharSequence) bean.getChinesename());
			TextView tv_quote_price = (TextView) holder.getView(R.id.tv_quote_price);
			TextView tv_quote_up_down = (TextView) holder.getView(R.id.tv_quote_up_down);
			TextView tv_quote_applies = (TextView) holder.getView(R.id.tv_quote_applies);
			DecimalFormat df = FormatUtils.formatForProduct(bean.getProdcode());
			String closeprice, newprice;
			// The reference price depends on QuoteManager.getIsTrade for the product code: false
			// uses closeprice and true uses ytdsettlementprice.
			if (!QuoteManager.getIsTrade(bean.getProdcode())) {
				closeprice = df.format(StringUtils.parseDoubleOrZero(bean.getCloseprice()));
			} else {
				closeprice = df.format(StringUtils.parseDoubleOrZero(bean.getYtdsettlementprice()));
			}

			newprice = df.format(StringUtils.parseDoubleOrZero(bean.getDealprice()));
			// If either formatted price parses to 0, the row shows "--" in grey. This also keeps
			// the division below from using a zero reference.
			if (StringUtils.parseDoubleOrZero(closeprice) != 0 && StringUtils.parseDoubleOrZero(newprice) != 0) {
				double nowprice = StringUtils.parseDoubleOrZero(newprice) - StringUtils.parseDoubleOrZero(closeprice);
				// Example: newprice 105.00 and closeprice 100.00 give a change of 5 and a ratio of
				// 0.05. The ratio is multiplied by 100 for display, giving "+5.00" and "+5…%" in
				// the up colour, with the digits depending on the formats.
				double nowAppliers = (nowprice / StringUtils.parseDoubleOrZero(closeprice));
				tv_quote_price.setText(newprice);
				// A ratio of exactly 0 means the deal price equals the reference, so all three
				// views use the level grey.
				if (nowAppliers == 0) {
					tv_quote_up_down.setText(df.format(nowprice));
					tv_quote_applies.setText(FormatUtils.getDefaultFormat().format(nowAppliers * 100) + "%");
					tv_quote_price.setTextColor(context.getResources().getColor(R.color.quote_levelgary_color));
					tv_quote_up_down.setTextColor(context.getResources().getColor(R.color.quote_levelgary_color));
					tv_quote_applies.setTextColor(context.getResources().getColor(R.color.quote_levelgary_color));
				} else if (nowAppliers > 0) {
					tv_quote_up_down.setText("+" + df.format(nowprice));
					tv_quote_applies.setText("+" + FormatUtils.getDefaultFormat().format(nowAppliers * 100) + "%");
					tv_quote_price.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
					tv_quote_up_down.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
					tv_quote_applies.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
				} else {
					tv_quote_up_down.setText(df.format(nowprice));
					tv_quote_applies.setText(FormatUtils.getDefaultFormat().format(nowAppliers * 100) + "%");
					tv_quote_price.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
					tv_quote_up_down.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
					tv_quote_applies.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
				}
			} else {
				tv_quote_price.setTextColor(context.getResources().getColor(R.color.quote_levelgary_color));
				tv_quote_up_down.setTextColor(context.getResources().getColor(R.color.quote_levelgary_color));
				tv_quote_applies.setTextColor(context.getResources().getColor(R.color.quote_levelgary_color));
				tv_quote_price.setText("--");
				tv_quote_up_down.setText("--");
				tv_quote_applies.setText("--");
			}
		}
	}
}
