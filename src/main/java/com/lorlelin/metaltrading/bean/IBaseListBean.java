package com.lorlelin.metaltrading.bean;

import java.util.List;

/**
 * Lets a list bean expose its items through getList. Each implementation
 * decides whether empty means an empty list or null.
 */
public interface IBaseListBean<T> {
    List<T> getList();
}
