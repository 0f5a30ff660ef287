/*
 * Holds one record with content, writer fields and target fields, bound from JSON by the codehaus
 * Jackson library. Each private field carries @JsonProperty naming its snake_case key, so binding
 * follows those strings rather than the m-prefixed field names. The getters and setters give the
 * rest of the app plain access. The bean shares no state and needs no particular call order.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class CommentReplyBean extends BaseBean{
	@JsonProperty("face_section_id")
	private String mFaceSectionId;
	@JsonProperty("to_client_id")
	private String mToClientId;
	@JsonProperty("like_num")
	private int mLikeNum;
	@JsonProperty("show_flag")
	private String mShowFlag;
	/**
	 * p_article_comments_id is held apart from article_comments_id. Both are strings, so the two
	 * ids must be compared as text with equals, not as numbers.
	 */
	@JsonProperty("p_article_comments_id")
	private String mPArticleCommentsId;
	/**
	 * clear_date binds to an int while create_date below binds to a long, so a value past
	 * 2147483647 cannot be held here even though the same number would fit in create_date.
	 */
	@JsonProperty("clear_date")
	private int mClearDate;
    @JsonProperty("client_id")
	private String mClientId;
	@JsonProperty("content")
	private String mContent;
	@JsonProperty("headpic_url")
	private String mHeadpicUrl;
	@JsonProperty("article_comments_id")
	private String mArticleCommentsId;
	@JsonProperty("nick_name")
	private String mNickName;
	@JsonProperty("position_str")
	private String mPositionStr;
	@JsonProperty("to_nick_name")
	private String mToNickName;
	@JsonProperty("face_section_article_id")
	private String mFaceSectionArticleId;
	/**
	 * As a long, create_date holds values up to 2^63-1 and reads 0 when the key is absent.
	 */
	@JsonProperty("create_date")
	private long mCreateDate;
	
	public String getFaceSectionId() {
		return mFaceSectionId;
	}
	public void setFaceSectionId(String mFaceSectionId) {
		this.mFaceSectionId = mFaceSectionId;
	}
	public String getToClientId() {
		return mToClientId;
	}
	public void setToClientId(String mToClientId) {
		this.mToClientId = mToClientId;
	}
	public int getLikeNum() {
		return mLikeNum;
	}
	public void setLikeNum(int mLikeNum) {
		this.mLikeNum = mLikeNum;
	}
	public String getShowFlag() {
		return mShowFlag;
	}
	public void setShowFlag(String mShowFlag) {
		this.mShowFlag = mShowFlag;
	}
	public String getPArticleCommentsId() {
		return mPArticleCommentsId;
	}
	public void setPArticleCommentsId(String mPArticleCommentsId) {
		this.mPArticleCommentsId = mPArticleCommentsId;
	}
	public int getClearDate() {
		return mClearDate;
	}
	public void setClearDate(int mClearDate) {
		this.mClearDate = mClearDate;
	}
	public String getClientId() {
		return mClientId;
	}
	public void setClientId(String mClientId) {
		this.mClientId = mClientId;
	}
	public String getContent() {
		return mContent;
	}
	public void setContent(String mContent) {
		this.mContent = mContent;
	}
	public String getHeadpicUrl() {
		return mHeadpicUrl;
	}
	public void setHeadpicUrl(String mHeadpicUrl) {
		this.mHeadpicUrl = mHeadpicUrl;
	}
	public String getArticleCommentsId() {
		return mArticleCommentsId;
	}
	public void setArticleCommentsId(String mArticleCommentsId) {
		this.mArticleCommentsId = mArticleCommentsId;
	}
	public String getNickName() {
		return mNickName;
	}
	public void setNickName(String mNickName) {
		this.mNickName = mNickName;
	}
	public String getPositionStr() {
		return mPositionStr;
	}
	public void setPositionStr(String mPositionStr) {
		this.mPositionStr = mPositionStr;
	}
	public String getToNickName() {
		return mToNickName;
	}
	public void setToNickName(String mToNickName) {
		this.mToNickName = mToNickName;
	}
	public String getFaceSectionArticleId() {
		return mFaceSectionArticleId;
	}
	public void setFaceSectionArticleId(String mFaceSectionArticleId) {
		this.mFaceSectionArticleId = mFaceSectionArticleId;
	}
	public long getCreateDate() {
		return mCreateDate;
	}
	public void setCreateDate(long mCreateDate) {
		this.mCreateDate = mCreateDate;
	}
}
