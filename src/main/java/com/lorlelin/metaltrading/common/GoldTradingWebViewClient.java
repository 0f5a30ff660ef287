package com.lorlelin.metaltrading.common;

public class GoldTradingWebViewClient extends android.webkit.WebViewClient {
}
