/*
 * Holds one day's set of indicator outputs as a flat bag of named slots, each with a getter and
 * setter that store and return the field unchanged. Most slots are floats, with one double, three
 * Strings, two int counters and two float arrays. Nothing links the fields to one another or
 * computes anything, so the meaning of each slot depends on whoever writes and reads it. Unset
 * numbers read as zero and unset Strings and arrays as null.
 */
package com.lorlelin.metaltrading.kline;

/**
 * 每日指标值
 */

public class IndicatorValues {
    /**
     * There are twenty-six float slots, metricA through metricZ. Every float here defaults to
     * 0.0f, so an unset metric reads as zero rather than as missing.
     */
    private float metricA;
    private float metricB;
    private float metricC;
    private float metricD;
    private float metricE;
    private float metricF;
    private float metricG;
    private float metricH;
    private float metricI;
    private float metricJ;
    private float metricK;
    private float metricL;
    private float metricM;
    private float metricN;
    private float metricO;
    private float metricP;
    private float metricQ;
    private float metricR;
    private float metricS;
    private float metricT;
    private float metricU;
    private float metricV;
    private float metricW;
    private float metricX;
    private float metricY;
    private float metricZ;
    /**
     * Fifteen more float slots, extraAa through extraAo, follow with the same zero default.
     */
    private float extraAa;
    private float extraAb;
    private float extraAc;
    private float extraAd;
    private float extraAe;
    private float extraAf;
    private float extraAg;
    private float extraAh;
    private float extraAi;
    private float extraAj;
    private float extraAk;
    private float extraAl;
    private float extraAm;
    private float extraAn;
    private float extraAo;

    /** 指标变量存储*/
    private float valueA;
    /**
     * The block from valueA mixes types: valueJ is the only double, nameE, nameG and nameH are
     * Strings that start as null, and countN and countO below are ints.
     */
    private float valueB;
    private float valueC;
    private float valueD;
    private String nameE;
    private float valueF;
    private String nameG;
    private String nameH;
    private float valueI;
    /**
     * This is the only double in the class; narrowing it to float keeps only about seven
     * significant digits.
     */
    private double valueJ;
    private float valueM;
    private float valueS;
    private float valueT;
    private float valueU;
    private float valueP;
    private float valueQ;
    private float valueR;
    private float valueX;
    private float valueY;
    private float valueZ;

    /**
     * The array slots default to null. The setter stores the caller's array itself, so later
     * writes through either reference show up in the other.
     */
    private float[] seriesK;
    private float[] seriesL;

    /**
     * Integer counters that stay at zero until set.
     */
    private int countN;
    private int countO;
    private float valueV;
    private float valueW;

    /**
     * Accessor pairs are grouped by field, but the groups do not follow declaration order, so find
     * an accessor by name rather than by position.
     */
    public float getExtraAn() {
        return extraAn;
    }

    public void setExtraAn(float extraAn) {
        this.extraAn = extraAn;
    }

    public float getExtraAo() {
        return extraAo;
    }

    public void setExtraAo(float extraAo) {
        this.extraAo = extraAo;
    }

    public int getCountN() {
        return countN;
    }

    public void setCountN(int countN) {
        this.countN = countN;
    }

    public int getCountO() {
        return countO;
    }

    public void setCountO(int countO) {
        this.countO = countO;
    }

    /**
     * Returns null if setNameE was never called, so code that formats or compares it must allow
     * for that.
     */
    public String getNameE() {
        return nameE;
    }

    public void setNameE(String nameE) {
        this.nameE = nameE;
    }

    public float getValueV() {
        return valueV;
    }

    public void setValueV(float valueV) {
        this.valueV = valueV;
    }

    public float getValueW() {
        return valueW;
    }

    public void setValueW(float valueW) {
        this.valueW = valueW;
    }

    public float getExtraAm() {
        return extraAm;
    }

    public void setExtraAm(float extraAm) {
        this.extraAm = extraAm;
    }

    /**
     * Returns the stored reference, which may be null, not a copy.
     */
    public float[] getSeriesK() {
        return seriesK;
    }

    public void setSeriesK(float[] seriesK) {
        this.seriesK = seriesK;
    }

    public float[] getSeriesL() {
        return seriesL;
    }

