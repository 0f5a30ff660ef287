/*
 * Course comment entry for a multi-item list adapter; every instance reports TYPE_SUB_LIST (1) as
 * its item type, never TYPE_SUB_MAIN (0), and replies nest as further Comment objects in
 * replyList.
 */
package com.lorlelin.metaltrading.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 课程评论实体
 */

public class Comment implements MultiItemEntity {
    public String commentId;
    public String commentName;
    public String commentItem;
    public String pic;
    public String comtime;
    public String cmtId;


    @Override
    public int getItemType() {
        return TYPE_SUB_LIST;
    }

    public List<Comment> replyList;

    public static final int TYPE_SUB_MAIN = 0;
    public static final int TYPE_SUB_LIST = 1;
}
