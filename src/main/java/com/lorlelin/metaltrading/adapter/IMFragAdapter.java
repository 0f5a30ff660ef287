package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.bean.IMFragBean;

import java.util.List;

/**
 * Adds nothing to MultiItemTypeAdapter; it only passes the context and list through.
 */
public class IMFragAdapter extends MultiItemTypeAdapter<IMFragBean> {
    public IMFragAdapter(Context context, List<IMFragBean> dataList) {
        super(context, dataList);
    }

}
