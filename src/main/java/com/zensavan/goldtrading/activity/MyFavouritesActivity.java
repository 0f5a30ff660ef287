/*
 * Lists the user's favourites in a swipe-menu list. findViews sets up the views and loads the list
 * at once, and the reply decides whether the list, the empty view or the network-error view is
 * shown. Tapping an item opens the video player for collect type 8 and an article page otherwise.
 * Choosing the first swipe-menu button deletes that favourite on the server and, on success,
 * removes it from the adapter. A title button clears all favourites and then reloads silently, and
 * a local login-expired receiver active from onCreate to onDestroy logs the user out.
 */
package com.zensavan.goldtrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.FavouritesAdapter;
import com.zensavan.goldtrading.adapter.TradeRecordAdapter;
import com.zensavan.goldtrading.bean.ArticleBean;
import com.zensavan.goldtrading.bean.FavouritesBean;
import com.zensavan.goldtrading.bean.FavouritesList;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.utils.ScreenUtils;

import org.apache.http.Header;

public class MyFavouritesActivity extends BaseActivity implements View.OnClickListener,
        SwipeMenuListView.OnMenuItemClickListener {

    private SwipeMenuListView listView;
    /**
     * Declared as TradeRecordAdapter but holds a FavouritesAdapter. The screen relies on its
     * getItems, getItem, setItems and removeItem calls.
     */
    private TradeRecordAdapter<FavouritesBean> adapter;
    private View emptyView;
    private View netErrorView;
    private ImageView emptyImage;
    private TextView emptyText;
    private SwipeMenuCreator menuCreator;


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.my_favourite);
        initView();
        registerReceiver5();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver5();
    }

    private void registerReceiver5() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginExpiredReceiver, filter);
    }

    private void unregisterReceiver5() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginExpiredReceiver);
    }

    private void initView() {
        findViews();
        setRightButton("清空", new ActionClickListener() {
            @Override
            public void onActionClick(View v) {
                clearAllFavourites();
            }
        });
    }


    private void findViews() {
        emptyView = findViewById(R.id.empty_view);
        netErrorView = findViewById(R.id.net_error_view);

        emptyImage = (ImageView) findViewById(R.id.empty_data_iv);
        emptyText = (TextView) findViewById(R.id.empty_data_text);
        listView = (SwipeMenuListView) findViewById(R.id.my_favourite_list);
        adapter = new FavouritesAdapter(this);


        emptyImage.setImageResource(R.mipmap.empty_no_favorites);
        emptyText.setText("您还没有收藏内容哦!");


        setupListView();
        // Loading starts here, so it happens once per creation rather than on each resume.
        loadFavourites(true);
    }
    /**
     * Builds an ArticleBean with just the article id, and the collect type as a string section id
     * (collect type 3 becomes "3"), for DialogUtils.openArticle.
     */
    public ArticleBean toArticleBean(FavouritesBean f){
        ArticleBean a = new ArticleBean();
        a.setFaceSectionArticleId(f.getmFaceSectionArticleId());
        a.setFaceSectionId(f.getCollect_type()+"");
        return a;
    }

    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED")) {
                // hideProgress runs first so that a progress dialog from a pending load or delete
                // does not stay on screen during logout.
                hideProgress();
                DialogUtils.logout(context);
            }
        }
    };

    private void setupListView() {
        // The menu layout comes from ScreenUtils, and onMenuItemClick treats button index 0 as
        // delete.
        listView.setMenuCreator(ScreenUtils.createMenuCreator(this));
        listView.setOnMenuItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter's current items, so the position refers to the
                // row the user tapped.
                FavouritesBean favitem = adapter.getItems().get(position);
                // collect type 8 is a video
                if(favitem.getCollect_type()==8){
                    startActivity( VideoPlayerActivity.newIntent(MyFavouritesActivity.this,  favitem.getmFaceSectionArticleId(), favitem.getType_title()));
                }else {
                    DialogUtils.openArticle(MyFavouritesActivity.this, toArticleBean(favitem));
                }
            }
        });
    }

    /**
     * load user favourites
     */
    private void loadFavourites(final boolean showLoading) {
        // showLoading is false for the reload after clearing, so only the first load shows a
        // dialog.
        if (showLoading) {
            showProgress("正在获取收藏列表...");
        }
        GoldTradingApi.getFavourites(0, new ApiCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                if (showLoading) {
                    hideProgress();
                }
                // Logging the UTF-8 body is best effort, and an encoding exception is swallowed so
                // it cannot stop parsing.
                try {
                    LogUtils.d("favourete", "onSuccess: favourete: " + new String(bytes, "utf-8"));
                } catch (Exception ex) {
                }
                FavouritesList list = JsonParser.getInstance().fromJson(bytes, FavouritesList.class);
                // A parsed list with at least one entry shows the list. A null parse, a null list
                // or an empty list all show the empty view instead.
                if (list != null && list.getList() != null && list.getList().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    netErrorView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                // When parsing yields null, the adapter keeps its previous items and only the
                // visibility changes.
                if (list != null) {
                    adapter.setItems(list.getList());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Called whether or not a dialog was shown, so the silent reload path ends here
                // too.
                hideProgress();
            }
        });
    }

    private void clearAllFavourites() {
        GoldTradingApi.clearFavourites(new ApiCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                Result result = JsonParser.getInstance().fromJson(bytes, Result.class);
                // Only a parsed ok result triggers the reload, which passes false so that no
                // progress dialog appears.
                if (result != null && result.isOk()) {
                    loadFavourites(false);
                }
            }
        });
    }

    private void deleteFavourite(final FavouritesBean item) {
        showProgress("正在删除收藏...");
        // The server identifies a favourite by its article id plus its collect type, and the type
        // is sent as a string.
        GoldTradingApi.deleteFavourite(item.getmFaceSectionArticleId(), item.getCollect_type() + "", new ApiCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                hideProgress();
                Result result = JsonParser.getInstance().fromJson(bytes, Result.class);
                if (result != null && result.isOk()) {
                    DialogUtils.showToast(getContext(), "删除收藏成功");
                    // On success the item is removed locally rather than reloading the whole list
                    // from the server.
                    adapter.removeItem(item);
                } else {
                    DialogUtils.showToast(getContext(), "删除收藏失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideProgress();
                DialogUtils.showToast(getContext(), "删除收藏失败");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // index is the position of the button within the swiped row's menu, and only index 0 does
        // anything.
        switch (index) {
            case 0:
                FavouritesBean item = adapter.getItem(position);
                deleteFavourite(item);
                break;
        }
        // Returning false lets SwipeMenuListView close the opened menu after the click.
        return false;
    }
}
