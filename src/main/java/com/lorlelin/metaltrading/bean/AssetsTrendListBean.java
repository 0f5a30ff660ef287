/*
 * Typed ResultListBean whose items are AssetsTrendBean; it declares no members itself.
 */
package com.lorlelin.metaltrading.bean;

public class AssetsTrendListBean extends ResultListBean<AssetsTrendBean> {

}
