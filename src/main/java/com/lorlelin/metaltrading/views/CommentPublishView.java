/*
 * Comment-reply callbacks: a comment list that is either shown or added to, empty and hidden
 * states, and the publish outcome with the posted content and nickname.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.CommentBean;
import com.lorlelin.metaltrading.bean.PublishCommentResultBean;

import java.util.List;

/**
 * 评论回复的View类
 */

public interface CommentPublishView extends BaseView {

    void showCommentList(List<CommentBean> list);

    void appendComments(List<CommentBean> list);

    void showCommentsEmpty();

    void hideCommentList();

    void showPublished(PublishCommentResultBean publishResult, String content, String nickName);
}
