package com.lorlelin.metaltrading.bean;

public class PinnedHeaderListItem extends BaseBean {
}
