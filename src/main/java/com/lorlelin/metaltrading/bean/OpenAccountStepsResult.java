/*
 * Adds to Result one string read from the step_flags key, returned unparsed by getStepFlags.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class OpenAccountStepsResult extends Result {

    @JsonProperty("step_flags")
    private String stepFlags;

    public String getStepFlags() {
        return stepFlags;
    }

    public void setStepFlags(String stepFlags) {
        this.stepFlags = stepFlags;
    }
}
