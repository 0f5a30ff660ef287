/*
 * Draws list entries of type 0 as war team cards, as one view type of a multi-type RecyclerView
 * adapter. convert sets the team name, a subscription state label and border chosen from
 * relate_status, and the cover image. Only the row at adapter position 1 shows the VIP tag in
 * place of the divider. A tap on the cover builds an H5 URL from the record and opens it through
 * ActivityNavigator.openH5PageWithShare, and rapid repeat taps are dropped.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.GoldTeamBean;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;

import java.util.List;

public class TeamItemDelegate implements ItemViewDelegate<GoldTeamBean.ResultListBean> {
    private Context context;

    public TeamItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_teacher_team_item;
    }

    @Override
    public boolean isForViewType(GoldTeamBean.ResultListBean panelBean, int position) {
        // Entries of type 1 are drawn by RankVideoDelegate instead.
        return panelBean.getType() == 0;
    }

    @Override
    public void convert(ViewHolder holder, List<GoldTeamBean.ResultListBean> data, final GoldTeamBean.ResultListBean bean, int pos) {
        holder.setText(R.id.tv_team_name, bean.getWar_team_name());
        // Both views are set on each bind, one shown and one hidden, so a recycled row never keeps
        // the other state.
        if (pos == 1) {
            holder.setVisible(R.id.line1, false);
            holder.setVisible(R.id.tv_vip, true);
        } else {
            holder.setVisible(R.id.line1, true);
            holder.setVisible(R.id.tv_vip, false);
        }

        // A relate_status of 0 shows "申请中" with a blue border, 1 shows "已订阅" with a yellow border,
        // and any other value shows "未订阅" with a red border.
        if (bean.getRelate_status() == 0) {//申请中
            holder.setText(R.id.tv_state, "申请中");
            holder.setBackgroundRes(R.id.tv_state, R.drawable.stroke_blue__corner4_bg);
        } else if (1 == bean.getRelate_status()) {
            holder.setText(R.id.tv_state, "已订阅");
            holder.setBackgroundRes(R.id.tv_state, R.drawable.stroke_yellow_corner4_bg);
        } else {
            holder.setText(R.id.tv_state, "未订阅");
            holder.setBackgroundRes(R.id.tv_state, R.drawable.stroke_red__corner4_bg);
        }

        holder.setImageUrl(R.id.team_cover, bean.getPic_url(), R.mipmap.placeholder_team_cover);


        holder.setOnClickListener(R.id.team_cover, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ViewUtils2.isRapidClick reports a rapid repeat tap, the handler returns
                // before any page is opened.
                if (ViewUtils2.isRapidClick())
                    return;

                // The H5 base URL with the group id and team name appended as query parameters is
                // built once and passed in both URL positions. In the name, the characters that
                // would cut the query (%, space, & and #) are escaped; other text stays as it is.
                String teamName = StringUtils.escapeQueryValue(String.valueOf(bean.getWar_team_name()));
                // For example, group id 7 gives the h5_url followed by
                // "?war_group_id=7&war_group_name=" and then the escaped name. String.valueOf
                // turns a null name into the text "null" before it is escaped, while the page
                // title gets the name unescaped.
                String url = bean.getH5_url() + "?war_group_id=" + bean.getWar_group_id() + "&war_group_name=" + teamName;
                ActivityNavigator.openH5PageWithShare(context,
                        bean.getWar_team_name(),
                        url,
                        false, url);
            }
        });
    }

    public interface OnTeamClickListener {
        void onTeamClick(View view, GoldTeamBean.ResultListBean bean);
    }

    public void setOnTeamClickListener(OnTeamClickListener onTeamClickListener) {
    }
}
