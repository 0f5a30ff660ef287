// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (chad): an item that names its own row type. Written from the app's calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
