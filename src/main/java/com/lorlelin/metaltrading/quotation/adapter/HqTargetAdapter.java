package com.lorlelin.metaltrading.quotation.adapter;

public class HqTargetAdapter  {
}
