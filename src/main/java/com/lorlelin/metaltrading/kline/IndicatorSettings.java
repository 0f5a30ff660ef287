/*
 * Holds twenty-six integer indicator parameters, paramOne through paramTwentySix, each with its
 * own getter and setter. No slot is tied to a particular indicator here, so the slot a reader uses
 * must match the slot the writer used. The class does no validation or derivation: each setter
 * overwrites one field and each getter returns it unchanged.
 */
package com.lorlelin.metaltrading.kline;

/**
 * 指标参数设置
 */

public class IndicatorSettings {
    /**
     * Every parameter is a plain int that starts at 0 when the object is created, so reading a
     * slot that was never set gives 0 rather than an error.
     */
    private int paramOne;
    private int paramTwo;
    private int paramThree;
    private int paramFour;
    private int paramFive;
    private int paramSix;
    private int paramSeven;
    private int paramEight;
    private int paramNine;
    private int paramTen;
    private int paramEleven;
    private int paramTwelve;
    private int paramThirteen;
    private int paramFourteen;
    private int paramFifteen;
    private int paramSixteen;
    private int paramSeventeen;
    private int paramEighteen;
    private int paramNineteen;
    private int paramTwenty;
    private int paramTwentyOne;
    private int paramTwentyTwo;
    private int paramTwentyThree;
    private int paramTwentyFour;
    private int paramTwentyFive;
    /**
     * There are twenty-six slots in all, with no array or map view, so code that walks over every
     * parameter must call each accessor by name.
     */
    private int paramTwentySix;

    /**
     * The accessor pairs are not in numeric order: paramTwentySix and paramSeven come first, then
     * paramOne onward without paramSeven, ending with paramTwentyFive.
     */
    public int getParamTwentySix() {
        return paramTwentySix;
    }

    /**
     * Setters store any int, including zero and negatives, with no range check, so bounds on a
     * period or length must be enforced by the caller.
     */
    public void setParamTwentySix(int paramTwentySix) {
        this.paramTwentySix = paramTwentySix;
    }

    public int getParamSeven() {
        return paramSeven;
    }

    public void setParamSeven(int paramSeven) {
        this.paramSeven = paramSeven;
    }

    public int getParamOne() {
        return paramOne;
    }

    public void setParamOne(int paramOne) {
        this.paramOne = paramOne;
    }

    public int getParamTwo() {
        return paramTwo;
    }

    public void setParamTwo(int paramTwo) {
        this.paramTwo = paramTwo;
    }

    public int getParamThree() {
        return paramThree;
    }

    public void setParamThree(int paramThree) {
        this.paramThree = paramThree;
    }

    public int getParamFour() {
        return paramFour;
    }

    public void setParamFour(int paramFour) {
        this.paramFour = paramFour;
    }

    public int getParamFive() {
        return paramFive;
    }

    public void setParamFive(int paramFive) {
        this.paramFive = paramFive;
    }

    public int getParamSix() {
        return paramSix;
    }

    public void setParamSix(int paramSix) {
        this.paramSix = paramSix;
    }

    /**
     * paramEight follows paramSix here because the paramSeven pair sits near the top of the class.
     */
    public int getParamEight() {
        return paramEight;
    }

    public void setParamEight(int paramEight) {
        this.paramEight = paramEight;
    }

    public int getParamNine() {
        return paramNine;
    }

    public void setParamNine(int paramNine) {
        this.paramNine = paramNine;
    }

    public int getParamTen() {
        return paramTen;
    }

    public void setParamTen(int paramTen) {
        this.paramTen = paramTen;
    }

    public int getParamEleven() {
        return paramEleven;
    }

    public void setParamEleven(int paramEleven) {
        this.paramEleven = paramEleven;
    }

    public int getParamTwelve() {
        return paramTwelve;
    }

    public void setParamTwelve(int paramTwelve) {
        this.paramTwelve = paramTwelve;
    }

    public int getParamThirteen() {
        return paramThirteen;
    }

    public void setParamThirteen(int paramThirteen) {
        this.paramThirteen = paramThirteen;
    }

    public int getParamFourteen() {
        return paramFourteen;
    }

    public void setParamFourteen(int paramFourteen) {
        this.paramFourteen = paramFourteen;
    }

    public int getParamFifteen() {
        return paramFifteen;
    }

    public void setParamFifteen(int paramFifteen) {
        this.paramFifteen = paramFifteen;
    }

    /**
     * From here to the end the pairs run in numeric order through paramTwentyFive.
     */
    public int getParamSixteen() {
        return paramSixteen;
    }

    public void setParamSixteen(int paramSixteen) {
        this.paramSixteen = paramSixteen;
    }

    public int getParamSeventeen() {
        return paramSeventeen;
    }

    public void setParamSeventeen(int paramSeventeen) {
        this.paramSeventeen = paramSeventeen;
    }

    public int getParamEighteen() {
        return paramEighteen;
    }

    public void setParamEighteen(int paramEighteen) {
        this.paramEighteen = paramEighteen;
    }

    public int getParamNineteen() {
        return paramNineteen;
    }

    public void setParamNineteen(int paramNineteen) {
        this.paramNineteen = paramNineteen;
    }

    public int getParamTwenty() {
        return paramTwenty;
    }

    public void setParamTwenty(int paramTwenty) {
        this.paramTwenty = paramTwenty;
    }

    public int getParamTwentyOne() {
        return paramTwentyOne;
    }

    public void setParamTwentyOne(int paramTwentyOne) {
        this.paramTwentyOne = paramTwentyOne;
    }

    public int getParamTwentyTwo() {
        return paramTwentyTwo;
    }

    public void setParamTwentyTwo(int paramTwentyTwo) {
        this.paramTwentyTwo = paramTwentyTwo;
    }

    public int getParamTwentyThree() {
        return paramTwentyThree;
    }

    public void setParamTwentyThree(int paramTwentyThree) {
        this.paramTwentyThree = paramTwentyThree;
    }

    public int getParamTwentyFour() {
        return paramTwentyFour;
    }

    public void setParamTwentyFour(int paramTwentyFour) {
        this.paramTwentyFour = paramTwentyFour;
    }

    public int getParamTwentyFive() {
        return paramTwentyFive;
    }

    /**
     * This is the last pair in the class; the pair for paramTwentySix is the first.
     */
    public void setParamTwentyFive(int paramTwentyFive) {
        this.paramTwentyFive = paramTwentyFive;
    }
}
