package com.lorlelin.metaltrading.common;

public class MySimpleMenuItem  {
}
