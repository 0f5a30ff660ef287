package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.a.a.b.b_2;
import com.lorlelin.metaltrading.bean.IMFragBean;

import java.util.List;

/**
 * Adds nothing to b_2; it only passes the context and list through.
 */
public class IMFragAdapter extends b_2<IMFragBean> {
    public IMFragAdapter(Context context, List<IMFragBean> dataList) {
        super(context, dataList);
    }

}
