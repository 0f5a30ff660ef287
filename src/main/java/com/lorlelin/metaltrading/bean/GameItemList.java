/*
 * Binds ResultListBean to GameItem so reflective JSON binding can see the element type despite
 * erasure.
 */
package com.lorlelin.metaltrading.bean;

public class GameItemList extends com.lorlelin.metaltrading.bean.ResultListBean<com.lorlelin.metaltrading.bean.GameItem> {
}
