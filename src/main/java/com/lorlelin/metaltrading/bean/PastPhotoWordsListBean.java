package com.lorlelin.metaltrading.bean;

/**
 * 过往图文直播列表
 */
public class PastPhotoWordsListBean extends ResultListBean<PastPhotoWords> {


}
