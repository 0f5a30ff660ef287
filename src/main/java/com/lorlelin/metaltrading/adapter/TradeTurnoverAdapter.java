/*
 * Renders trade fill rows for the trade page and the history list, with displayMode 0 meaning the
 * single-day list. The product name comes from QuoteManager by product code, and the price is
 * formatted per product. The direction badge is built from offset, bs and entr_id. Offset "9"
 * gives a plain buy or sell label. Other offsets give a forced-close marker, an open or close
 * prefix and a long or short word. Outside mode 0, the compact success date is converted to slash
 * form before display.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfo;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 交易页成交列表和当日成交列表
 */
public class TradeTurnoverAdapter extends
        BaseViewHolderAdapter<TDTradeTurnoverInfo> {
    //0单日成交1历史成交
    private int displayMode = 0;
    /**
     * Kept to resolve the white text colour of the direction badge.
     */
    private Context context;
    /**
     * Both formats are used only to turn yyyyMMdd success dates into yyyy/MM/dd for the date
     * column.
     */
    private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    public TradeTurnoverAdapter(Context context, int layoutId,
                                List<TDTradeTurnoverInfo> items,
                                int displayMode) {
        super(context, layoutId, items);
        this.displayMode = displayMode;
        this.context = context;
    }

    @Override
    public void bindItem(int position, TDTradeTurnoverInfo item,
                         ViewHolder holder, boolean isSelect) {
        TextView productName  = (TextView) holder.findView(R.id.contract_name_tv);//产品名称
        TextView  kaipingCount  = (TextView) holder.findView(R.id.open_ping_positions_tv);//成交金额
        TextView businessPrice  = (TextView) holder.findView(R.id.business_price_tv);//成交价格
        TextView businessAmount = (TextView) holder.findView(R.id.business_amount_tv);//成交数量
        TextView businessTime = (TextView) holder.findView(R.id.business_time_tv);//成交时间
        TextView businessDate = (TextView) holder.findView(R.id.business_date_tv);//成交日期
        TextView bs =(TextView)holder.findView(R.id.bs_text);//多空方向等
        if (item != null) {

            // The name is looked up by product code rather than read from the item.
            productName .setText(QuoteManager.getContractName(item.getProdCode()));
            kaipingCount .setText(FormatUtils.formatAmountWithUnits(item.getMoney()));
            // The decimal pattern follows the product code, so each product keeps its own number
            // of price decimals.
            DecimalFormat priceForm = FormatUtils.formatForProduct(item.getProdCode());
            businessPrice .setText(priceForm.format(StringUtils.parseDoubleOrZero(item.getPrice())));
            businessAmount .setText(item.getAmount()+"手");
            // Offset and bs must be non-null, because equals is called on them directly.
            if(item.getOffset().equals("9")){
                String bsStr= item.getBs().equals("1")?"买入":"卖出";
                bs.setText(bsStr);
                bs.setTextColor(context.getResources().getColor(R.color.white));

                bs.setBackgroundResource(item.getBs().equals("1")?R.drawable.holder_bs_b_bg:R.drawable.holder_bs_s_bg);
            }else {
                String prifix = "";
                String isQiangPing="";
                String strBs ="";
                // An entr_id of "0" marks a forced close and adds "强" in front of the label. A
                // null or empty id adds nothing.
                if(!TextUtils.isEmpty(item.getEntr_id())&&item.getEntr_id().equals("0"))
                    isQiangPing="强";

                // bs "1" is long ("多") with the buy background, and anything else is short ("空")
                // with the sell background.
                if(item.getBs().equals("1")){
                    strBs ="多";
                    bs.setTextColor(context.getResources().getColor(R.color.white));

                    bs.setBackgroundResource(R.drawable.holder_bs_b_bg);
                }else {
                    strBs ="空";
                    bs.setTextColor(context.getResources().getColor(R.color.white));

                    bs.setBackgroundResource(R.drawable.holder_bs_s_bg);
                }
                // Offset "1" overrides the direction background with the close style. For example,
                // entr_id "0", offset "1" and bs "1" give "强平多单" on the close background.
                if(item.getOffset().equals("0")){
                    prifix="开";
                }else if(item.getOffset().equals("1")){
                    prifix="平";
                    bs.setBackgroundResource(R.drawable.holder_bs_pin_bg);
                }
                bs.setText(isQiangPing+prifix+strBs+"单");
            }
            // Mode 0 hides the date, because the single-day list shows only the time.
            if (displayMode == 0) {
                businessTime .setText(item.getSuccTime());
                businessDate .setVisibility(View.GONE);
            } else {
                // Converts yyyyMMdd to yyyy/MM/dd. If parsing fails, the exception is printed,
                // the date is cleared and the time is still shown.
                try {
                    businessDate.setText(slashDateFormat.format(compactDateFormat.parse(item.getSuccDate())));
                }catch (Exception e){
                    e.printStackTrace();
                    businessDate.setText("");
                }
                // The time and the date's visibility are set after the try, so they apply even
                // when the date fails to parse.
                businessTime .setText(item.getSuccTime());
                businessDate .setVisibility(View.VISIBLE);
            }

        }

    }
}
