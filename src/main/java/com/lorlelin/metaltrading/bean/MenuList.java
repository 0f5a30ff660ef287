/*
 * Holds result_list as a list of MenuBean, returned through IBaseListBean<MenuBean>.getList.
 */
package com.lorlelin.metaltrading.bean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MenuList extends BaseBean implements IBaseListBean<MenuBean>{

    /**
     * Initialised empty, so getList is non-null when the key is absent.
     */
    @JsonProperty("result_list")
    private List<MenuBean> menuBeanList = new ArrayList<>();

    @Override
    public List<MenuBean> getList() {
        return menuBeanList;
    }
}
