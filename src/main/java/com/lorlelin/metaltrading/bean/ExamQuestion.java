/*
 * Holds one exam question. @JsonProperty maps server keys such as question_content and sort_no
 * onto differently named fields, and exam_question_ans binds a nested list of ExamQuestionAnswer
 * objects.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ExamQuestion extends BaseBean{
	@JsonProperty("question_content")
	private String content;
	@JsonProperty("default_options")
	private String defaultOptions;// 要选哪些选项
	/**
	 * The multi-select flag and the question number are strings, so code must compare their text
	 * rather than test a boolean or an int.
	 */
	@JsonProperty("ismultiselect")
	private String isMultiSelect;// 是否为多选
	@JsonProperty("sort_no")
	private String no;// 第几题
	/**
	 * This list starts null, so a question whose JSON lacks exam_question_ans returns null from
	 * getAnswerList.
	 */
	@JsonProperty("exam_question_ans")
	private List<ExamQuestionAnswer> answerList;// 答案列表
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDefaultOptions() {
		return defaultOptions;
	}
	public void setDefaultOptions(String defaultOptions) {
		this.defaultOptions = defaultOptions;
	}
	public String getIsMultiSelect() {
		return isMultiSelect;
	}
	public void setIsMultiSelect(String isMultiSelect) {
		this.isMultiSelect = isMultiSelect;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public List<ExamQuestionAnswer> getAnswerList() {
		return answerList;
	}
	public void setAnswerList(List<ExamQuestionAnswer> answerList) {
		this.answerList = answerList;
	}
}
