/*
 * Lists the user's saved favourites in a swipe-menu list, where an entry can be opened, deleted
 * through its swipe menu, or cleared along with all the others from the toolbar. onCreate builds
 * the views, starts the first fetch and registers a local receiver for login expiry, which
 * onDestroy removes. Each request callback decides which of three views is visible: the list, the
 * empty view or the network error view. Deleting edits the adapter in place, while clearing
 * everything triggers a reload without a progress indicator.
 */
package com.lorlelin.metaltrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.FavouritesAdapter;
import com.lorlelin.metaltrading.adapter.SimpleBeanAdapter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.FavouritesBean;
import com.lorlelin.metaltrading.bean.FavouritesList;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ViewUtils;

import org.apache.http.Header;

public class MyFavouritesActivity extends BaseActivity implements View.OnClickListener,
        SwipeMenuListView.OnMenuItemClickListener {

    private SwipeMenuCreator menuCreator;


    private SwipeMenuListView favouriteList;
    private SimpleBeanAdapter<FavouritesBean> favouriteAdapter;
    private View emptyView;
    private View netErrorView;
    private ImageView headerImage;
    private TextView titleText;

    /**
     * On the login-expired broadcast, hides any loading indicator left by a pending request and
     * opens the register screen through ActivityNavigator.openRegisterNewTask.
     */
    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()
                    .equals("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED")) {
                MyFavouritesActivity.this.hideLoading();
                ActivityNavigator.openRegisterNewTask(context);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_favourite);
        setupToolbar();
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
    }

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter(
                "com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                loginExpiredReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(
                loginExpiredReceiver);
    }

    /**
     * initViews runs before the toolbar action is added; the clear action asks for confirmation,
     * and only the confirm button calls clearAllFavourites.
     */
    private void setupToolbar() {
        this.initViews();
        setRightText("清空", new ActionListener() {
            @Override
            public void onAction(View v) {
                ActivityNavigator.showConfirmDialogWithCancel(MyFavouritesActivity.this,
                        "提示", "确定要清空所有收藏内容吗?", "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                                int i) {
                                // No loading indicator is shown for this request. Only a
                                // successful result triggers a silent reload; a failure shows a
                                // toast.
                                clearAllFavourites();
                            }
                        });
            }
        });
    }

    private void initViews() {
        netErrorView = this.findViewById(R.id.net_error_view);
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view forces a full reload with the progress indicator.
                showLoading("");
                loadFavourites(true);
            }
        });
        emptyView = this.findViewById(R.id.empty_view);
        favouriteList = (SwipeMenuListView) this
                .findViewById(R.id.my_favourite_list);
        // The field is typed as SimpleBeanAdapter but holds a FavouritesAdapter; item clicks and
        // deletes cast its items back to FavouritesBean.
        favouriteAdapter = new FavouritesAdapter(this);
        initFavouriteList();
        loadFavourites(true);
    }

    private void initFavouriteList() {
        // set creator
        favouriteList.setMenuCreator(ViewUtils.createSwipeMenuCreator(this));
        favouriteList.setOnMenuItemClickListener(this);
        favouriteList.setAdapter(favouriteAdapter);
        favouriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Collect type 8 entries open VideoPlayerActivity with the entry id and type
                // title. Every other type opens as an article built by convertToArticle.
                FavouritesBean favouritesBean = (FavouritesBean) favouriteAdapter.getItems().get(i);
                if (favouritesBean.getCollect_type() == 8){
                    MyFavouritesActivity.this.startActivity(VideoPlayerActivity.newIntent(MyFavouritesActivity.this, favouritesBean.getmFaceSectionArticleId(), favouritesBean.getType_title()));
                }else{
                    ActivityNavigator.openArticleDetail(MyFavouritesActivity.this, convertToArticle(favouritesBean));

                }
            }
        });
    }

    /**
     * 由 {@link FavouritesBean} 转换成 {@link ArticleBean}
     */
    public ArticleBean convertToArticle(FavouritesBean favouritesBean) {
        // Only the two ids are filled in. The collect type doubles as the section id string, so
        // type 3 becomes "3".
        ArticleBean articleBean = new ArticleBean();
        articleBean.setFaceSectionArticleId(favouritesBean.getmFaceSectionArticleId());
        articleBean.setFaceSectionId("" + favouritesBean.getCollect_type());
        return articleBean;
    }

    private void loadFavourites(final boolean showProgress) {
        if (showProgress) {
            showLoading("正在获取收藏列表...");
        }
        // The body is decoded as UTF-8 only for the debug log, and a decoding error is swallowed
        // so that parsing still runs.
        GoldTradingApi.getFavourites(0, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                if (showProgress) {
                    MyFavouritesActivity.this.hideLoading();
                }
                try {
                    String response = new String(responseBody, "utf-8");
                    DebugLog.debug("favourete", "onSuccess: favourete: " + response);
                } catch (Exception e) {
                }

                FavouritesList favourites = JsonParser.getInstance().parse(
                        responseBody, FavouritesList.class);
                // A failed parse, a null list or an empty list all lead to the empty state. The
                // adapter still receives the list whenever parsing succeeded, so an empty response
                // also removes old rows.
                if (favourites == null || favourites.getList() == null || favourites.getList().size() <= 0) {
                    showEmptyState();
                } else{
                    favouriteList.setVisibility(View.VISIBLE);
                    netErrorView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                }
                if (favourites != null) {
                    favouriteAdapter.setItems(favourites.getList());
                }
            }

            @Override
            public void onFailure(int headersInt,
                                  Header[] headers, byte[] responseString, Throwable throwable) {
                // A failed request hides the loading indicator even when showProgress was false,
                // and leaves only the error view visible.
                favouriteList.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                MyFavouritesActivity.this.hideLoading();
            }
        });
    }

    private void showEmptyState() {
        // Also removes the toolbar clear action, by passing an empty label and a null listener.
        MyFavouritesActivity.this.setRightText("", null);
        favouriteList.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void clearAllFavourites() {
        GoldTradingApi.clearFavourites(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                // Success requires a parsed Result whose isOk is true; otherwise, as on a network
                // failure, a toast is shown and the list is left untouched.
                Result result = JsonParser.getInstance().parse(
                        responseBody, Result.class);
                if (result != null && result.isOk()) {
                    loadFavourites(false);
                } else {
                    ActivityNavigator.showToast(getContext(), "清空收藏失败");
                }
            }

            @Override
            public void onFailure(int headersInt,
                                  Header[] headers, byte[] responseString, Throwable throwable) {
                ActivityNavigator.showToast(getContext(), "清空收藏失败");
            }
        });
    }

    private void deleteFavourite(final FavouritesBean favourite) {
        // Sends the entry's id and its collect type, as a string, through collectArticle. On an ok
        // Result the row is removed from the adapter locally, without refetching, and the empty
        // state is shown once the adapter has no items left. Any failure keeps the row and shows a
        // toast.
        showLoading("正在删除收藏...");
        GoldTradingApi.collectArticle(favourite.getmFaceSectionArticleId(),favourite.getCollect_type()+"",
                new ApiResponseHandler() {
                    @Override
                    public void onSuccess(byte[] responseBody) {
                        MyFavouritesActivity.this.hideLoading();
                        Result result = JsonParser.getInstance().parse(
                                responseBody, Result.class);
                        if (result != null && result.isOk()) {
                            ActivityNavigator.showToast(getContext(), "删除收藏成功");
                            favouriteAdapter.removeItem(favourite);
                            if (favouriteAdapter.getItems().size() <= 0) {
                                showEmptyState();
                            }
                        } else {
                            ActivityNavigator.showToast(getContext(), "删除收藏失败");
                        }
                    }

                    @Override
                    public void onFailure(int headersInt,
                                          Header[] headers, byte[] responseString, Throwable throwable) {
                        MyFavouritesActivity.this.hideLoading();
                        ActivityNavigator.showToast(getContext(), "删除收藏失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Only the menu entry at index 0 deletes; position is the row whose swipe menu was tapped.
        if (index == 0) {
            deleteFavourite(favouriteAdapter.getItemAt(position));
        }
        return false;
    }
}
