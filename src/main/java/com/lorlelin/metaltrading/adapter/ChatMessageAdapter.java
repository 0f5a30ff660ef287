package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.base.adapter.list.BaseListAdapter;

import java.util.List;

/**
 * Adds nothing to BaseListAdapter; all behaviour comes from the base class.
 */
public class ChatMessageAdapter extends BaseListAdapter {

    public ChatMessageAdapter(Context context, List dataList) {
        super(context, dataList);
    }
}
