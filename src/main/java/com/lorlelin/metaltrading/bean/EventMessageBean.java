package com.lorlelin.metaltrading.bean;

public class EventMessageBean<T>  {
}
