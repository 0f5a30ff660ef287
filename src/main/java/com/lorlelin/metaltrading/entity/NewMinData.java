package com.lorlelin.metaltrading.entity;

public class NewMinData  {
}
