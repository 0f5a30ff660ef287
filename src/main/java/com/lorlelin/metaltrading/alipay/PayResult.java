package com.lorlelin.metaltrading.alipay;

public class PayResult  {
}
