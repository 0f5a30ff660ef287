package com.lorlelin.metaltrading.entity;

public class MultiWrapper<T> implements com.chad.library.adapter.base.entity.MultiItemEntity {
}
