package com.lorlelin.metaltrading.bean;

public class JSInterfaceBean  {
}
