/*
 * Loads an article's comments, publishes a comment, and turns a publish result into a CommentBean.
 * loadComments treats a type of "0" as the first load, which replaces the list, and any other type
 * as a load that appends. publishComment tells the view only about top-level comments.
 * buildComment runs synchronously and makes no network call, filling the author fields from the
 * current user profile.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.CommentBean;
import com.lorlelin.metaltrading.bean.CommentListBean;
import com.lorlelin.metaltrading.bean.CommentReplyBean;
import com.lorlelin.metaltrading.bean.PublishCommentResultBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.views.CommentPublishView;

import java.util.List;

import org.apache.http.Header;

/**
 * 评论相关业务实现
 */
public class CommentPresenter extends BasePresenter<CommentPublishView> {

    /**
     * 载入评论列表
     *
     * @param faceSectionArticleId 文章的id
     */
    public void loadComments(final String faceSectionArticleId, final String type) {
        //加载热评
        GoldTradingApi.getHotArticles(faceSectionArticleId, type, false, new ApiResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // A failure shows the network error toast from the application context, even if no
                // view is attached, and then hides the comment list.
                ToastUtil.showToast(GoldApplication.getInstance(), R.string.network_error);
                if (view != null) {
                    view.hideCommentList();
                }
            }

            @Override
            public void onSuccess(byte[] result) {
                // The method returns before parsing when no view is attached, so the hideLoading
                // call at the end is also skipped.
                if (view == null) return;
                CommentListBean bean = JsonParser.getInstance().parse(result, CommentListBean.class);
                //当bean不等于null时
                if (bean != null) {
                    if (bean.isOk() && type.equals("0")) {

                        List<CommentBean> resultList = bean.getResultList();
                        if (resultList != null && resultList.size() > 0) {
                            view.showCommentList(resultList);
                        } else {
                            view.showCommentsEmpty();
                        }
                    } else if (bean.isOk() && !type.equals("0")) {
                        List<CommentBean> resultList = bean.getResultList();
                        view.appendComments(resultList);
                    } else {
                        view.showCommentsEmpty();
                        ToastUtil.showToast(GoldApplication.getInstance(), bean.getErrorMsg());
                        // An article-not-found error code also hides the list. Other errors leave
                        // it visible and show the empty state.
                        if (bean.getErrorCode() == Constants.ARTICLE_NOT_FOUND_ERROR_CODE) {
                            view.hideCommentList();
                        }
                    }
                }
                // Loading is hidden in every branch, including when the bean is null.
                view.hideLoading();
            }
        });
    }

    /**
     * 发表评论
     */
    public void publishComment(final String faceSectionArticleId, final String userId, final String parentId,
                               final String content, final CommentReplyBean comment, final CommentBean rootComment,
                               final int page, final int pageSize) {
        GoldTradingApi.postComment(faceSectionArticleId, userId, parentId, content, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                PublishCommentResultBean bean = JsonParser.getInstance().parse(result, PublishCommentResultBean.class);
                if (bean != null) {
                    if (bean.isOk()) {
                        // Only a top-level comment, one with a null parentId, is reported to the
                        // view. A successful reply produces no callback.
                        if (parentId == null && view != null) {
                            view.showPublished(bean, faceSectionArticleId, userId);
                        }
                    } else {
                        // The error toast uses the application context, so it appears even when no
                        // view is attached.
                        ToastUtil.showToast(GoldApplication.getInstance(), bean.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 把发表评论的结果转换为评论
     */
    public CommentBean buildComment(PublishCommentResultBean bean, String faceSectionArticleId, String content) {
        CommentBean comment = new CommentBean();
        // If no profile is loaded, the nickname and head picture stay at the bean's defaults.
        User myself = GoldApplication.getInstance().loadUserProfile();
        if (myself != null) {
            comment.setNickName(myself.getNickName());
            comment.setHeadpicUrl(myself.getPortrait());
        }
        // The creation time is the device clock in milliseconds, not a time from the server.
        comment.setCreateDate(System.currentTimeMillis());
        comment.setLikeNum(0);
        // Only the comment id and position come from the publish result; the like count starts at
        // 0.
        comment.setArticleCommentsId(bean.getArticleCommentsId());
        comment.setPositionStr(bean.getPositionStr());
        comment.setFaceSectionArticleId(faceSectionArticleId);
        comment.setContent(content);
        return comment;
    }
}
