/*
 * Hosts either a home fragment or a match detail fragment and swaps between them with
 * replaceFragment. Match summaries arrive two ways: as GameListItem posts on EventBus, and from a
 * getMatchSummary request sent whenever a local broadcast reports tab index 2. Both paths end in
 * showGameItem, which opens the detail fragment only when the item has a match code with is_join
 * and progress_state both 1, and otherwise shows the home fragment. EventBus and broadcast
 * registrations are made in onCreate and undone in onDestroy.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.GameListItem;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class GameContainerFragment extends BaseContainerFragment {


    /**
     * Created once and reused. The detail fragment is created on the first qualifying item and
     * then reused, so its arguments keep that first item's match code.
     */
    private GameHomeFragment homeFragment = new GameHomeFragment();
    private GameDetailFragemnt detailFragment;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.container_fragment, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onEventMainThread to receive GameListItem posts; paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorlelin.metaltrading.action.TAB_INDEX");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(tabReceiver, intentFilter);

        // Home is shown until a summary selects the detail view.
        replaceFragment(homeFragment, false);
    }

    @Override
    protected void initContentViews(View view) {
        hideToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both registrations are removed so no event or broadcast reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(tabReceiver);
    }

    private final BroadcastReceiver tabReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.lorlelin.metaltrading.action.TAB_INDEX")) {
                        // A missing extra defaults to 0, so only an explicit index of 2 triggers a
                        // load.
                        int index = intent.getIntExtra("index", 0);
                        if (index == 2) {
                            // When logged out, home is shown and its login state refreshed before
                            // the summary request goes out.
                            if(!GoldApplication.getInstance().isLoggedIn()){
                                replaceFragment(homeFragment, false);
                                homeFragment.updateLoginState();
                            }
                            loadGameList();
                        }
                    }
                }
            };

    /**
     * EventBus delivers this on the main thread; items with an error code other than "0" are
     * ignored without a message.
     */
    public void onEventMainThread(GameListItem model){
        if(null != model){
            if(model.getError_no().equals("0")){
                showGameItem(model);
            }
        }
    }



    private void loadGameList(){
        GoldTradingQuotationApi.getMatchSummary("",new ApiResponseHandler(){

            @Override
            public void onSuccess(byte[] response) {
               GameListItem result = JsonParser.getInstance().parse(response,
                        GameListItem.class);
                if (null != result) {
                    if (result.getError_no().equals("0")) {
                        showGameItem(result);
                    } else {
                        ActivityNavigator.showToast(result.getError_info());

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable
                    throwable) {
                // Lets the base handler do its own failure handling before the toast.
                super.onFailure(statusCode, headers, errorResponse, throwable);
                ActivityNavigator.showToast("请求失败");
            }
        });
    }

    private void showGameItem(GameListItem item){
        if(item != null){
            // All three conditions must hold for the detail view; any other item sends the user to
            // home.
            if(!TextUtils.isEmpty(item.getMatch_code()) && item.getIs_join() == 1 &&
                    item.getProgress_state() == 1){
                if(null == detailFragment){
                    detailFragment = new GameDetailFragemnt();
                    Bundle bundle = new Bundle();
                    bundle.putString("match_code",item.getMatch_code());
                    bundle.putSerializable("gameListItem", item);
                    detailFragment.setArguments(bundle);
                    replaceFragment(detailFragment,false);
                }else{
                    // The reused fragment is not given the new item; loadGameDetail is called to
                    // refresh it.
                    replaceFragment(detailFragment,false);
                    detailFragment.loadGameDetail();
                }
            }else{
                // Home receives the item, then reloads its own game list.
                replaceFragment(homeFragment,false);
                homeFragment.updateGameState(item);
                homeFragment.loadGameList();
            }
        }
    }
}
