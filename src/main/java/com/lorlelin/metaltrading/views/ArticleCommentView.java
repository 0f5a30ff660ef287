/*
 * Declares the article page's callbacks: the article itself, its comments shown, added to or
 * cleared, loading, refresh and scroll controls, praise counts, and the outcomes of publishing a
 * comment or a reply.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.CommentBean;
import com.lorlelin.metaltrading.bean.CommentReplyBean;
import com.lorlelin.metaltrading.bean.PraiseBean;
import com.lorlelin.metaltrading.bean.PublishCommentResultBean;

import java.util.List;

/**
 * 文章内部页面对应的View类
 */

public interface ArticleCommentView extends BaseView {
    void showArticle(ArticleBean bean);

    void showEmptyComments();

    void setCommentEnabled(boolean enabled);

    void showComments(List<CommentBean> commentBeanList);

    void showMoreComments(List<CommentBean> commentBeanList);

    // 出现错误的时候显示数据重新加载
    void showCommentLoading();

    // 隐藏加载动画
    void hideCommentLoading();

    // 下拉刷新
    void refreshComments();

    // 拉到最顶部
    void scrollToTop();

    void clearComments();

    // 点赞返回结果
    void showPraise(int position, PraiseBean praiseBean);

    /**
     * The reply outcome carries the typed text, the parent comment id, the reply and comment it
     * belongs to, and a deleteIndex position, so the view has what it needs to locate that reply.
     */
    void showReplyResult(PublishCommentResultBean result, String content, String commentParentId, CommentReplyBean reply, CommentBean comment, int deleteIndex);

    void showPublishResult(PublishCommentResultBean result, String content, String commentParentId);

    /**
     * Failure counterpart of showReplyResult with the same parameters, except that a nickname
     * takes the place of the content.
     */
    void showReplyFailure(PublishCommentResultBean result, String nickname, String commentParentId, CommentReplyBean reply, CommentBean comment, int deleteIndex);
}
