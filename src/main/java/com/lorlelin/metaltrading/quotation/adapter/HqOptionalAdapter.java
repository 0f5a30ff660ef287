/*
 * Binds a watchlist of quotes to rows showing name, code, last price and a change figure, with
 * each row's views cached in a ViewHolder held in the view tag. The change is measured against a
 * base price: lastSettlePrice for codes containing "T+D", and yesp for every other code. In mode 0
 * the change text combines the absolute rise and the percentage, and price and change are coloured
 * red, green or grey by the sign of the change. setType switches to the plain difference and
 * redraws. The number of decimals in the rise depends on the market and the product code.
 */
package com.lorlelin.metaltrading.quotation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.quotation.util.HqThemeUtil;
import com.lorlelin.metaltrading.quotation.util.HqUIHelper;

import java.text.DecimalFormat;
import java.util.List;

public class HqOptionalAdapter extends BaseAdapter {
    private List<QuoteData> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * 0 shows the rise and the percentage together; any other value shows the plain difference
     * from formatdouble.
     */
    private int type = 0;//0涨跌幅  1涨跌
    /**
     * Formats for the absolute rise with no decimals, two decimals and four decimals; getView
     * picks one per row.
     */
    private DecimalFormat decimalFormat0 = new DecimalFormat("#0");
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private DecimalFormat decimalFormat2 = new DecimalFormat("#0.0000");

    public HqOptionalAdapter(Context context,List<QuoteData> list){
        inflater=LayoutInflater.from(context);
        this.list=list;
        this.context = context;
    }
    public void setType(int type)
    {
        this.type = type;
        this.notifyDataSetChanged();

    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder viewHolder;
        if(view == null)
        {
            view =inflater.inflate(R.layout.hqitem_optional, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder =(ViewHolder) view.getTag();
        }
        //设置item背景
        view.setBackgroundResource(HqThemeUtil.getItemBgColde());

        final QuoteData hqInfo = list.get(i);
        if(hqInfo !=null){

            viewHolder.stock_name.setText(hqInfo.prodName);
            viewHolder.stock_code.setText(hqInfo.prodCode);
            //设置字体颜色
            viewHolder.stock_name.setTextColor(HqThemeUtil.getItemNameColde());
            viewHolder.stock_code.setTextColor(HqThemeUtil.getItemNameColde());

            // Any null or non-numeric price, or a null code or market, throws into the catch,
            // which shows "--" in grey for both fields. yesp is parsed even for T+D codes, so a
            // bad yesp also ends up there.
            try{
                float close = Float.valueOf(hqInfo.yesp);
                float close2;
                if (hqInfo.prodCode.contains("T+D")){
                    close2 = Float.valueOf(hqInfo.lastSettlePrice);
                }else {
                    close2 = Float.valueOf(hqInfo.yesp);
                }
                float now = Float.valueOf(hqInfo.tradep);
                // Only the base price and the last price are checked for zero. The check also
                // guards the division that gives zdf.
                if(close2 == 0 || now ==0)
                {
                    viewHolder.price_text.setText("--");
                    viewHolder.zdf_text.setText("--");
                    viewHolder.price_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
                    viewHolder.zdf_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
                }
                else
                {
                    viewHolder.price_text.setText(hqInfo.tradep);
                    double zd =  now - close2;
                    double zdf = zd/close2*100;
                    if(type ==0){
                        // Example: Ag(T+D) with lastSettlePrice 4000 and tradep 4012 gives zd 12,
                        // rise "12" and zdf 0.3. The text is then a plus sign, "12", and the
                        // formatdouble percentage in brackets with its own plus sign, all in red.
                        String rise;
                        // The MSFX market takes four decimals and Ag(T+D) takes none. The market
                        // test runs first, so it decides when both apply.
                        if (hqInfo.mar.equals("MSFX")){
                            rise = decimalFormat2.format(zd);
                        }else if (hqInfo.prodCode.equals("Ag(T+D)")){
                            rise = decimalFormat0.format(zd);
                        } else {
                            rise = decimalFormat.format(zd);
                        }

                        if(zd >0)
                        {
                            viewHolder.zdf_text.setText("+" + rise +  "(+" + HqUIHelper.formatdouble(zdf)+"%)");
                            viewHolder.price_text.setTextColor(context.getResources().getColor(R.color.stock_red_text_color));
                            viewHolder.zdf_text.setTextColor(context.getResources().getColor(R.color.stock_red_text_color));
                        }
                        else if(zd <0)
                        {
                            viewHolder.zdf_text.setText(rise + "(" +HqUIHelper.formatdouble(zdf)+"%)");
                            viewHolder.price_text.setTextColor(context.getResources().getColor(R.color.stock_green_text_color));
                            viewHolder.zdf_text.setTextColor(context.getResources().getColor(R.color.stock_green_text_color));
                        }
                        else{
                            viewHolder.zdf_text.setText(rise + "(" +HqUIHelper.formatdouble(zdf)+"%)");
                            viewHolder.price_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
                            viewHolder.zdf_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
                        }
                    }else
                    {
                        viewHolder.zdf_text.setText(HqUIHelper.formatdouble(zd));
                    }
                }
            }
            catch(Exception e)
            {
                viewHolder.price_text.setText("--");
                viewHolder.zdf_text.setText("--");
                viewHolder.price_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
                viewHolder.zdf_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
            }

        }
        return view;
    }
    /**
     * Caches the row's four text views; one holder is built per inflated row.
     */
    class ViewHolder
    {
        TextView stock_name,stock_code;
        TextView price_text,zdf_text;
        ViewHolder(View v)
        {
            stock_name = (TextView) v.findViewById(R.id.stock_name);
            stock_code =(TextView) v.findViewById(R.id.stock_code);
            price_text  = (TextView) v.findViewById(R.id.price_text);
            zdf_text  = (TextView) v.findViewById(R.id.zdf_text);
        }
    }
}
