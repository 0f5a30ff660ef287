/*
 * Binds result_list to a list of ExamQuestionAnswer and exposes it through both
 * IBaseListBean.getList and getAnswers, which return the same list object.
 */
package com.lorlelin.metaltrading.bean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ExamQuestionAnswerList extends BaseBean implements IBaseListBean<ExamQuestionAnswer>{

	@JsonProperty("result_list")
	private List<ExamQuestionAnswer> mAnswers = new ArrayList<ExamQuestionAnswer>();

	@Override
	public List<ExamQuestionAnswer> getList() {
		return mAnswers;
	}
	
	public List<ExamQuestionAnswer> getAnswers() {
		return mAnswers;
	}

	public void setAnswers(List<ExamQuestionAnswer> mAnswers) {
		this.mAnswers = mAnswers;
	}
	
	

}
