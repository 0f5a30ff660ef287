package com.lorlelin.metaltrading.bean;

public class EventOfficialMsg  {
}
