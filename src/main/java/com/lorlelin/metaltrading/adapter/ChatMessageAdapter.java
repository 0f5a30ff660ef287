package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Adds nothing to MultiItemTypeAdapter; all behaviour comes from the base class.
 */
public class ChatMessageAdapter extends MultiItemTypeAdapter {

    public ChatMessageAdapter(Context context, List dataList) {
        super(context, dataList);
    }
}
