/*
 * Empty Serializable base, letting subclasses such as HqKLinePeriod be persisted.
 */
package com.lorlelin.metaltrading.quotation.bean;

import java.io.Serializable;

public class HqBaseData implements Serializable{

}
