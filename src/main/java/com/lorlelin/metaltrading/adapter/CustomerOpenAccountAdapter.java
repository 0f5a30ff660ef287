/*
 * Binds open-account records in two display modes chosen by setMode. Mode 1 shows the real name
 * and the account-open date. Any other mode shows the nickname, the creation date and a tappable
 * communication-state badge. Taps on the badge go to the OnStateClickListener registered on the
 * adapter.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.CustomerOpenAccountBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class CustomerOpenAccountAdapter extends CommonAdapter<CustomerOpenAccountBean.ResultListBean> {

    /**
     * Defaults to the opened-account view, so convert renders mode 1 until setMode is called.
     */
    private int mode = 1;//1-已开户

    public CustomerOpenAccountAdapter(Context context, int layoutId, List<CustomerOpenAccountBean.ResultListBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Changing the mode alone would not redraw rows already on screen, so notifyDataSetChanged
     * forces every visible row to rebind in the new mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final ViewHolder holder, final CustomerOpenAccountBean.ResultListBean customerOpenAccountBean, int position) {

        holder.setText(R.id.tv_unphone2, customerOpenAccountBean.getAuthacct_value());
        // The validity marker shows only when valid_status is exactly "0"; any other value hides
        // it.
        if(customerOpenAccountBean.getValid_status().equals("0")){
            holder.setVisible(R.id.tv_valid_state, true);
        }else{
            holder.setVisible(R.id.tv_valid_state, false);
        }

        if (mode == 1) {
            holder.setText(R.id.tv_teacher_name, customerOpenAccountBean.getReal_name());
            // In this mode the open date arrives as a string and is parsed into a long before it
            // is formatted as yyyy/MM/dd, whereas the creation date below is passed in directly.
            holder.setText(R.id.tv_time, FormatUtils.formatDateMillis(Long.parseLong(customerOpenAccountBean.getOpen_acct_date()), "yyyy/MM/dd"));
            // The state block is hidden in mode 1, so no state click listener is attached for
            // these rows.
            holder.setVisible(R.id.layout_state, false);
        } else {

            holder.setText(R.id.tv_teacher_name, customerOpenAccountBean.getNick_name());
            holder.setText(R.id.tv_time, FormatUtils.formatDateMillis(customerOpenAccountBean.getCreate_date(), "yyyy/MM/dd"));
            // Only non-opened rows show the state block. Direct status "0" gets white text on the
            // no-contact shape, "1" gets white text on the intent shape, and every other value
            // falls to the grey no-intent style.
            holder.setVisible(R.id.layout_state, true);

            /*0-未沟通，1-有意向，其他-无意向*/
            if(customerOpenAccountBean.getDirect_status().equals("0")){
                holder.setText(R.id.tv_state, "未沟通");
                holder.setTextColorRes(R.id.tv_state, R.color.white);
                holder.setBackgroundRes(R.id.tv_state, R.drawable.shap_customer_no_im_state);
            }else if(customerOpenAccountBean.getDirect_status().equals("1")){
                holder.setText(R.id.tv_state, "有意向");
                holder.setTextColorRes(R.id.tv_state, R.color.white);
                holder.setBackgroundRes(R.id.tv_state, R.drawable.shap_customer_state);
            }else{
                holder.setText(R.id.tv_state, "无意向");
                holder.setTextColorRes(R.id.tv_state, R.color.black_40);
                holder.setBackgroundRes(R.id.tv_state, R.drawable.shap_no_customer_state);
            }
            
            // The listener field is read when the badge is tapped, not when the row is bound, so a
            // listener registered after binding still receives clicks. The tapped TextView is
            // passed along so the caller can update its label in place.
            holder.setOnClickListener(R.id.tv_state, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStateClick((TextView)v, customerOpenAccountBean);
                    }
                }
            });
        }

    }

    /**
     * Shared by all rows; it stays null until setOnStateClickListener is called, and until then
     * taps are ignored.
     */
    private OnStateClickListener listener;

    public void setOnStateClickListener(OnStateClickListener listener) {
        this.listener = listener;
    }

    public interface OnStateClickListener {
        void onStateClick(TextView tv, CustomerOpenAccountBean.ResultListBean customerOpenAccountBean);
    }
}
