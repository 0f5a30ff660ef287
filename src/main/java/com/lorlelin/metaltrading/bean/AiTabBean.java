package com.lorlelin.metaltrading.bean;

public class AiTabBean  {
}
