/*
 * Acts as one item delegate of a multi-type RecyclerView adapter and takes every trade detail item
 * except position 0. Position 1 carries the section header and a more link that opens the trader's
 * detail screen with the item's client id. Middle rows show either an empty marker or a trade
 * line. The last row may instead show a contest list bound through a MatchAdapter.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.SuperManTradeDetialActivity;
import com.lorlelin.metaltrading.bean.GameItem;
import com.lorlelin.metaltrading.bean.TradeDetialBean;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.widget.NoScrollListView;

import java.util.List;

public class TeamTeacherTradeAdapter implements ItemViewDelegate<TradeDetialBean> {
    private Context context;
    private List<GameItem> gameList;

    public TeamTeacherTradeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.adapter_team_teachertrade;
    }

    @Override
    public boolean isForViewType(TradeDetialBean item, int position) {
        // Position 0 is left to another delegate; every later position comes here.
        return position != 0;
    }

    public void setGameList(List<GameItem> gameList) {
        this.gameList = gameList;
    }

    private void bindContestList(ViewHolder helper, List<GameItem> list) {
        // A null or empty list hides the contest section, but the list adapter is still rebuilt
        // with it.
        if (list != null && list.size() > 0)
            helper.setVisible(R.id.layout_canshai, true);
        else
            helper.setVisible(R.id.layout_canshai, false);
        NoScrollListView listView = (NoScrollListView) helper.getView(R.id.noscrollview);
        MatchAdapter matchAdapter = new MatchAdapter(context);
        matchAdapter.setItems(list);
        listView.setAdapter(matchAdapter);
    }

    @Override
    public void convert(ViewHolder helper, List<TradeDetialBean> data, final TradeDetialBean item, int position) {
        // Only position 1 shows the header. tv_more is only made visible here, and other rows keep
        // whatever visibility it had before.
        if (position == 1) {
            helper.setVisible(R.id.layout_head, true);
            helper.setVisible(R.id.tv_more, true);
        } else {
            helper.setVisible(R.id.layout_head, false);
        }
        helper.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SuperManTradeDetialActivity.class);
                intent.putExtra("client_id", item.getClientId());
                context.startActivity(intent);
            }
        });

        helper.setVisible(R.id.layout_item, false);
        // A row other than the last that lacks a name or bs shows the empty marker. In 5 rows, row
        // 3 with an empty name is marked empty, while row 4 with an empty name shows neither
        // marker nor trade line.
        if (data.size() - 1 != position && (TextUtils.isEmpty(item.getName()) || TextUtils.isEmpty(item.getBs()))) {
            helper.setVisible(R.id.iv_empty, true);
            helper.setVisible(R.id.layout_item2, false);
        } else {
            if (!TextUtils.isEmpty(item.getName())) {
                helper.setVisible(R.id.iv_empty, false);
                helper.setVisible(R.id.layout_item2, true);
                helper.setText(R.id.tv_time, FormatUtils.formatDateMillis(item.getCreate_time(), "yyyy/MM/dd HH:mm"));
                String code = item.getName();
                helper.setText(R.id.tv_prod_code, StringUtils.getProductName(code));
                // Bs "0" reads as short and offset flag "0" as open; any other value, null
                // included, reads as long or close.
                String bs = "0".equals(item.getBs()) ? "空单" : "多单";
                String offectFlag = "0".equals(item.getOffsetFlag()) ? "开" : "平";
                helper.setText(R.id.tv_direction, offectFlag + bs + item.getNum() + "手");
                helper.setText(R.id.tv_success_price, item.getPrice());
            } else {
                helper.setVisible(R.id.layout_item2, false);
                helper.setVisible(R.id.iv_empty, false);
            }
        }
        // The last row swaps its trade line for the contest list when its detail bean has at least
        // one contest; otherwise the contest section stays hidden.
        if (position == data.size() - 1 && item.getTeamTeacherDetialBean() != null && item.getTeamTeacherDetialBean().getContest_list() != null
                && item.getTeamTeacherDetialBean().getContest_list().size() > 0) {
            helper.setVisible(R.id.iv_empty, false);
            helper.setVisible(R.id.layout_item2, false);
            bindContestList(helper, item.getTeamTeacherDetialBean().getContest_list());
        } else {
            helper.setVisible(R.id.layout_canshai, false);
        }

    }

}
