/*
 * Holds one article's display and counter data as bound by Jackson. Most fields carry
 * @JsonProperty with their snake_case key. A few unannotated private fields are reached only
 * through their getter and setter, whose names then decide the key. Apart from these accessors the
 * class has no behaviour: counts, flags and dates are stored as received, and numeric fields
 * default to 0 when absent.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class ArticleBean extends BaseBean {

	/**
	 * The annotation on each m-prefixed field fixes its JSON key, so renaming the field leaves the
	 * key as it is.
	 */
	@JsonProperty("summary")
	private String mSummary;
	@JsonProperty("file_url")
	private String mFileUrl;
	@JsonProperty("like_num")
	private int mLikeNum;
	@JsonProperty("article_recom_type")
	private String mArticleRecomType;
	/**
	 * Target, clear and expiration dates are int while create, publish and collection dates are
	 * long, so each keeps the range of its own type.
	 */
	@JsonProperty("target_date")
	private int mTargetDate;// `目标日` 长整型(目标日),参照目标日创建日+3天
	@JsonProperty("comments_num")
	private int mCommentsNum;// 评论数
	@JsonProperty("show_time_type")
	private String mShowTimeType;// '显示时间类型,ARTICLE_SHOW_TIME_TYPE','默认类型['1','发表'],['2','目标日'],['3','创建']',
	@JsonProperty("clear_date")
	private int mClearDate;// 清算日
	@JsonProperty("collection_num")
	private int mCollectionNum;// articlecollectrela表条数(现在只需要是否有)
	@JsonProperty("title")
	private String mTitle;// 标题
	@JsonProperty("operator_no")
	private String mOperatorNo;// 发布人
	@JsonProperty("expiration_date")
	private int mExpirationDate;// 过期日
	@JsonProperty("release_status")
	private String mReleaseStatus;// 状态(是否发表或删除)默认 不发布0, 发布1,REC_STATUS
	@JsonProperty("content_edit_type")
	private String mContentEditType;// 内容编辑类型, CONTENT_EDIT_TYPE_
	/**
	 * Width and height stay 0 when absent, so any code dividing one by the other to size the
	 * picture must first check for zero.
	 */
	@JsonProperty("pic_height")
	private int mPicHeight;
	@JsonProperty("forwarding_num")
	private int mForwardingNum;// 转发数(长整型)
	@JsonProperty("face_section_id")
	private String mFaceSectionId;// 版块id, AUTO_INCREMENT,64
	@JsonProperty("hot_num")
	private int mHotNum;// int_32 `热点数` 长整型(热点),a =已浏览数; b =累积留言数量;c =收藏数量; D-收藏数-手动处理 短中长期(短线3,中线2,长线1)
	@JsonProperty("position_str")
	private String mPositionStr;// POSITION_STR,参照持仓表仓位字段
	@JsonProperty("face_section_article_id")
	private String mFaceSectionArticleId;// 文章id, AUTO_INCREMENT,64
	@JsonProperty("pic_url")
	private String mPicUrl;// 题图地址(自动生成，或者上传)
	@JsonProperty("create_date")
	private long mCreateDate;// 创建时间
	@JsonProperty("pic_width")
	private int mPicWidth;
	/**
	 * Without an annotation this private field is bound through getIs_unread and setIs_unread,
	 * whose derived name is_unread matches it.
	 */
	private int is_unread;
	@JsonProperty("face_section_name")
	private String face_section_name;
	@JsonProperty("to_top_flag")
	private int to_top_flag;
	/**
	 * Bound only through getIs_praise and setIs_praise, so the key seen from outside is is_praise
	 * while the field itself is spelled is_priase.
	 */
	private int is_priase;
	/**
	 * is_collect, is_collection, is_collectarticlerela, collect_type and collection_date are
	 * stored independently. No accessor derives one from another, so code that changes a collect
	 * state sets each field it relies on.
	 */
	@JsonProperty("is_collect")
	private int is_collect;
	private int is_collection;
	private int is_collectarticlerela;
	@JsonProperty("predict_risefall_type")
	private String predict_risefall_type;
	/**
	 * teacherName has no annotation, so its key is the camelCase teacherName taken from its
	 * accessors rather than a snake_case form.
	 */
	private String teacherName;

	@JsonProperty("publish_date")
	private long publish_date;

	@JsonProperty("collect_type")
	private int collect_type;

	@JsonProperty("collection_date")
	private long collection_date;

	/**
	 * 置顶标识
	 */
	public int getTo_top_flag() {
		return to_top_flag;
	}

	/**
	 * 置顶标识
	 */
	public void setTo_top_flag(int to_top_flag) {
		this.to_top_flag = to_top_flag;
	}

	/**
	 * is_collectarticlerela has no annotation either and is bound through these two accessors
	 * under the same name.
	 */
	public int getIs_collectarticlerela() {
		return is_collectarticlerela;
	}

	public void setIs_collectarticlerela(int is_collectarticlerela) {
		this.is_collectarticlerela = is_collectarticlerela;
	}

	public String getFace_section_name() {
		return face_section_name;
	}

	public void setFace_section_name(String face_section_name) {
		this.face_section_name = face_section_name;
	}

	public int getIs_praise() {
		return is_priase;
	}

	public void setIs_praise(int is_praise) {
		this.is_priase = is_praise;
	}

	public int getIs_unread() {
		return is_unread;
	}

	public void setIs_unread(int is_unread) {
		this.is_unread = is_unread;
	}

	public int getIs_collection() {
		return is_collection;
	}

	public void setIs_collection(int is_collection) {
		this.is_collection = is_collection;
	}

	public long getPublish_date() {
		return publish_date;
	}

	public void setPublish_date(long publish_date) {
		this.publish_date = publish_date;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public long getCollection_date() {
		return collection_date;
	}

	public void setCollection_date(long collection_date) {
		this.collection_date = collection_date;
	}

	public int getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(int is_collect) {
		this.is_collect = is_collect;
	}

	public String getPredict_risefall_type() {
		return predict_risefall_type;
	}

	public void setPredict_risefall_type(String predict_risefall_type) {
		this.predict_risefall_type = predict_risefall_type;
	}

	public int getCollect_type() {
		return collect_type;
	}

	public void setCollect_type(int collect_type) {
		this.collect_type = collect_type;
	}

	/**
	 * From here the accessors of the annotated m-prefixed fields drop the prefix and use
	 * camelCase, e.g. getFaceSectionId for the face_section_id key.
	 */
	public String getFaceSectionId() {
		return mFaceSectionId;
	}

	public void setFaceSectionId(String faceSectionId) {
		mFaceSectionId = faceSectionId;
	}

	public String getSummary() {
		return mSummary;
	}

	public void setSummary(String summary) {
		mSummary = summary;
	}

	public String getFileUrl() {
		return mFileUrl;
	}

	public void setFileUrl(String fileUrl) {
		mFileUrl = fileUrl;
	}

	public int getLikeNum() {
		return mLikeNum;
	}

	public void setLikeNum(int likeNum) {
		mLikeNum = likeNum;
	}

	public String getArticleRecomType() {
		return mArticleRecomType;
	}

	public void setArticleRecomType(String articleRecomType) {
		mArticleRecomType = articleRecomType;
	}

	public int getTargetDate() {
		return mTargetDate;
	}

	public void setTargetDate(int targetDate) {
		mTargetDate = targetDate;
	}

	public int getCommentsNum() {
		return mCommentsNum;
	}

	public void setCommentsNum(int commentsNum) {
		mCommentsNum = commentsNum;
	}

	/**
	 * Show time type stays a string code; choosing which date to display from it is left to
	 * whoever reads this bean.
	 */
	public String getShowTimeType() {
		return mShowTimeType;
	}

	public void setShowTimeType(String showTimeType) {
		mShowTimeType = showTimeType;
	}

	public int getClearDate() {
		return mClearDate;
	}

	public void setClearDate(int clearDate) {
		mClearDate = clearDate;
	}

	public int getCollectionNum() {
		return mCollectionNum;
	}

	public void setCollectionNum(int collectionNum) {
		mCollectionNum = collectionNum;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getOperatorNo() {
		return mOperatorNo;
	}

	public void setOperatorNo(String operatorNo) {
		mOperatorNo = operatorNo;
	}

	public int getExpirationDate() {
		return mExpirationDate;
	}

	public void setExpirationDate(int expirationDate) {
		mExpirationDate = expirationDate;
	}

	public String getReleaseStatus() {
		return mReleaseStatus;
	}

	public void setReleaseStatus(String releaseStatus) {
		mReleaseStatus = releaseStatus;
	}

	public String getContentEditType() {
		return mContentEditType;
	}

	public void setContentEditType(String contentEditType) {
		mContentEditType = contentEditType;
	}

	public int getPicHeight() {
		return mPicHeight;
	}

	public void setPicHeight(int picHeight) {
		mPicHeight = picHeight;
	}

	public int getForwardingNum() {
		return mForwardingNum;
	}

	public void setForwardingNum(int forwardingNum) {
		mForwardingNum = forwardingNum;
	}

	/**
	 * Hot number is taken as one int from the server; nothing here recomputes it from views,
	 * comments or collections.
	 */
	public int getHotNum() {
		return mHotNum;
	}

	public void setHotNum(int hotNum) {
		mHotNum = hotNum;
	}

	public String getPositionStr() {
		return mPositionStr;
	}

	public void setPositionStr(String positionStr) {
		mPositionStr = positionStr;
	}

	public String getFaceSectionArticleId() {
		return mFaceSectionArticleId;
	}

	public void setFaceSectionArticleId(String faceSectionArticleId) {
		mFaceSectionArticleId = faceSectionArticleId;
	}

	public String getPicUrl() {
		return mPicUrl;
	}

	public void setPicUrl(String picUrl) {
		mPicUrl = picUrl;
	}

	public long getCreateDate() {
		return mCreateDate;
	}

	public void setCreateDate(long createDate) {
		mCreateDate = createDate;
	}

	/**
	 * Pic width pairs with pic height above; both are only stored here, with no scaling or default
	 * size applied.
	 */
	public int getPicWidth() {
		return mPicWidth;
	}

	public void setPicWidth(int picWidth) {
		mPicWidth = picWidth;
	}

}