    public void setSeriesL(float[] seriesL) {
        this.seriesL = seriesL;
    }

    public float getMetricM() {
        return metricM;
    }

    public void setMetricM(float metricM) {
        this.metricM = metricM;
    }

    public float getMetricN() {
        return metricN;
    }

    public void setMetricN(float metricN) {
        this.metricN = metricN;
    }

    public float getMetricO() {
        return metricO;
    }

    public void setMetricO(float metricO) {
        this.metricO = metricO;
    }

    public float getMetricP() {
        return metricP;
    }

    public void setMetricP(float metricP) {
        this.metricP = metricP;
    }

    public float getValueF() {
        return valueF;
    }

    public void setValueF(float valueF) {
        this.valueF = valueF;
    }

    public float getValueA() {
        return valueA;
    }

    public void setValueA(float valueA) {
        this.valueA = valueA;
    }

    public float getValueB() {
        return valueB;
    }

    public void setValueB(float valueB) {
        this.valueB = valueB;
    }

    public float getValueC() {
        return valueC;
    }

    public void setValueC(float valueC) {
        this.valueC = valueC;
    }

    public float getValueD() {
        return valueD;
    }

    public void setValueD(float valueD) {
        this.valueD = valueD;
    }

    public String getNameG() {
        return nameG;
    }

    public void setNameG(String nameG) {
        this.nameG = nameG;
    }

    public String getNameH() {
        return nameH;
    }

    public void setNameH(String nameH) {
        this.nameH = nameH;
    }

    /**
     * The valueI to valueZ accessors run I, J, M, S, T, U, then P, Q, R, then X, Y, Z, which is
     * neither alphabetical nor declaration order.
     */
    public float getValueI() {
        return valueI;
    }

    public void setValueI(float valueI) {
        this.valueI = valueI;
    }

    /**
     * This getter returns double, unlike the float accessors around it, so assigning its result to
     * a float needs an explicit cast.
     */
    public double getValueJ() {
        return valueJ;
    }

    public void setValueJ(double valueJ) {
        this.valueJ = valueJ;
    }

    public float getValueM() {
        return valueM;
    }

    public void setValueM(float valueM) {
        this.valueM = valueM;
    }

    public float getValueS() {
        return valueS;
    }

    public void setValueS(float valueS) {
        this.valueS = valueS;
    }

    public float getValueT() {
        return valueT;
    }

    public void setValueT(float valueT) {
        this.valueT = valueT;
    }

    public float getValueU() {
        return valueU;
    }

    public void setValueU(float valueU) {
        this.valueU = valueU;
    }

    public float getValueP() {
        return valueP;
    }

    public void setValueP(float valueP) {
        this.valueP = valueP;
    }

    public float getValueQ() {
        return valueQ;
    }

    public void setValueQ(float valueQ) {
        this.valueQ = valueQ;
    }

    public float getValueR() {
        return valueR;
    }

    public void setValueR(float valueR) {
        this.valueR = valueR;
    }

    public float getValueX() {
        return valueX;
    }

    public void setValueX(float valueX) {
        this.valueX = valueX;
    }

    public float getValueY() {
        return valueY;
    }

    public void setValueY(float valueY) {
        this.valueY = valueY;
    }

    public float getValueZ() {
        return valueZ;
    }

    public void setValueZ(float valueZ) {
        this.valueZ = valueZ;
    }

    public float getMetricA() {
        return metricA;
    }

    public void setMetricA(float metricA) {
        this.metricA = metricA;
    }

    public float getMetricB() {
        return metricB;
    }

    public void setMetricB(float metricB) {
        this.metricB = metricB;
    }

    public float getMetricC() {
        return metricC;
    }

    public void setMetricC(float metricC) {
        this.metricC = metricC;
    }

    public float getMetricD() {
        return metricD;
    }

    public void setMetricD(float metricD) {
        this.metricD = metricD;
    }

    public float getMetricE() {
        return metricE;
    }

    public void setMetricE(float metricE) {
        this.metricE = metricE;
    }

    public float getMetricF() {
        return metricF;
    }

    public void setMetricF(float metricF) {
        this.metricF = metricF;
    }

    public float getMetricG() {
        return metricG;
    }

