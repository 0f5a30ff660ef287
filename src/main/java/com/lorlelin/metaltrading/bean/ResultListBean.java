/*
 * Generic reply holder that is itself a BaseBean; Jackson binds the JSON array under the key
 * result_list to its single list, whose elements must be BaseBean subclasses.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * http 返回的结果数组对象
 *
 * @param <T> 对象类型
 */
public class ResultListBean<T extends BaseBean> extends BaseBean {

    @JsonProperty("result_list")
    private List<T> result_list;

    public List<T> getResultList() {
        return result_list;
    }

    public void setResultList(List<T> result_list) {
        this.result_list = result_list;
    }
}
