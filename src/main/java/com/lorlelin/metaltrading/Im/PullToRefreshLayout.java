package com.lorlelin.metaltrading.Im;

public class PullToRefreshLayout  {
}
