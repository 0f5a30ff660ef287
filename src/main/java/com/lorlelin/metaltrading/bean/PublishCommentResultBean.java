/*
 * Result of publishing a comment: trace, comment and request ids, a position string and a creation
 * time. @JsonProperty binds each to a snake_case JSON key, while the Java fields carry an m prefix
 * that the accessors drop.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class PublishCommentResultBean extends BaseBean {

	@JsonProperty("trace_id")
	private String mTraceId;

	@JsonProperty("article_comments_id")
	private String mArticleCommentsId;

	@JsonProperty("position_str")
	private String mPositionStr;

	/**
	 * A primitive long, so it holds 0 rather than null when "create_date" is never assigned.
	 */
	@JsonProperty("create_date")
	private long mCreateDate;

	@JsonProperty("request_id")
	private String mRequestId;

	public String getTraceId() {
		return mTraceId;
	}

	public void setTraceId(String mTraceId) {
		this.mTraceId = mTraceId;
	}

	public String getArticleCommentsId() {
		return mArticleCommentsId;
	}

	public void setArticleCommentsId(String mArticleCommentsId) {
		this.mArticleCommentsId = mArticleCommentsId;
	}

	public String getPositionStr() {
		return mPositionStr;
	}

	public void setPositionStr(String mPositionStr) {
		this.mPositionStr = mPositionStr;
	}

	public long getCreateDate() {
		return mCreateDate;
	}

	public void setCreateDate(long mCreateDate) {
		this.mCreateDate = mCreateDate;
	}

	public String getRequestId() {
		return mRequestId;
	}

	public void setRequestId(String mRequestId) {
		this.mRequestId = mRequestId;
	}

}
