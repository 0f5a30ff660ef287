package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One option of a risk-evaluation question.
 */
public class ExamQuestionAnswer extends BaseBean {
    @JsonProperty("answer_content")
    private String content;
    /**
     * The option letter, e.g. "A".
     */
    @JsonProperty("answer_key")
    private String identify;

    public String getContent() {
        return content;
    }

    public String getIdentify() {
        return identify;
    }
}
