/*
 * Lists demo features in a RecyclerView and opens a demo screen when a row is tapped. Rows are
 * built locally in getFuncs and handed to the adapter with setNewData. The click handler switches
 * on each item's numeric id, not on its row position, so display order and dispatch are
 * independent.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.FuncTestAdapter;
import com.lorlelin.metaltrading.entity.FuncTest;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_func_test)
public class FuncTestActivity extends BaseActivity {

  @ViewInject(R.id.toolbar)
  private Toolbar mToolbar;

  @ViewInject(R.id.lst_func)
  private RecyclerView mLstFunc;

  private FuncTestAdapter mFuncAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    initData();
  }

  private void initView() {
    mToolbar.setTitle("功能测试");
    mToolbar.setLeftAsBack(this);

    // 设置 RecyclerView
    LinearLayoutManager layoutManager = new LinearLayoutManager(mManager.mContext);
    mLstFunc.setLayoutManager(layoutManager);
    // The adapter starts with no data; rows arrive later through setNewData in getFuncs.
    mFuncAdapter = new FuncTestAdapter(null);
    mLstFunc.setAdapter(mFuncAdapter);
  }

  private void initData() {
    // The click listener is registered before the list is filled, so rows are clickable as soon as
    // they appear.
    initEvent();
    // 获取列表数据
    getFuncs();
  }

  private void initEvent() {
    // Dispatch uses func.id. For example, the second row has id 2 and opens AliPlayerDemoActivity,
    // while the third has id 1 and opens QuotationDemoActivity. Ids 2 and 3 lead to the same
    // screen, and any other id reaches default and does nothing.
    mFuncAdapter.setOnItemClickListener((adapter, view, position) -> {
      FuncTest func = mFuncAdapter.getItem(position);
      switch (func.id) {
        case 0:
          mManager.startActivity(AlipayDemoActivity.class);
          break;
        case 1:
          mManager.startActivity(QuotationDemoActivity.class);
          break;
        case 2:
          mManager.startActivity(AliPlayerDemoActivity.class);
          break;
        case 3:
          mManager.startActivity(AliPlayerDemoActivity.class);
          break;
        default: break;
      }
    });
  }

  private void getFuncs() {
    // Rows are shown in the order ids 0, 2, 1.
    List<FuncTest> funcs = new ArrayList<>();
    funcs.add(new FuncTest(0, "支付宝支付"));
    funcs.add(new FuncTest(2, "阿里直播"));
    funcs.add(new FuncTest(1, "行情API"));
    mFuncAdapter.setNewData(funcs);
  }
}
