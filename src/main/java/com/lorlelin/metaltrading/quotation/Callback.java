/*
 * Generic asynchronous result callback: onSuccess delivers data and onFailure delivers a message.
 */
package com.lorlelin.metaltrading.quotation;

/**
 * @description 接口方法返回统一回调
 */
public interface Callback<T> {
	void onSuccess(T data);
    void onFailure(String msg);
}
