/*
 * Binds rows of a team member list. Each row shows a circle-cropped avatar, the nickname, the join
 * date with a closed-trade count, a signed return percentage, a leader or member tag, an optional
 * invite-bonus button and a trend icon. One row at a time can be highlighted through
 * setSelectedPosition, which rebinds every row so the old highlight clears. Clicks on the invite
 * button go to the optional OnNewsActionListener with that row's item.
 */
package com.lorlelin.metaltrading.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.GameMyTeamNewsItem;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

public class GameTeamNewsAdapter extends BaseViewHolderAdapter<GameMyTeamNewsItem> {


    /**
     * Kept for Glide loads and for colour lookups while binding.
     */
    private Context context;
    /**
     * -1 matches no adapter position, so no row is highlighted until a position is set.
     */
    private int selectedPosition = -1;
    private OnNewsActionListener inviteListener;

    public GameTeamNewsAdapter(Activity context, int layoutId, List<GameMyTeamNewsItem> infos) {
        super(context, layoutId, infos);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(int position, final GameMyTeamNewsItem item, ViewHolder holder, boolean selectedItem) {
        ImageView head_image = holder.findView(R.id.head_image);
        TextView name_text = holder.findView(R.id.name_text);
        TextView leader_tv = holder.findView(R.id.leader_tv);
        TextView captain_tv = holder.findView(R.id.captain_tv);
        TextView invite_rate_tv = holder.findView(R.id.invite_rate_tv);
        TextView earnings_text = holder.findView(R.id.earnings_text);
        ImageView up_img = holder.findView(R.id.up_img);
        RelativeLayout mian_layout=holder.findView(R.id.mian_layout);
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        invite_rate_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inviteListener != null)
                    inviteListener.onInviteClick(item);
            }
        });

        if (item != null) {
            com.bumptech.glide.Glide.with(context).load(item.getHeadpic_url()).placeholder(R.mipmap.head_default_pic).bitmapTransform(new CircleTransform(context)).into(head_image);
            name_text.setText(item.getNick_name());
            leader_tv.setText(item.getEntry_date()+"入队  平仓"+item.getClose_count()+"次");
            // Text and colour come from the same parsed number. "1.5" gives a positive value and
            // the up colour, a negative value gives the down colour, and exactly 0 gives the
            // neutral font colour.
            double number = StringUtils.parseDoubleOrZero(item.getRate());
            earnings_text.setText(FormatUtils.getDefaultFormat().format(number)+"%");
            if (number > 0) {
                earnings_text.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
            } else if (number < 0) {
                earnings_text.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
            } else {
                earnings_text.setTextColor(context.getResources().getColor(R.color.color_font_1));
            }

            if (item.getIs_leader()==1){
                captain_tv.setText("队长");
                captain_tv.setBackgroundResource(R.drawable.game_blue_tag_btn_bg);
            }else {
                captain_tv.setText("队员");
                captain_tv.setBackgroundResource(R.drawable.game_red_tag_btn_bg);
            }

            // A zero invite rate hides the button. Any other value, positive or negative, shows it
            // with a "+" written before the formatted number.
            double invite_rate = item.getInvite_rate();
            if (invite_rate != 0) {
                invite_rate_tv.setVisibility(View.VISIBLE);
                invite_rate_tv.setText("邀请收益"+"+"+ FormatUtils.getDefaultFormat().format(invite_rate)+"%");
            } else {
                invite_rate_tv.setVisibility(View.GONE);
            }

            // Values 0, 1 and -1 map to the level, up and down icons; any other value sets no
            // image.
            if (item.getRate_up_type()==0) {
                up_img.setImageResource(R.mipmap.game_rank_level);
            } else if (item.getRate_up_type()==1) {
                up_img.setImageResource(R.mipmap.game_rank_up);
            } else if (item.getRate_up_type()==-1) {
                up_img.setImageResource(R.mipmap.game_rank_down);
            }

            // The selected row gets a light grey background and all others white. Both branches
            // set a colour because row views are recycled.
            if (selectedPosition == position) {
                mian_layout.setBackgroundColor(Color.parseColor("#F4F4F4"));
            } else {
                mian_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    public void setInviteListener(OnNewsActionListener listener) {
        this.inviteListener = listener;
    }

    public interface OnNewsActionListener {
        void onInviteClick(GameMyTeamNewsItem item);
    }
}
