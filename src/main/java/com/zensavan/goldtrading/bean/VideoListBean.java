package com.zensavan.goldtrading.bean;

/**
 * 视频列表Bean
 *
 */
public class VideoListBean extends ResultListBean<ClassVideoBean> {

}
