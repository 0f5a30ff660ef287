/*
 * Drives a mixed list of quotation rows and "more" rows from MultiWrapper items. The constructor
 * maps types 0 and 1 to their layouts, and convert dispatches on getItemType: quotation rows show
 * name, price and signed change figures, while the more row only registers a child click on
 * vp_quotation.
 */
package com.lorlelin.metaltrading.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.MultiWrapper;
import com.lorlelin.metaltrading.entity.QuotationDetail;
import com.lorlelin.metaltrading.utils.ProfitTextUtil;

import java.text.DecimalFormat;
import java.util.List;

public class IndexQuotationAdapter extends BaseMultiAdapter<MultiWrapper<QuotationDetail>> {

    public IndexQuotationAdapter(List<MultiWrapper<QuotationDetail>> data) {
        super(data);
        // 0: quotation item, 1: "more" item
        addItemType(0, R.layout.item_index_quotation);
        addItemType(1, R.layout.item_index_quotation_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiWrapper<QuotationDetail> item) {
        super.convert(helper, item);
        // Types other than 0 and 1 fall through with nothing bound beyond the base step.
        switch (item.getItemType()) {
            case 0:
                quotationConvert(helper, item);
                break;
            case 1:
                moreConvert(helper, item);
                break;
        }
    }

    private void quotationConvert(BaseViewHolder helper, MultiWrapper<QuotationDetail> item) {
        QuotationDetail quotation = item.data;
        helper.setText(R.id.tv_prod_name, quotation.prodName)
                .setText(R.id.tv_tradep, quotation.tradep)
                .setText(R.id.tv_udv, quotation.udv >= 0 ? "+" + quotation.udv : ("" + quotation.udv))
                .setText(R.id.tv_udp, quotation.udp >= 0 ? "+" + quotation.udp + "%" : quotation.udp + "%");
        TextView tvTradep = helper.getView(R.id.tv_tradep);
        // The price colour follows the percent change udp, not the price itself.
        ProfitTextUtil.setTextColor(m.mContext, tvTradep, quotation.udp);
    }

    private void moreConvert(BaseViewHolder helper, MultiWrapper<QuotationDetail> item) {
        helper.addOnClickListener(R.id.vp_quotation);
    }

    /**
     * Formats a fraction as a percent with at most two decimals: 0.01234 gives "1.23%" and 0.5
     * gives "50%".
     */
    private String getRate(float rate) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(rate * 100) + "%";
    }
}
