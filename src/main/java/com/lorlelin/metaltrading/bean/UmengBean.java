package com.lorlelin.metaltrading.bean;

public class UmengBean implements java.io.Serializable {
}
