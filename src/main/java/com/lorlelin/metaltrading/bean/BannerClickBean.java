/*
 * Holds banner-click data as five String fields with public accessors and no Jackson annotations,
 * so any binding goes by accessor names such as file_url. The id field has two accessor pairs, the
 * _id pair and getInvestcollo_video/setInvestcollo_video, and both pairs read and write that same
 * field.
 */
package com.lorlelin.metaltrading.bean;

public class BannerClickBean {
	private String investcollo_video_id;
	private String file_url;
	private String video_title;
	private String face_section_id;
	private String face_section_article_id;
	public String getInvestcollo_video_id() {
		return investcollo_video_id;
	}
	public void setInvestcollo_video_id(String investcollo_video_id) {
		this.investcollo_video_id = investcollo_video_id;
	}
	public String getFile_url() {
		return file_url;
	}
	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}
	public String getVideo_title() {
		return video_title;
	}
	public void setVideo_title(String video_title) {
		this.video_title = video_title;
	}
	/**
	 * Reads investcollo_video_id, so a value set through either setter shows up here.
	 */
	public String getInvestcollo_video() {
		return investcollo_video_id;
	}
	public void setInvestcollo_video(String investcollo_video) {
		this.investcollo_video_id = investcollo_video;
	}
	public String getFace_section_id() {
		return face_section_id;
	}
	public void setFace_section_id(String face_section_id) {
		this.face_section_id = face_section_id;
	}
	public String getFace_section_article_id() {
		return face_section_article_id;
	}
	public void setFace_section_article_id(String face_section_article_id) {
		this.face_section_article_id = face_section_article_id;
	}
   

}
