package com.lorlelin.metaltrading.quotation.util;

public class HqPreferencesUtil  {
}
