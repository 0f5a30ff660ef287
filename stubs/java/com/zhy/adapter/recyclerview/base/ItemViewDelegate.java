// Stand-in for the zhy base-adapter library: one row type of a MultiItemTypeAdapter. Written from the app's calls.
package com.zhy.adapter.recyclerview.base;

import java.util.List;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, List<T> datas, T t, int position);
}
