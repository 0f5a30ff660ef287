/*
 * Shows a live room for one product: a video stream or a text-only header, a chat fragment, and a
 * quotation header with optional data and K-line panels. On create it binds PollingService. Once
 * that connects, polling starts, this activity registers as a listener, and it fetches the user's
 * favorite products. The first favorite's product code drives the header, which is redrawn from
 * the local database on each new quotation. For video rooms, the player's prepared callback
 * requests stream info and then either starts playback or shows the page dialog. Lifecycle
 * callbacks go to the player, and onDestroy unbinds the service and drops the listener.
 */
package com.lorlelin.metaltrading.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.blankj.utilcode.util.FragmentUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.dialog.LivePageDlgFragment;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.FavoProdsResp;
import com.lorlelin.metaltrading.entity.LiveInfo;
import com.lorlelin.metaltrading.entity.QuotationDetail;
import com.lorlelin.metaltrading.entity.UserInfo;
import com.lorlelin.metaltrading.fragment.LiveConversationFragment;
import com.lorlelin.metaltrading.fragment.LiveDataFragment;
import com.lorlelin.metaltrading.fragment.LiveKLineFragment;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.service.PollingService;
import com.lorlelin.metaltrading.utils.ProfitTextUtil;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;
import com.lorlelin.metaltrading.widget.aliplayer.AliPlayer;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_live)
public class LiveActivity extends BaseActivity implements PollingService.PollingListener {

    /**
     * Intent extra keys: the product id sent with the stream request, and the live type read once
     * in initData, where a missing value means 2 (video).
     */
    public static final String EXTRA_PRO_ID = "extra_pro_id";
    public static final String EXTRA_LIVE_TYPE = "extra_live_type";

