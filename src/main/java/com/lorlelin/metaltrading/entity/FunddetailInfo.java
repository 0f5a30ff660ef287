package com.lorlelin.metaltrading.entity;

public class FunddetailInfo  {
}
