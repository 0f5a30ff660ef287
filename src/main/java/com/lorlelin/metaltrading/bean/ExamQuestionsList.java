/*
 * Binds result_list to ExamQuestion objects and exposes one list through both getList and
 * getQuestionsList, so a change made through either getter is seen by both.
 */
package com.lorlelin.metaltrading.bean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ExamQuestionsList extends BaseBean implements IBaseListBean<ExamQuestion>{

	@JsonProperty("result_list")
	private List<ExamQuestion> mQuestionsList = new ArrayList<ExamQuestion>();

	@Override
	public List<ExamQuestion> getList() {
		return mQuestionsList;
	}
	
	public List<ExamQuestion> getQuestionsList() {
		return mQuestionsList;
	}

	public void setQuestionsList(List<ExamQuestion> mQuestionsList) {
		this.mQuestionsList = mQuestionsList;
	}
	
	

}
