/*
 * Protocol list bound from result_list and exposed both through the untyped IBaseListBean.getList
 * and through typed getters.
 */
package com.lorlelin.metaltrading.bean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 用户协议列表
 */

public class UserProtocolList extends BaseBean implements IBaseListBean {

    /**
     * Starts as an empty ArrayList, so getList returns an empty list rather than null before
     * binding. setUserProtocols can still replace it with null.
     */
    @JsonProperty("result_list")
    private List<UserProtocol> mUserProtocols = new ArrayList<>();

    /**
     * Returns the raw List to satisfy IBaseListBean. It is the same instance that getUserProtocols
     * returns, not a copy.
     */
    @Override
    public List getList() {
        return mUserProtocols;
    }


    public List<UserProtocol> getUserProtocols() {
        return mUserProtocols;
    }

    public void setUserProtocols(List<UserProtocol> mUserProtocols) {
        this.mUserProtocols = mUserProtocols;
    }
}
