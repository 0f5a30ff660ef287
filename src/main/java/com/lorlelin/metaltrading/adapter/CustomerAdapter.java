/*
 * Binds each CustomerBean to a customer row: avatar, nickname, masked phone, the latest chat line
 * and an unread badge, and an account-opened label. The chat text and unread count are read from
 * the application-wide IM data store at bind time, so a row only shows new chat data when it is
 * bound again.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.CustomerBean;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

public class CustomerAdapter extends CommonAdapter<CustomerBean> {

    public CustomerAdapter(Context context, int layoutId, List<CustomerBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final CustomerBean customerBean, int position) {
        holder.setImageUrl(R.id.iv_avatar, customerBean.getHeadpic_url(), R.mipmap.head_default_pic, true);
        holder.setText(R.id.tv_nickname, customerBean.getNick_name());
        // The phone goes through StringUtils.maskPhone before display and is wrapped in
        // parentheses after the nickname.
        holder.setText(R.id.tv_phone, "(" + StringUtils.maskPhone(customerBean.getMobile_code()) + ")");

        // The latest chat preview is looked up by the customer's client id, with the literal "1"
        // passed as the first argument.
        String status_im = GoldApplication.getInstance().getImDataStore().getLatestChatContent("1", customerBean.getClient_id());
        holder.setText(R.id.tv_desc, status_im);

        // The unread total is the size of the list getUnreadChats returns; here the client id is
        // the first argument and "1" the second, the reverse of the call above.
        int unReadCount = GoldApplication.getInstance().getImDataStore().getUnreadChats(customerBean.getClient_id(), "1").size();
        // A count of zero or less hides the badge, so no "0" badge appears. For example, 3 unread
        // chats show a visible badge reading "3".
        if (unReadCount <= 0) {
            holder.setVisible(R.id.tv_unread_count, false);
        } else {
            holder.setVisible(R.id.tv_unread_count, true);
            holder.setText(R.id.tv_unread_count, (unReadCount + ""));
        }

        TextView tv_open_account_state = (TextView) holder.getView(R.id.tv_open_account_state);
        // Only open_account == 0 counts as not opened; every other value, including negatives,
        // takes the opened branch. The selected flag and the label always change together.
        if(customerBean.getOpen_account() == 0){
            tv_open_account_state.setSelected(false);
            tv_open_account_state.setText("未开户");
        }else{
            tv_open_account_state.setSelected(true);
            tv_open_account_state.setText("已开户");
        }
    }
}
