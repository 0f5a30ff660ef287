package com.lorlelin.metaltrading.quotation.bean;

public class HqPopTypeData  {
}
