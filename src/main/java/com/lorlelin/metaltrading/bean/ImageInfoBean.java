package com.lorlelin.metaltrading.bean;

public class ImageInfoBean implements java.io.Serializable {
}
