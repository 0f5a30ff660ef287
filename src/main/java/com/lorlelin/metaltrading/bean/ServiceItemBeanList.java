/*
 * Plain holder for a List of ServiceItemBean, reachable both through the public field and the
 * accessors; null until assigned.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class ServiceItemBeanList {
    public List<ServiceItemBean> list;

    public List<ServiceItemBean> getList() {
        return list;
    }

    public void setList(List<ServiceItemBean> list) {
        this.list = list;
    }
}
