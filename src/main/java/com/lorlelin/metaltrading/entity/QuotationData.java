/*
 * Pairs a quote object type with its raw, unparsed data string.
 */
package com.lorlelin.metaltrading.entity;

public class QuotationData {
    public String objType;
    public String objData;
}
