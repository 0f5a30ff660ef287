package com.lorlelin.metaltrading.bean;

public class TabEntity implements com.flyco.tablayout.listener.CustomTabEntity {
}
