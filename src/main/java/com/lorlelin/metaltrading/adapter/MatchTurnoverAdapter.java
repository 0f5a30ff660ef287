/*
 * Renders trade fill rows from TDTradeTurnoverInfo for either the single-day or the history list,
 * which the constructor's displayMode selects. bindItem fills the name, amount, price formatted
 * per contract, lots, and a direction badge. Position flag "9" shows a plain buy or sell label.
 * Other flags build a label from a forced-close marker, an open or close prefix and the long or
 * short direction. Mode 0 shows only the time, and other modes add a visible date.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfo;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 交易页成交列表和历史成交列表
 */
public class MatchTurnoverAdapter extends
        BaseViewHolderAdapter<TDTradeTurnoverInfo> {
    //0单日成交1历史成交
    private int displayMode = 0;
    /**
     * Kept to resolve the white text colour for the direction badge.
     */
    private Context context;

    public MatchTurnoverAdapter(Context context, int layoutId,
                                List<TDTradeTurnoverInfo> items,
                                int displayMode) {
        super(context, layoutId, items);
        this.displayMode = displayMode;
        this.context = context;
    }

    /**
     * A null item skips all binding, so the views keep the previous row's text.
     */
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

            productName .setText(item.getContract_name());
            kaipingCount .setText(FormatUtils.formatAmountWithUnits(item.getMoney()));
            // The decimal pattern is chosen by contract id, so each product shows its own number
            // of price decimals.
            DecimalFormat priceForm = FormatUtils.formatForProduct(item.getContract_id());
            businessPrice .setText(priceForm.format(StringUtils.parseDoubleOrZero(item.getMatch_price())));
            businessAmount .setText(item.getMatch_hand()+"手");
            // Position flag and business direction must be non-null, because equals is called on
            // them directly.
            if(item.getPosition_flag().equals("9")){
                String bsStr= item.getBusiness_direction().equals("1")?"买入":"卖出";
                bs.setText(bsStr);
                bs.setTextColor(context.getResources().getColor(R.color.white));

                bs.setBackgroundResource(item.getBusiness_direction().equals("1")?R.drawable.holder_bs_b_bg:R.drawable.holder_bs_s_bg);
            }else {
                String prifix = "";
                String isQiangPing="";
                // An ICBC close flag of "1" adds the forced-close marker "强" in front of the
                // label.
                if(!TextUtils.isEmpty(item.getIcbc_close_flag())&&item.getIcbc_close_flag().equals("1"))
                    isQiangPing="强";
                String strBs ="";
                // Direction "1" becomes "多" and any other value becomes "空". Both set white text
                // and the buy or sell background.
                if(item.getBusiness_direction().equals("1")){
                    strBs ="多";
                    bs.setTextColor(context.getResources().getColor(R.color.white));

                    bs.setBackgroundResource(item.getBusiness_direction().equals("1")?R.drawable.holder_bs_b_bg:R.drawable.holder_bs_s_bg);

                }else {
                    strBs ="空";
                    bs.setTextColor(context.getResources().getColor(R.color.white));

                    bs.setBackgroundResource(item.getBusiness_direction().equals("1")?R.drawable.holder_bs_b_bg:R.drawable.holder_bs_s_bg);
                }
                // Flag "0" adds "开", and flag "1" adds "平" and replaces the background with the
                // close style. Any other flag adds no prefix. For example, close flag "1",
                // position flag "1" and direction "2" give "强平空单" on the close background.
                if(item.getPosition_flag().equals("0")){
                    prifix="开";
                }else if(item.getPosition_flag().equals("1")){
                    prifix="平";
                    bs.setBackgroundResource(R.drawable.holder_bs_pin_bg);
                }
                bs.setText(isQiangPing+prifix+strBs+"单");
            }
            // Mode 0 hides the date, because the single-day list needs only the time.
            if (displayMode == 0) {
                businessTime .setText(item.getMatch_time());
                businessDate .setVisibility(View.GONE);
            } else {
                // If anything here throws, the trace is printed and the date's visibility is left
                // as the recycled row had it.
                try {
                    businessDate.setText(item.getMatch_date());
                    businessTime .setText(item.getMatch_time());
                    businessDate .setVisibility(View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }

    }
}
