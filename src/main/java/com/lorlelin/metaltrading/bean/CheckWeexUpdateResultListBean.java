/*
 * Fixes ResultListBean's type parameter to CheckWeexUpdateResult in a named concrete class.
 */
package com.lorlelin.metaltrading.bean;

public class CheckWeexUpdateResultListBean extends ResultListBean<CheckWeexUpdateResult>{}
