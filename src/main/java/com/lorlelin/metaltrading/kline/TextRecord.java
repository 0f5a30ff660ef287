/*
 * Holds ten independent String slots, textA through textJ, each with a getter and setter and no
 * relation between them. Every slot is null until set, so callers must handle null when they read
 * a slot that was never written.
 */
package com.lorlelin.metaltrading.kline;

/**
 * 文本记录
 */

public class TextRecord {
    /**
     * Setters store any value, including null or an empty string, without checks.
     */
    private String textA;
    private String textB;
    private String textC;
    private String textD;
    private String textE;
    private String textF;
    private String textG;
    private String textH;
    private String textI;
    private String textJ;

    public String getTextA() {
        return textA;
    }

    public void setTextA(String textA) {
        this.textA = textA;
    }

    public String getTextB() {
        return textB;
    }

    public void setTextB(String textB) {
        this.textB = textB;
    }

    public String getTextC() {
        return textC;
    }

    public void setTextC(String textC) {
        this.textC = textC;
    }

    public String getTextD() {
        return textD;
    }

    public void setTextD(String textD) {
        this.textD = textD;
    }

    public String getTextE() {
        return textE;
    }

    public void setTextE(String textE) {
        this.textE = textE;
    }

    public String getTextF() {
        return textF;
    }

    public void setTextF(String textF) {
        this.textF = textF;
    }

    public String getTextG() {
        return textG;
    }

    public void setTextG(String textG) {
        this.textG = textG;
    }

    public String getTextH() {
        return textH;
    }

    public void setTextH(String textH) {
        this.textH = textH;
    }

    public String getTextI() {
        return textI;
    }

    public void setTextI(String textI) {
        this.textI = textI;
    }

    public String getTextJ() {
        return textJ;
    }

    public void setTextJ(String textJ) {
        // This is the last slot; fields and accessors both run in the same order from textA to
        // textJ.
        this.textJ = textJ;
    }
}
