/*
 * Serializable summary of one security: code and name, an integer set code with its display name,
 * an index, a string key and an integer precise value, each reached through a plain getter and
 * setter with no checks. It implements Serializable directly rather than extending HqBaseData;
 * unset strings stay null and unset ints stay 0.
 */
package com.lorlelin.metaltrading.quotation.bean;

import java.io.Serializable;

/**
 * 股票简略信息类
 *
 */
public class HqSimCodeInfo implements Serializable {
    private String code;
    private String name;
    private int setCode;
    private String setCodeName;
    private int index;
    private String strkey;
    private int precise;

    public int getPrecise() {
        return precise;
    }
    public void setPrecise(int precise) {
        this.precise = precise;
    }
    public int getSetCode() {
        return setCode;
    }

    public void setSetCode(int setCode) {
        this.setCode = setCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSetCodeName() {
        return setCodeName;
    }

    public void setSetCodeName(String setCodeName) {
        this.setCodeName = setCodeName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStrkey() {
        return strkey;
    }

    public void setStrkey(String strkey) {
        this.strkey = strkey;
    }

}
