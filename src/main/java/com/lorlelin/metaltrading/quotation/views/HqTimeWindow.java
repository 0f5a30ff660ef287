package com.lorlelin.metaltrading.quotation.views;

public class HqTimeWindow  {
}
