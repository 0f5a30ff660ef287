/*
 * Binds rows of a team's trade records: avatar, nickname, team name, product name, amount, price,
 * the time relative to now, and a two-part direction label.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.GameTeamTradeItem;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class GameTeamTradeAdapter extends BaseViewHolderAdapter<GameTeamTradeItem> {

    private Context context;

    public GameTeamTradeAdapter(Context context, int layoutId, List<GameTeamTradeItem> infos) {
        super(context, layoutId, infos);
        this.context = context;
    }

    @Override
    public void bindItem(int position, GameTeamTradeItem item, ViewHolder holder, boolean selectedItem) {
        TextView name_text = (TextView) holder.findView(R.id.name_text);
        TextView tname_text = holder.findView(R.id.tname_text);
        TextView bs_text = (TextView) holder.findView(R.id.bs_text);
        TextView contract_name_tv = holder.findView(R.id.contract_name_tv);
        TextView code_text = holder.findView(R.id.code_text);
        TextView price_tv = (TextView) holder.findView(R.id.price_tv);
        TextView date_tv = (TextView) holder.findView(R.id.date_tv);
        ImageView head_image = (ImageView) holder.findView(R.id.head_image);
        if (item != null) {
            com.bumptech.glide.Glide.with(context).load(item.getHeadpic_url()).placeholder(R.mipmap.head_default_pic).into(head_image);
            name_text.setText(item.getNick_name());
            tname_text.setText(item.getTeam_name());
            // The label is offset text plus side text. Offset "0" and "1" each give one prefix
            // character and any other offset gives none. bs "1" gives one side character and every
            // other bs value gives the other. For example, offset "1" with bs "2" yields the
            // offset-"1" prefix followed by the non-"1" side character.
            String bs = "";
            String offset = "";
            code_text.setText(item.getProd_name());
            // Amount and price go onto the view as the item's text, with no number formatting.
            contract_name_tv.setText(item.getAmount());
            price_tv.setText(item.getPrice());
            date_tv.setText(FormatUtils.formatRelativeTime(item.getSucc_time()));
            if (item.getOffset().equals("0")) {
                offset = "开";
            } else if (item.getOffset().equals("1")) {
                offset = "平";
            }
            if (item.getBs().equals("1")) {
                bs = "多";
            } else {
                bs = "空";
            }
            bs_text.setText(offset + bs);
        }
    }
}
