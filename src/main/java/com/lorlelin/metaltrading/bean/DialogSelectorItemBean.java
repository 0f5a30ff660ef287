package com.lorlelin.metaltrading.bean;

public class DialogSelectorItemBean  {
}
