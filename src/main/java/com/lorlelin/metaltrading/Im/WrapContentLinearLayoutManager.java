package com.lorlelin.metaltrading.Im;

public class WrapContentLinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {
}