    @ViewInject(R.id.aliplayer)
    private AliPlayer mAliPlayer;
    @ViewInject(R.id.bar_cover)
    private View mBarCover;
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.tv_tradep)
    private TextView mTvTradep;
    /**
     * Product code of the first favorite returned by getQuotationData; it stays null until that
     * reply arrives and is what onGetNewQuotation looks up on each poll.
     */
    private String mProCode;

    private String mProId;
    // 2 = video live, anything else = text live
    private int mLiveType = 2;
    private LiveConversationFragment mConversationFragment;
    private LiveKLineFragment mLiveKLineFragment;
    private LiveDataFragment mLiveDataFragment;
    /**
     * First entry of the last stream-info reply, whose pullUrl and pullType feed the player.
     */
    private LiveInfo mCurLiveInfo;
    private LivePageDlgFragment mLivePageDlgFragment;
    /**
     * Null until onServiceConnected runs, which is why removePollingListener checks it before use.
     */
    private PollingService mPollingService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mLivePageDlgFragment = new LivePageDlgFragment();
        mToolbar.setLeftAsBack(this);
        mLiveDataFragment = new LiveDataFragment();
        mLiveKLineFragment = new LiveKLineFragment();
        // The trailing true adds each panel hidden, so both start collapsed in the shared
        // container until the product bar is tapped.
        FragmentUtils.add(getSupportFragmentManager(), mLiveDataFragment, R.id.ll_container, true);
        FragmentUtils.add(getSupportFragmentManager(), mLiveKLineFragment, R.id.ll_container, true);
        mAliPlayer.setBasicListener(new AliPlayer.BasicPlayerListener() {

            @Override
            public boolean onBackClick(boolean isfull) {

                if (!isfull) {
                    finish();
                }
                return false;
            }

            @Override
            public void onSetFullScreen(boolean isfull) {

                // mBarCover is hidden while the player is full screen and shown again when it
                // leaves full screen.
                if (isfull) {
                    mBarCover.setVisibility(View.GONE);
                } else {
                    mBarCover.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPlayerPrepared(AliVcMediaPlayer player) {

                // Stream info is requested only for video rooms (type 2), and only after the
                // player reports it is prepared.
                if (mLiveType == 2) {
                    getLiveVdo();
                }
            }
        });
    }

    private void initData() {
        // Binding comes before the user check below so that the connection is always bound;
        // otherwise unbindService in onDestroy would throw for a page that finished early.
        bindPollingService();
        // The chat fragment is created and added only once per activity instance.
        if (mConversationFragment == null) {
            mConversationFragment = new LiveConversationFragment();
            mConversationFragment.setExpandListener(new LiveConversationFragment.ExpandListener() {
                @Override
                public void onExpanded() {
                    // Expanding the chat hides both product panels; collapsing leaves them hidden
                    // until the product bar is tapped again.
                    FragmentUtils.hide(mLiveKLineFragment);
                    FragmentUtils.hide(mLiveDataFragment);
                }

                @Override
                public void onCollapsed() {

                }
            });
            FragmentUtils.add(getSupportFragmentManager(), mConversationFragment, R.id.ll_conversation_container);
        }
        mProId = getIntent().getStringExtra(EXTRA_PRO_ID);
        mLiveType = getIntent().getIntExtra(EXTRA_LIVE_TYPE, 2);
        // Any type other than 2 gets the text layout with a titled toolbar; the player and cover
        // stay hidden.
        if (mLiveType == 2) {
            setupVdoView();
        } else {
            setupTextView();
        }
        UserInfo appUserInfo = BaseData.getUserInfo();
        // Without a logged-in user the page closes before any chat identity is set.
        if (appUserInfo == null) {
            finish();
            return;
        }
        // The app user's id, name and full avatar URL from BaseData.getPicUrl become the current
        // chat identity.
        io.rong.imlib.model.UserInfo mRongUserInfo = new io.rong.imlib.model.UserInfo(appUserInfo.id,
                appUserInfo.name, Uri.parse(BaseData.getPicUrl(appUserInfo.pic)));
        RongIM.getInstance().setCurrentUserInfo(mRongUserInfo);
        //设置消息体内是否携带用户信息。
        RongIM.getInstance().setMessageAttachedUserInfo(true);

    }

    private void setupVdoView() {
        mToolbar.setVisibility(View.GONE);
        mAliPlayer.setVisibility(View.VISIBLE);
        mBarCover.setVisibility(View.VISIBLE);
    }

    private void setupTextView() {
        mToolbar.setTitle("文字直播");
        mToolbar.setLeftAsBack(this);
        mAliPlayer.setVisibility(View.GONE);
        mBarCover.setVisibility(View.GONE);
    }

    @Event({R.id.ll_prod, R.id.iv_back
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_prod:
                // If the data panel is hidden, the K-line panel is hidden and the data panel
                // shown; if the data panel is visible, both are hidden, so repeated taps alternate
                // between data-only and nothing.
                if (mLiveDataFragment.isHidden()) {
                    if (!mLiveKLineFragment.isHidden()) {
                        FragmentUtils.hide(mLiveKLineFragment);
                    }
                    FragmentUtils.show(mLiveDataFragment);
                } else {
                    FragmentUtils.hide(mLiveKLineFragment);
                    FragmentUtils.hide(mLiveDataFragment);
                }
                break;
        }
    }


    private void getLiveVdo() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pro_id", mProId);
        paramsMap.put("videoProtocol", "flv");
        // The parameters are sent as one JSON object string holding pro_id and videoProtocol set
        // to flv.
        Call<CommonResult<List<LiveInfo>>> call = m.mLiveService.getLiveVdo(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<List<LiveInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<LiveInfo>>> call,
                CommonResult<List<LiveInfo>> resp, List<LiveInfo> response) {

                super.onSuccessResponse(call, resp, response);
                // Only the first stream is used; a null or empty list leaves the player without a
                // source.
                if (response != null && response.size() > 0) {
                    mCurLiveInfo = response.get(0);
                    // When delayPageSwitch is 1 the page dialog is shown instead of playing;
                    // otherwise playback starts from pullUrl, with the second argument true only
                    // when pullType is 2.
                    if (response.get(0).delayPageSwitch == 1) {
                        mLivePageDlgFragment.show(getSupportFragmentManager(), "live_page");
                    } else {
                        mAliPlayer.prepare(mCurLiveInfo.pullUrl, mCurLiveInfo.pullType == 2);

                    }
                }


            }

            @Override
            public void onFailResponse(Response<CommonResult<List<LiveInfo>>> response, String msg) {

                super.onFailResponse(response, msg);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first down event of a held key is handled. The player gets the back key
                // first, and if it reports the key as consumed, the event stops here.
                if (event.getRepeatCount() == 0) {

                    boolean hasBackPressed = mAliPlayer.onBackClick();
                    return hasBackPressed ? true : super.onKeyDown(keyCode, event);
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle step is forwarded to the player after the super call.
        mAliPlayer.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAliPlayer.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAliPlayer.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAliPlayer.onDestroy();
        // Unbinding does not trigger onServiceDisconnected, so the quotation listener is removed
        // explicitly right after.
        unbindService(mCon);
        removePollingListener();
    }

    private void bindPollingService() {
        Intent service = new Intent(m.mContext, PollingService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(service, mCon, BIND_AUTO_CREATE);
    }


    private ServiceConnection mCon = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the service is lost unexpectedly, not on unbind;
            // polling is stopped and the data panel detaches its listener.
            mPollingService.stopPolling();
            mLiveDataFragment.removePollingListener();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on the binder being PollingService's own PollingBinder, so the
            // service must run in this process.
            mPollingService = ((PollingService.PollingBinder) service).getService();
            mPollingService.startPolling();
            mLiveDataFragment.setPollingService(mPollingService);
            // setPollingService handles both the listener registration and the first favorites
            // fetch.
            setPollingService(mPollingService);
        }
    };

    /**
     * Registers this activity for poll notifications and immediately loads favorites so the header
     * has a product code.
     */
    public void setPollingService(PollingService pollingService) {
        mPollingService = pollingService;
        mPollingService.addPollingListener(this);
        getQuotationData(true);
    }

    public void removePollingListener() {
        if (mPollingService != null) {
            mPollingService.removePollingListener(this);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


    @Override
    public void onGetNewQuotation() {
        // Each poll redraws the header from the local database row for mProCode rather than from
        // the network.
        setupQuotation(true, mProCode, true);
    }

    private void getQuotationData(final boolean isRefresh) {
        // When logged out nothing is requested, and mProCode keeps its previous value.
        if (BaseData.isLogin()) {
            Call<CommonResult<List<FavoProdsResp>>> call = m.mQuotationService.listFavoProds();
            call.enqueue(new CommonResultCallback<List<FavoProdsResp>>() {
                @Override
                public void onTokenOvertime(Response<CommonResult<List<FavoProdsResp>>> response) {

                    super.onTokenOvertime(response);
                }

                @Override
                public void onSuccessResponse(Call<CommonResult<List<FavoProdsResp>>> call,
                    CommonResult<List<FavoProdsResp>> resp, List<FavoProdsResp> response) {

                    super.onSuccessResponse(call, resp, response);
                    // A null or empty favorites list returns early and leaves mProCode unchanged.
                    if (response == null || response.isEmpty()) {
                        return;
                    }
                    mProCode = response.get(0).prodCode;
                    setupQuotation(isRefresh, mProCode, true);
                }

                @Override
                public void onFailResponse(Response<CommonResult<List<FavoProdsResp>>> response, String msg) {

                    super.onFailResponse(response, msg);
                }
            });
        }

    }

    /**
     * Looks up the first QuotationDetail whose prodCode equals prodCodes and writes its name,
     * price, code and changes into the header views.
     */
    private void setupQuotation(boolean isRefresh, final String prodCodes, boolean checkNull) {

        try {
            Selector<QuotationDetail> selector = m.mDb.selector(QuotationDetail.class);
            WhereBuilder whereBuilder = WhereBuilder.b();
            whereBuilder.or("prodCode", "=", prodCodes);
            final QuotationDetail quotationDetail = selector.where(whereBuilder).findFirst();
            setText(R.id.tv_prod_name, quotationDetail.prodName);
            setText(R.id.tv_tradep, quotationDetail.tradep);
            setText(R.id.tv_prod_code, quotationDetail.prodCode);
            // A non-negative change gets an explicit plus sign. For example, udv 1.5 shows "+1.5",
            // -0.3 shows "-0.3", and udp 0 shows "+0%".
            setText(R.id.tv_udv, quotationDetail.udv >= 0 ? "+" + quotationDetail.udv : "" + quotationDetail.udv);
            setText(R.id.tv_udp, quotationDetail.udp >= 0 ? "+" + quotationDetail.udp + "%" : quotationDetail.udp + "%");
            // The price colour follows the sign of the percent change.
            ProfitTextUtil.setTextColor(m.mContext, mTvTradep, quotationDetail.udp);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


}
