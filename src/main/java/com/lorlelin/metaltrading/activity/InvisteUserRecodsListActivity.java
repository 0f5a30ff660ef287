/*
 * Shows a paged list of invite records for one match, taken from the "match_code" intent extra,
 * above a header with the match name, a count and a round logo. onCreate finds the header views
 * and then asks InvestRecordsPresenter for page 1. showInviteRecords fills the header. showList
 * and appendList each advance the page counter, so the next onLoadMore asks for the following
 * page. onRefresh resets the counter and empties the shared records list before it requests again.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.InviteRecordAdapter;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.presenter.InvestRecordsPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.bean.InvesteUserRecodesListBean;
import com.lorlelin.metaltrading.bean.InvisteUserRecodsBean;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.InviteRecordView;

import java.util.ArrayList;
import java.util.List;

public class InvisteUserRecodsListActivity extends BaseListMvpActivity implements InviteRecordView{


   /**
    * The presenter comes from initListeners, so the later casts to InvestRecordsPresenter depend
    * on that method's return type.
    */
   @Override
   public BasePresenter createPresenter() {
      return initListeners();
   }

   LinearLayoutManager layoutManager;
   TextView gameNameView;
   TextView countView;
   ImageView headPicView;
   InviteRecordAdapter adapter;
   /**
    * This one list is given to the adapter and returned from createDataList, so clearing it in
    * onRefresh also empties what the adapter shows.
    */
   List<InvisteUserRecodsBean> records = new ArrayList<>();

   String matchId;

   /**
    * The next page to request. Example: the first load asks for page 1, showList makes it 2, and
    * the first load-more then asks for page 2.
    */
   int page = 1;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // If the extra is absent this is null, and it is passed to the presenter unchanged.
      matchId = getIntent().getStringExtra("match_code");
      // The header views must exist before a showInviteRecords callback can use them, so this runs
      // before the first load.
      initViews();
      ((InvestRecordsPresenter) presenter).loadInvestRecords(page, matchId);
   }

   private void initViews() {
      setTitle("大赛邀请记录");
      gameNameView = (TextView) ViewUtils2.findView(this, R.id.tv_game_name);
      countView = (TextView) ViewUtils2.findView(this, R.id.tv_num);
      headPicView = (ImageView) ViewUtils2.findView(this, R.id.iv_head_pic);

   }

   @Override
   protected MultiItemTypeAdapter<InvisteUserRecodsBean> createAdapter() {
      // The adapter is built once, on the first call, and later calls return that same instance,
      // which is bound to records.
      if (adapter == null) {
         adapter = new InviteRecordAdapter(this, R.layout.adapter_invisteduseradapter_view, records);
      }
      return adapter;
   }

   @Override
   protected List<InvisteUserRecodsBean> createDataList() {
      return records;
   }

   @Override
   protected RecyclerView.LayoutManager createLayoutManager() {
      if (layoutManager == null) {
         layoutManager = new LinearLayoutManager(this);
      }
      return layoutManager;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_invisted_list;
   }


   public InvestRecordsPresenter initListeners() {

      return new InvestRecordsPresenter();
   }


   @Override
   public void showInviteRecords(InvesteUserRecodesListBean result) {
      gameNameView.setText(result.getMatch_name());
      countView.setText(result.getCount());
      // Glide loads the logo asynchronously, and CircleTransform crops it round before it is
      // placed in headPicView.
      Glide.with(getContext()).load(result.getLogo_url()).bitmapTransform(new CircleTransform(getContext())).into(headPicView);
   }


   @Override
   public void showList(List data) {
      super.showList(data);
      page++;
   }

   @Override
   public void appendList(List data) {
      super.appendList(data);
      page++;
   }

   @Override
   protected void onLoadMore() {
      ((InvestRecordsPresenter) presenter).loadInvestRecords(page, matchId);
   }

   @Override
   protected void onRefresh() {
      super.onRefresh();
      // The page is reset and the list cleared before the request, so the reply replaces the old
      // rows instead of adding to them.
      page = 1;
      records.clear();
      ((InvestRecordsPresenter) presenter).loadInvestRecords(page, matchId);
   }
}
