package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.library.adapter.listview.BaseListAdapter;
import com.lorlelin.metaltrading.bean.GoldTeamBean;

import java.util.List;

/**
 * Adds nothing to BaseListAdapter except fixing the item type to the team result entry.
 */
public class GoldTeamResultAdapter extends BaseListAdapter<GoldTeamBean.ResultListBean> {


    public GoldTeamResultAdapter(Context context, List<GoldTeamBean.ResultListBean> datas) {
        super(context, datas);

    }




}
