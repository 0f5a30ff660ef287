package com.lorlelin.metaltrading.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a multi-type list: its type and the object it shows (null for rows such as "more").
 */
public class MultiWrapper<T> implements MultiItemEntity {

    public T data;
    private int itemType;

    public MultiWrapper(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
