/*
 * Holds one bar of price data together with many precomputed indicator values, as a plain mutable
 * bean with no logic of its own. Each field is written and read only through its setter and
 * getter, so whatever fills it decides which values mean anything. Numeric fields start at zero
 * and object fields start null until set. The two array fields are stored and returned by
 * reference, so the caller and the bean share one array.
 */
package com.lorlelin.metaltrading.quotation.bean;

import java.util.Date;

public class HqSimKLine {

	/**
	 * Kept as a string next to the Date field below; nothing here keeps the two consistent, so a
	 * caller that sets one must set the other itself.
	 */
	private String time;
	/**
	 * These four price fields are capitalized, so their setters can assign them without "this."
	 * because the lowercase parameter names do not shadow them.
	 */
	private float Close;
	private float Open;
	private float Max;
	private float Min;
	/**
	 * Null until setDate is called, so code that formats it must handle that case.
	 */
	private Date date;
	private float volume;
	/**
	 * Stored as float but read back through a double getter, so its precision is that of float.
	 */
	private float amount;
	/**
	 * The indicator fields from here on are plain floats with no validation; an unset one reads as
	 * 0, which cannot be told apart from a computed zero.
	 */
	private float cci;
	private float kdj_k;
	private float kdj_d;
	private float kdj_j;
	private float macd_macd;
	private float macd_dif;
	private float macd_dea;
	private float rsi1;
	private float rsi2;
	private float rsi3;
	private float psy;
	private float psyma;
	private float wr1;
	private float wr2;
	private float asi;
	private float asima;
	private float obv;
	private float obvma;
	private float roc;
	private float rocma;
	private float vr;
	private float vrma;
	private float dmaDIF;
	private float dmaAMA;
	/**
	 * The only double among the numeric fields; its getter and setter both use double.
	 */
	private double		ltgb;	
	private float		fslSWL;
	private float		fslSWS;
	private float trixTRIX;
	private float trixTRIXMA;
	private float brarBR;
	private float brarAR;
	private float mtm;
	private float mtmma;
	private float wvad;
	private float wvadma;
	private float emv;
	private float emvma;
	private float crCR;
	private float crMA10;
	private float crMA20;
	private float crMA40;
	private float crMA62;

	private float bollBOLL;
	private float bollUPPER;
	private float bollLOWER;
	/**
	 * Its accessors are spelled getzClose and setzClose, with a lowercase z after get and set.
	 */
	private float zClose;
	/**
	 * Whoever fills it chooses its length and order; the bean fixes neither, and a reader must
	 * check for null before indexing.
	 */
	private float[] closeMA;
	private float[] volumeMA;
	private float dimPDI;
	private float dimMDI;
	private float dimADX;
	private float dimADXR;
	private float kd_k1;
	private float kd_d1;
	private float bollBBI;
	public float getKd_k1() {
		return kd_k1;
	}

	public void setKd_k1(float kd_k1) {
		this.kd_k1 = kd_k1;
	}

	public float getKd_d1() {
		return kd_d1;
	}

	public void setKd_d1(float kd_d1) {
		this.kd_d1 = kd_d1;
	}

	public float getBollBBI() {
		return bollBBI;
	}

	public void setBollBBI(float bollBBI) {
		this.bollBBI = bollBBI;
	}

	public float[] getCloseMA() {
		return closeMA;
	}

	/**
	 * Keeps the caller's array itself, so later writes to that array show through getCloseMA, and
	 * writes through the returned array change the bean.
	 */
	public void setCloseMA(float[] closeMA) {
		this.closeMA = closeMA;
	}

	public float[] getVolumeMA() {
		return volumeMA;
	}

	/**
	 * Same sharing rule as setCloseMA: the array is not copied.
	 */
	public void setVolumeMA(float[] volumeMA) {
		this.volumeMA = volumeMA;
	}

	public float getDimPDI() {
		return dimPDI;
	}

	public void setDimPDI(float dimPDI) {
		this.dimPDI = dimPDI;
	}

