package com.lorlelin.metaltrading.bean;

public class ShareEntity implements java.io.Serializable {
}
