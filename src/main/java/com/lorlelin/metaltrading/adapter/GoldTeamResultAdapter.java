package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.bean.GoldTeamBean;

import java.util.List;

/**
 * Adds nothing to MultiItemTypeAdapter except fixing the item type to the team result entry.
 */
public class GoldTeamResultAdapter extends MultiItemTypeAdapter<GoldTeamBean.ResultListBean> {


    public GoldTeamResultAdapter(Context context, List<GoldTeamBean.ResultListBean> datas) {
        super(context, datas);

    }




}
