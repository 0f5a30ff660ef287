/*
 * Holds one article comment parsed by Jackson: each @JsonProperty maps a snake_case key onto an
 * m-prefixed field, and camelCase getters and setters read and write those fields. Replies arrive
 * nested as a list of CommentReplyBean. A CommentReplyAdapter reference with no JSON key rides on
 * the same object, set and read only through its accessors.
 */
package com.lorlelin.metaltrading.bean;

import com.lorlelin.metaltrading.adapter.CommentReplyAdapter;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 描 述：留言bean
 */

public class CommentBean extends BaseBean {

    /**
     * Parent comment id, separate from article_comments_id, which is this comment's own id.
     */
    @JsonProperty("p_article_comments_id")//主article_comments_id
    private String mPArticleCommentsId;

    /**
     * clear_date is an int while create_date is a long, so the two are not interchangeable.
     */
    @JsonProperty("clear_date")
    private int mClearDate;

    @JsonProperty("client_id")
    private String mClientId;

    @JsonProperty("content")//评论内容
    private String mContent;

    @JsonProperty("headpic_url")//头像
    private String mHeadpicUrl;

    @JsonProperty("article_comments_id")
    private String mArticleCommentsId;

    @JsonProperty("nick_name")//昵称
    private String mNickName;

    /**
     * The floor label is kept as a String, not a number.
     */
    @JsonProperty("position_str")//楼层
    private String mPositionStr;

    @JsonProperty("to_nick_name")//本楼层评论人讲话的楼主/楼层
    private String mToNickName;

    @JsonProperty("face_section_article_id")
    private String mFaceSectionArticleId;

    /**
     * Primitive long, so a missing create_date reads as 0.
     */
    @JsonProperty("create_date")
    private long mCreateDate;

    /**
     * Stays null when the response lacks the key, so check for null before iterating the replies.
     */
    @JsonProperty("article_comments_reply")
    private List<CommentReplyBean > mArticleCommentsReply;

    /**
     * show_flag is text, so any test on it compares strings.
     */
    @JsonProperty("show_flag")
    private String mShowFlag;

    /**
     * Primitive int, so a missing like_num reads as 0.
     */
    @JsonProperty("like_num")
    private int mLikeNum;

    /**
     * to_client_id and to_nick_name together identify the addressee, and either may be null when
     * absent.
     */
    @JsonProperty("to_client_id")
    private String mToClientId;

    @JsonProperty("face_section_id")
    private String mFaceSectionId;

    private CommentReplyAdapter mCommentReplyAdapter;

    /**
     * Returns whatever was last passed to setCommentReplyAdapter, or null by default.
     */
    public CommentReplyAdapter getCommentReplyAdapter() {
        return mCommentReplyAdapter;
    }

    public void setCommentReplyAdapter(CommentReplyAdapter commentReplyAdapter) {
        mCommentReplyAdapter = commentReplyAdapter;
    }

    public String getFaceSectionId() {
        return mFaceSectionId;
    }

    public void setFaceSectionId(String faceSectionId) {
        mFaceSectionId = faceSectionId;
    }

    public String getToClientId() {
        return mToClientId;
    }

    public void setToClientId(String toClientId) {
        mToClientId = toClientId;
    }

    public int getLikeNum() {
        return mLikeNum;
    }

    public void setLikeNum(int likeNum) {
        mLikeNum = likeNum;
    }

    public String getShowFlag() {
        return mShowFlag;
    }

    public void setShowFlag(String showFlag) {
        mShowFlag = showFlag;
    }

    public String getPArticleCommentsId() {
        return mPArticleCommentsId;
    }

    /**
     * Sets the parent id field mPArticleCommentsId, not mArticleCommentsId.
     */
    public void setPArticleCommentsId(String PArticleCommentsId) {
        mPArticleCommentsId = PArticleCommentsId;
    }

    public int getClearDate() {
        return mClearDate;
    }

    public void setClearDate(int clearDate) {
        mClearDate = clearDate;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getHeadpicUrl() {
        return mHeadpicUrl;
    }

    public void setHeadpicUrl(String headpicUrl) {
        mHeadpicUrl = headpicUrl;
    }

    public String getArticleCommentsId() {
        return mArticleCommentsId;
    }

    public void setArticleCommentsId(String articleCommentsId) {
        mArticleCommentsId = articleCommentsId;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getPositionStr() {
        return mPositionStr;
    }

    public void setPositionStr(String positionStr) {
        mPositionStr = positionStr;
    }

    public String getToNickName() {
        return mToNickName;
    }

    public void setToNickName(String toNickName) {
        mToNickName = toNickName;
    }

    public String getFaceSectionArticleId() {
        return mFaceSectionArticleId;
    }

    public void setFaceSectionArticleId(String faceSectionArticleId) {
        mFaceSectionArticleId = faceSectionArticleId;
    }

    public long getCreateDate() {
        return mCreateDate;
    }

    public void setCreateDate(long createDate) {
        mCreateDate = createDate;
    }

    /**
     * Returns the list itself, so changes made by callers show in this bean.
     */
    public List<CommentReplyBean> getArticleCommentsReply() {
        return mArticleCommentsReply;
    }

    /**
     * Stores the caller's list directly, so later edits to it show through the getter.
     */
    public void setArticleCommentsReply(List<CommentReplyBean> articleCommentsReply) {
        mArticleCommentsReply = articleCommentsReply;
    }
}
