/*
 * Drives an ArticleCommentView from article and comment requests. Each request method sends one
 * GoldTradingApi call, parses the reply with JsonParser and picks a view callback from the
 * outcome. Server error messages are toasted through the application context, so they appear even
 * when no view is attached. loadComments serves both the first page and later pages, chosen by its
 * refresh flag. publishComment reports a posted comment or reply back to the view, and
 * buildComment and buildReplyBean combine the server's PublishCommentResultBean with the stored
 * user profile into local beans for display.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.ArticleListBean;
import com.lorlelin.metaltrading.bean.CommentBean;
import com.lorlelin.metaltrading.bean.CommentListBean;
import com.lorlelin.metaltrading.bean.CommentReplyBean;
import com.lorlelin.metaltrading.bean.PraiseBean;
import com.lorlelin.metaltrading.bean.PublishCommentResultBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.views.ArticleCommentView;

import java.util.List;

import org.apache.http.Header;

public class NewsDetailPresenter extends BasePresenter<ArticleCommentView> {

    /**
     * 加载文章列表
     */
    public void loadArticleList(String articleId) {
        // getArticleDetail is called with the article id. An ok reply triggers showEmptyComments
        // and passes no data to the view, while a failed one toasts the server's error text.
        GoldTradingApi.getArticleDetail(articleId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                final ArticleListBean response = JsonParser.getInstance()
                        .fromJson(resultBody, ArticleListBean.class);
                if (response == null) return;
                if (response.isOk()) {
                    if (view != null)
                        view.showEmptyComments();
                } else {
                    ToastUtil.showToast(GoldApplication.getInstance(), response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 加载更多文章列表
     */
    public void loadMoreArticles(String index) {
        // Sends index through GoldTradingApi.uncollectArticle; an ok reply only calls
        // showCommentLoading, and the parsed list is not used.
        GoldTradingApi.uncollectArticle(index, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                final ArticleListBean response = JsonParser.getInstance()
                        .fromJson(resultBody, ArticleListBean.class);
                if (response == null) return;
                if (response.isOk()) {
                    if (view != null)
                        view.showCommentLoading();
                } else {
                    ToastUtil.showToast(GoldApplication.getInstance(), response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 检查是否存在于文章列表
     */
    public void checkHasArticles(String index) {
        // The first argument is fixed at "0" and index goes second.
        GoldTradingApi.getArticleCommentsPage("0", index, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                final ArticleListBean response = JsonParser.getInstance()
                        .fromJson(resultBody, ArticleListBean.class);
                if (response == null) return;
                if (response.isOk()) {
                    List<ArticleBean> articles = response.getResultList();
                    if (view != null)
                        view.setCommentEnabled(articles != null && articles.size() > 0);
                } else {
                    ToastUtil.showToast(GoldApplication.getInstance(), response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 加载评论列表
     */
    public void loadComments(String articleId, String commentId, final boolean refresh) {
        GoldTradingApi.getHotArticles(articleId, commentId, refresh, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                // The view is checked before parsing, so with no view attached every branch below
                // is skipped, including the toasts.
                if (view == null) return;
                final CommentListBean response = JsonParser.getInstance()
                        .fromJson(resultBody, CommentListBean.class);
                // refresh selects the first-page callbacks (showComments, hideCommentLoading) or
                // the later-page ones (showMoreComments, refreshComments). Error handling has the
                // same shape in both branches.
                if (refresh) {
                    if (response != null) {
                        if (response.isOk()) {
                            List<CommentBean> comments = response.getResultList();
                            if (comments != null && comments.size() > 0) {
                                view.showComments(comments);
                            } else {
                                view.hideCommentLoading();
                            }
                            // clearComments runs after either outcome of an ok page, that is after
                            // showComments or after hideCommentLoading.
                            view.clearComments();
                        } else {
                            view.hideCommentLoading();
                            ToastUtil.showToast(GoldApplication.getInstance(),
                                    response.getErrorMsg());
                            // Besides the toast, an error code equal to
                            // Constants.ARTICLE_NOT_FOUND_ERROR_CODE also scrolls the view to the
                            // top.
                            if (response.getErrorCode() == Constants.ARTICLE_NOT_FOUND_ERROR_CODE)
                                view.scrollToTop();
                        }
                    } else {
                        // A body that does not parse ends the loading indicator without any
                        // message.
                        view.hideCommentLoading();
                    }
                } else {
                    if (response != null) {
                        if (response.isOk()) {
                            List<CommentBean> comments = response.getResultList();
                            if (comments != null && comments.size() > 0) {
                                view.showMoreComments(comments);
                            } else {
                                view.refreshComments();
                            }
                            view.clearComments();
                        } else {
                            view.refreshComments();
                            ToastUtil.showToast(GoldApplication.getInstance(),
                                    response.getErrorMsg());
                            if (response.getErrorCode() == Constants.ARTICLE_NOT_FOUND_ERROR_CODE)
                                view.scrollToTop();
                        }
                    } else {
                        view.refreshComments();
                    }
                }
                // Reached on every success path, so hideLoading runs once per reply, parsed or
                // not, while a view is attached.
                view.hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] resultBody,
                                  Throwable error) {
                super.onFailure(statusCode, headers, resultBody, error);
                // A transport failure shows the generic network_error string resource and scrolls
                // to the top; resultBody is not read here.
                ToastUtil.showToast(GoldApplication.getInstance(), R.string.network_error);
                if (view != null)
                    view.scrollToTop();
            }
        });
    }

    /**
     * 评论
     */
    public void publishComment(String articleId, String content, final String parentId,
                               String userId, CommentReplyBean comment,
                               CommentBean replyComment, int position, int mode) {
        // Along with the comment data, the request carries parentId, which decides below whether
        // the result is treated as a new comment or a reply.
        GoldTradingApi.postComment(articleId, content, parentId, userId,
                new ApiResponseHandler() {
                    @Override
                    public void onSuccess(byte[] resultBody) {
                        final PublishCommentResultBean response = JsonParser
                                .getInstance().fromJson(resultBody, PublishCommentResultBean.class);
                        if (response == null) return;
                        if (response.isOk()) {
                            if (view == null) return;
                            // A null parentId marks a top-level comment, which goes to
                            // showPublishResult. Otherwise mode picks the callback: 1 calls
                            // showReplyResult, 2 calls showReplyFailure, and any other value calls
                            // nothing. Both reply callbacks get the caller's comment, replyComment
                            // and position back unchanged.
                            if (parentId == null)
                                view.showPublishResult(response, articleId, content);
                            else {
                                if (mode == 1)
                                    view.showReplyResult(response, articleId, content, comment,
                                            replyComment, position);
                                else if (mode == 2)
                                    view.showReplyFailure(response, articleId, content, comment,
                                            replyComment, position);
                            }
                        } else {
                            // A non-ok reply is toasted even when no view is attached, since this
                            // branch does not check view.
                            ToastUtil.showToast(GoldApplication.getInstance(),
                                    response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 构建回复实体
     */
    public CommentReplyBean buildReplyBean(PublishCommentResultBean response, String articleId,
                                           String content, CommentReplyBean comment) {
        // Builds the local reply from three sources: the saved user profile for the author,
        // comment for the person being replied to, and response for the server-assigned id and
        // positionStr. response must not be null, because it is dereferenced without a guard. If
        // no profile is loaded or comment is null, those fields stay at the bean's defaults.
        CommentReplyBean replyBean = new CommentReplyBean();
        User user = GoldApplication.getInstance().loadUserProfile();
        if (user != null) {
            replyBean.setNickName(user.getNickName());
            replyBean.setHeadpicUrl(user.getPortrait());
        }
        if (comment != null) {
            replyBean.setToNickName(comment.getNickName());
            replyBean.setToClientId(comment.getClientId());
        }
        replyBean.setFaceSectionArticleId(articleId);
        replyBean.setContent(content);
        // The creation time is the device clock in milliseconds at build time, and the like count
        // starts at 0.
        replyBean.setCreateDate(System.currentTimeMillis());
        replyBean.setLikeNum(0);
        replyBean.setArticleCommentsId(response.getArticleCommentsId());
        replyBean.setPositionStr(response.getPositionStr());
        return replyBean;
    }

    /**
     * 构建评论实体
     */
    public CommentBean buildComment(PublishCommentResultBean response, String articleId,
                                    String content) {
        // Builds a top-level comment the same way as buildReplyBean but without the reply-target
        // fields, so it needs only the author profile and the server reply.
        CommentBean replyBean = new CommentBean();
        User user = GoldApplication.getInstance().loadUserProfile();
        if (user != null) {
            replyBean.setNickName(user.getNickName());
            replyBean.setHeadpicUrl(user.getPortrait());
        }
        replyBean.setCreateDate(System.currentTimeMillis());
        replyBean.setLikeNum(0);
        replyBean.setArticleCommentsId(response.getArticleCommentsId());
        replyBean.setPositionStr(response.getPositionStr());
        replyBean.setFaceSectionArticleId(articleId);
        replyBean.setContent(content);
        return replyBean;
    }

    /**
     * 加载文章详情
     */
    public void loadArticleDetail(String articleId) {
        // Reads the article through getWebcastInfoById and shows only the first element of the
        // result list. A non-ok reply, a null list or an empty list leaves the view untouched and
        // shows no toast.
        GoldTradingApi.getWebcastInfoById(articleId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                final ArticleListBean response = JsonParser.getInstance()
                        .fromJson(resultBody, ArticleListBean.class);
                if (response == null) return;
                if (response.isOk()) {
                    List<ArticleBean> articles = response.getResultList();
                    if (view != null && articles != null && articles.size() > 0)
                        view.showArticle(articles.get(0));
                }
            }
        });
    }

    /**
     * 文章点赞
     */
    public void praiseArticle(String articleId) {
        GoldTradingApi.praiseArticle(articleId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                final PraiseBean response = JsonParser.getInstance()
                        .fromJson(resultBody, PraiseBean.class);
                // The parsed bean goes to the view with no null or isOk check. The first argument
                // is 1 here and 2 in praiseComment, which lets showPraise tell the two callers
                // apart.
                if (view != null)
                    view.showPraise(1, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] resultBody,
                                  Throwable error) {
                // Only the inherited failure handling runs; the view is not told.
                super.onFailure(statusCode, headers, resultBody, error);
            }
        });
    }

    /**
     * 评论点赞
     */
    public void praiseComment(String articleId, String commentId) {
        // getCollectArticle receives both ids, and the reply is handled exactly like
        // praiseArticle's except for the marker 2.
        GoldTradingApi.getCollectArticle(articleId, commentId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                final PraiseBean response = JsonParser.getInstance()
                        .fromJson(resultBody, PraiseBean.class);
                if (view != null)
                    view.showPraise(2, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] resultBody,
                                  Throwable error) {
                super.onFailure(statusCode, headers, resultBody, error);
            }
        });
    }
}
