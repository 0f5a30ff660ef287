/*
 * Shows the first practice guide page from its layout, adding nothing to the base fragment.
 */
package com.lorlelin.metaltrading.fragment;

import com.lorlelin.metaltrading.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_practice_guide1)
public class PracticeGuide1Fragment extends BaseFragment {
    @Override
    protected void onCreateView() {
        super.onCreateView();
    }
}
