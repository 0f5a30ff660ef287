/*
 * A help menu whose four entries open a FAQ web page, the feedback screen, or one
 * CustomServiceDlgFragment shown under two different tags. The dialog is created once in initData
 * and the same instance is reused for every show, so onClick depends on initData having run.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.dialog.CustomServiceDlgFragment;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.widget.Toolbar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_help_center)
public class HelpCenterActivity extends BaseActivity {
  @ViewInject(R.id.toolbar)
  private Toolbar mToolbar;

  private CustomServiceDlgFragment mConfirmDlg;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    initData();
  }

  private void initView() {
    mToolbar.setTitle("帮助中心");
    mToolbar.setLeftAsBack(this);
  }

  private void initData() {
    // 初始化对话框
    mConfirmDlg = new CustomServiceDlgFragment();
  }

  @Event({R.id.tv_common, R.id.tv_feedback, R.id.tv_customer_service, R.id.tv_Complaints_tel})
  private void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_common:
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", "常见问题");
        // The page URL is the H5 server base from BaseData with the question page path appended.
        // The title and URL are passed as extras to WebActivity.
        bundle.putString("extra_url", BaseData.getH5Server() + "page/question.html");
        mManager.startActivity(WebActivity.class, bundle);
        break;
      case R.id.tv_feedback:
        mManager.startActivity(FeedbackActivity.class);
        break;
      case R.id.tv_customer_service:
        // Both dialog entries show the same fragment instance; only the tag passed to show differs
        // between them.
        mConfirmDlg.show(getSupportFragmentManager(), "confirm_dlg");
        break;
      case R.id.tv_Complaints_tel:
        mConfirmDlg.show(getSupportFragmentManager(), "complaints_tel");
        break;
      default:
        break;
    }
  }

}