	public float getDimMDI() {
		return dimMDI;
	}

	public void setDimMDI(float dimMDI) {
		this.dimMDI = dimMDI;
	}

	public float getDimADX() {
		return dimADX;
	}

	public void setDimADX(float dimADX) {
		this.dimADX = dimADX;
	}

	public float getDimADXR() {
		return dimADXR;
	}

	public void setDimADXR(float dimADXR) {
		this.dimADXR = dimADXR;
	}

	public float getzClose() {
		return zClose;
	}

	public void setzClose(float zClose) {
		this.zClose = zClose;
	}

	public float getClose() {
		return Close;
	}

	/**
	 * Writes the capitalized Close field; the parameter name differs only in case, so no "this."
	 * is needed.
	 */
	public void setClose(float close) {
		Close = close;
	}

	public float getOpen() {
		return Open;
	}

	public void setOpen(float open) {
		Open = open;
	}

	public float getMax() {
		return Max;
	}

	public void setMax(float max) {
		Max = max;
	}

	public float getMin() {
		return Min;
	}

	public void setMin(float min) {
		Min = min;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	/**
	 * Widens the float field to double on return, so a stored 1234.5f reads back as 1234.5, but
	 * any value with more digits than float holds was already rounded when it was set.
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * Takes a float even though the getter returns double, so a caller holding a double must
	 * narrow it before passing it in.
	 */
	public void setAmount(float amount) {
		this.amount = amount;
	}

	public float getCci() {
		return cci;
	}

	public void setCci(float cci) {
		this.cci = cci;
	}

	public float getKdj_k() {
		return kdj_k;
	}

	public void setKdj_k(float kdj_k) {
		this.kdj_k = kdj_k;
	}

	public float getKdj_d() {
		return kdj_d;
	}

	public void setKdj_d(float kdj_d) {
		this.kdj_d = kdj_d;
	}

	public float getKdj_j() {
		return kdj_j;
	}

	public void setKdj_j(float kdj_j) {
		this.kdj_j = kdj_j;
	}

	public float getMacd_macd() {
		return macd_macd;
	}

	public void setMacd_macd(float macd_macd) {
		this.macd_macd = macd_macd;
	}

	public float getMacd_dif() {
		return macd_dif;
	}

	public void setMacd_dif(float macd_dif) {
		this.macd_dif = macd_dif;
	}

	public float getMacd_dea() {
		return macd_dea;
	}

	public void setMacd_dea(float macd_dea) {
		this.macd_dea = macd_dea;
	}

	public float getRsi1() {
		return rsi1;
	}

	public void setRsi1(float rsi1) {
		this.rsi1 = rsi1;
	}

	public float getRsi2() {
		return rsi2;
	}

	public void setRsi2(float rsi2) {
		this.rsi2 = rsi2;
	}

	public float getRsi3() {
		return rsi3;
	}

	public void setRsi3(float rsi3) {
		this.rsi3 = rsi3;
	}

	public float getPsy() {
		return psy;
	}

	public void setPsy(float psy) {
		this.psy = psy;
	}

	public float getPsyma() {
		return psyma;
	}

	public void setPsyma(float psyma) {
		this.psyma = psyma;
	}

	public float getWr1() {
		return wr1;
	}

	public void setWr1(float wr1) {
		this.wr1 = wr1;
	}

	public float getWr2() {
		return wr2;
	}

	public void setWr2(float wr2) {
		this.wr2 = wr2;
	}

	public float getAsi() {
		return asi;
	}

	public void setAsi(float asi) {
		this.asi = asi;
	}

	public float getAsima() {
		return asima;
	}

	public void setAsima(float asima) {
		this.asima = asima;
	}

	public float getObv() {
		return obv;
	}

	public void setObv(float obv) {
		this.obv = obv;
	}

	public float getObvma() {
		return obvma;
	}

	public void setObvma(float obvma) {
		this.obvma = obvma;
	}

	public float getRoc() {
		return roc;
	}

	public void setRoc(float roc) {
		this.roc = roc;
	}

	public float getRocma() {
		return rocma;
	}

	public void setRocma(float rocma) {
		this.rocma = rocma;
	}

	public float getVr() {
		return vr;
	}

	public void setVr(float vr) {
		this.vr = vr;
	}

	public float getVrma() {
		return vrma;
	}

	public void setVrma(float vrma) {
		this.vrma = vrma;
	}

	public float getDmaDIF() {
		return dmaDIF;
	}

	public void setDmaDIF(float dmaDIF) {
		this.dmaDIF = dmaDIF;
	}

	public float getDmaAMA() {
		return dmaAMA;
	}

	public void setDmaAMA(float dmaAMA) {
		this.dmaAMA = dmaAMA;
	}
	public double getLtgb() {
		return ltgb;
	}

	public void setLtgb(double ltgb) {
		this.ltgb = ltgb;
	}

	public float getFslSWL() {
		return fslSWL;
	}

	public void setFslSWL(float fslSWL) {
		this.fslSWL = fslSWL;
	}

	public float getFslSWS() {
		return fslSWS;
	}

	public void setFslSWS(float fslSWS) {
		this.fslSWS = fslSWS;
	}

	public float getTrixTRIX() {
		return trixTRIX;
	}

	public void setTrixTRIX(float trixTRIX) {
		this.trixTRIX = trixTRIX;
	}

	public float getTrixTRIXMA() {
		return trixTRIXMA;
	}

	public void setTrixTRIXMA(float trixTRIXMA) {
		this.trixTRIXMA = trixTRIXMA;
	}

	public float getBrarBR() {
		return brarBR;
	}

	public void setBrarBR(float brarBR) {
		this.brarBR = brarBR;
	}

	public float getBrarAR() {
		return brarAR;
	}

	public void setBrarAR(float brarAR) {
		this.brarAR = brarAR;
	}

	public float getMtm() {
		return mtm;
	}

	public void setMtm(float mtm) {
		this.mtm = mtm;
	}

	public float getMtmma() {
		return mtmma;
	}

	public void setMtmma(float mtmma) {
		this.mtmma = mtmma;
	}

	public float getWvad() {
		return wvad;
	}

	public void setWvad(float wvad) {
		this.wvad = wvad;
	}

	public float getWvadma() {
		return wvadma;
	}

	public void setWvadma(float wvadma) {
		this.wvadma = wvadma;
	}

	public float getEmv() {
		return emv;
	}

	public void setEmv(float emv) {
		this.emv = emv;
	}

	public float getEmvma() {
		return emvma;
	}

	public void setEmvma(float emvma) {
		this.emvma = emvma;
	}

	public float getCrCR() {
		return crCR;
	}

	public void setCrCR(float crCR) {
		this.crCR = crCR;
	}

	public float getCrMA10() {
		return crMA10;
	}

	public void setCrMA10(float crMA10) {
		this.crMA10 = crMA10;
	}

	public float getCrMA20() {
		return crMA20;
	}

	public void setCrMA20(float crMA20) {
		this.crMA20 = crMA20;
	}

	public float getCrMA40() {
		return crMA40;
	}

	public void setCrMA40(float crMA40) {
		this.crMA40 = crMA40;
	}

	public float getCrMA62() {
		return crMA62;
	}

	public void setCrMA62(float crMA62) {
		this.crMA62 = crMA62;
	}

	/**
	 * The three boll values are set one at a time and are never checked against each other.
	 */
	public float getBollBOLL() {
		return bollBOLL;
	}

	public void setBollBOLL(float bollBOLL) {
		this.bollBOLL = bollBOLL;
	}

	public float getBollUPPER() {
		return bollUPPER;
	}

	public void setBollUPPER(float bollUPPER) {
		this.bollUPPER = bollUPPER;
	}

	public float getBollLOWER() {
		return bollLOWER;
	}

	public void setBollLOWER(float bollLOWER) {
		this.bollLOWER = bollLOWER;
	}

}
