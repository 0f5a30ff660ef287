/*
 * Lets list-shaped beans expose their entries as a List of T, where T is bounded by BaseBean.
 */
package com.zensavan.goldtrading.bean;

import java.util.List;

/**
 * 类描述：主要用于封装数据的BaseBeanList
 */
public interface IBaseListBean<T extends BaseBean> {

    public List<T> getList();

}
