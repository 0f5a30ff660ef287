/*
 * Shows the second practice guide page from its layout, adding nothing to the base fragment.
 */
package com.lorlelin.metaltrading.fragment;

import com.lorlelin.metaltrading.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_practice_guide2)
public class PracticeGuide2Fragment extends BaseFragment {
    @Override
    protected void onCreateView() {
        super.onCreateView();
    }
}
