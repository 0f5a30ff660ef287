/*
 * Risk evaluation reply extending Result, with three Jackson-annotated String fields filled from
 * the JSON keys score, result_comment and invest_advice.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class RiskEvaluateResult extends Result {

    @JsonProperty("score")
    private String score;
    /**
     * The JSON key result_comment lands in riskDesc, so the field and getter names differ from the
     * wire name.
     */
    @JsonProperty("result_comment")
    private String riskDesc;
    @JsonProperty("invest_advice")
    private String investAdvice;


    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRiskDesc() {
        return riskDesc;
    }

    public void setRiskDesc(String riskDesc) {
        this.riskDesc = riskDesc;
    }

    public String getInvestAdvice() {
        return investAdvice;
    }

    public void setInvestAdvice(String investAdvice) {
        this.investAdvice = investAdvice;
    }

}
