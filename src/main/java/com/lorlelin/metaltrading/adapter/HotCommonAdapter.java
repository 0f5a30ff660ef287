package com.lorlelin.metaltrading.adapter;

public class HotCommonAdapter  {
}
