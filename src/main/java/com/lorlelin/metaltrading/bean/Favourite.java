/*
 * Holds one entry with title, summary, pic_url and two face_section ids, mapped through
 * @JsonProperty onto camel-case fields. Every field is a String, create_date included, so dates
 * arrive as text here while CommentReplyBean keeps create_date as a long.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class Favourite extends BaseBean{
	@JsonProperty("title")
	private String title;
	@JsonProperty("summary")
	private String summary;
	@JsonProperty("pic_url")
	private String picUrl;
	/**
	 * face_section_id and face_section_article_id use the same key names as in CommentReplyBean,
	 * and both classes hold them as strings.
	 */
	@JsonProperty("face_section_id")
	private String faceSectionId;
	@JsonProperty("face_section_article_id")
	private String faceSectionArticleId;
	@JsonProperty("create_date")
	private String createDate;
	/**
	 * showTimeType is stored as raw text, and nothing in this class interprets it.
	 */
	@JsonProperty("show_time_type")
	private String showTimeType;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getShowTimeType() {
		return showTimeType;
	}
	public void setShowTimeType(String showTimeType) {
		this.showTimeType = showTimeType;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getFaceSectionId() {
		return faceSectionId;
	}
	public void setFaceSectionId(String faceSectionId) {
		this.faceSectionId = faceSectionId;
	}
	public String getFaceSectionArticleId() {
		return faceSectionArticleId;
	}
	public void setFaceSectionArticleId(String faceSectionArticleId) {
		this.faceSectionArticleId = faceSectionArticleId;
	}
	
}
