/*
 * Binds the quotation layout through its ContentView annotation and adds no behaviour beyond the
 * base fragment's onCreateView.
 */
package com.lorlelin.metaltrading.fragment;

import com.lorlelin.metaltrading.R;

import org.xutils.view.annotation.ContentView;

/**
 * 行情
 */
@ContentView(R.layout.fragment_quotation)
public class QuotationFragment extends BaseFragment {

    @Override
    protected void onCreateView() {
        super.onCreateView();
    }
}