    public void setMetricG(float metricG) {
        this.metricG = metricG;
    }

    public float getMetricH() {
        return metricH;
    }

    public void setMetricH(float metricH) {
        this.metricH = metricH;
    }

    public float getMetricI() {
        return metricI;
    }

    public void setMetricI(float metricI) {
        this.metricI = metricI;
    }

    public float getMetricJ() {
        return metricJ;
    }

    public void setMetricJ(float metricJ) {
        this.metricJ = metricJ;
    }

    public float getMetricK() {
        return metricK;
    }

    public void setMetricK(float metricK) {
        this.metricK = metricK;
    }

    /**
     * For metricL, metricQ, metricY and metricZ the setter comes before the getter.
     */
    public void setMetricL(float metricL) {
        this.metricL = metricL;
    }

    public float getMetricL() {
        return metricL;
    }

    public void setMetricQ(float metricQ) {
        this.metricQ = metricQ;
    }

    public float getMetricQ() {
        return metricQ;
    }

    public float getMetricR() {
        return metricR;
    }

    public void setMetricR(float metricR) {
        this.metricR = metricR;
    }

    public float getMetricS() {
        return metricS;
    }

    public void setMetricS(float metricS) {
        this.metricS = metricS;
    }

    public float getMetricT() {
        return metricT;
    }

    public void setMetricT(float metricT) {
        this.metricT = metricT;
    }

    public float getMetricU() {
        return metricU;
    }

    public void setMetricU(float metricU) {
        this.metricU = metricU;
    }

    public float getMetricV() {
        return metricV;
    }

    public void setMetricV(float metricV) {
        this.metricV = metricV;
    }

    public float getMetricW() {
        return metricW;
    }

    public void setMetricW(float metricW) {
        this.metricW = metricW;
    }

    public float getMetricX() {
        return metricX;
    }

    public void setMetricX(float metricX) {
        this.metricX = metricX;
    }

    public void setMetricY(float metricY) {
        this.metricY = metricY;
    }

    public float getMetricY() {
        return metricY;
    }

    public void setMetricZ(float metricZ) {
        this.metricZ = metricZ;
    }

    public float getMetricZ() {
        return metricZ;
    }

    /**
     * In this run the extra accessors interleave: the getters for Aa, Ac, Ad, Ab, Ae, Af and Ag
     * alternate with the setters for Af through Al, and the getters for Ah to Al follow.
     */
    public float getExtraAa() {
        return extraAa;
    }

    public void setExtraAf(float extraAf) {
        this.extraAf = extraAf;
    }

    public float getExtraAc() {
        return extraAc;
    }

    public void setExtraAg(float extraAg) {
        this.extraAg = extraAg;
    }

    public float getExtraAd() {
        return extraAd;
    }

    public void setExtraAh(float extraAh) {
        this.extraAh = extraAh;
    }

    public float getExtraAb() {
        return extraAb;
    }

    public void setExtraAi(float extraAi) {
        this.extraAi = extraAi;
    }

    public float getExtraAe() {
        return extraAe;
    }

    public void setExtraAj(float extraAj) {
        this.extraAj = extraAj;
    }

    public float getExtraAf() {
        return extraAf;
    }

    public void setExtraAk(float extraAk) {
        this.extraAk = extraAk;
    }

    public float getExtraAg() {
        return extraAg;
    }

    public void setExtraAl(float extraAl) {
        this.extraAl = extraAl;
    }

    public float getExtraAh() {
        return extraAh;
    }

    public float getExtraAi() {
        return extraAi;
    }

    public float getExtraAj() {
        return extraAj;
    }

    public float getExtraAk() {
        return extraAk;
    }

    public float getExtraAl() {
        return extraAl;
    }
    /**
     * The setters for extraAa to extraAe close the class, apart from their getters above.
     */
    public void setExtraAa(float extraAa) {
        this.extraAa = extraAa;
    }

    public void setExtraAb(float extraAb) {
        this.extraAb = extraAb;
    }

    public void setExtraAc(float extraAc) {
        this.extraAc = extraAc;
    }

    public void setExtraAd(float extraAd) {
        this.extraAd = extraAd;
    }

    public void setExtraAe(float extraAe) {
        this.extraAe = extraAe;
    }
}
