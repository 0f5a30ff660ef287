/*
 * Shows the user's invitation QR code and the list of invited friends, and lets the QR image be
 * saved to the photo album. initData first sets the download listener, then starts two independent
 * requests, one for the QR code and one for the friend list. The QR response gives the shared
 * DownloadDlgFragment its URL and target file and loads the image into the view. Tapping save
 * shows that dialog. On completion the saved file goes to the media scanner and a toast confirms
 * it.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.InvitedFriendAdapter;
import com.lorlelin.metaltrading.dialog.DownloadDlgFragment;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.Friend;
import com.lorlelin.metaltrading.entity.QRCodeInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.StorageUtils;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.io.File;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_invite)
public class InviteActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.iv_qr_code)
    private ImageView mIvQr;
    @ViewInject(R.id.lst_friend)
    private RecyclerView mLstFriend;

    private InvitedFriendAdapter mFriendAdapter;
    /**
     * Created once in initView and reused for every save; its URL and target file are set only
     * after the QR request succeeds.
     */
    private DownloadDlgFragment mDownloadDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("邀请好友");
        mToolbar.setLeftAsBack(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstFriend.setLayoutManager(layoutManager);
        // Nested scrolling is off so the list moves with its parent layout instead of scrolling on
        // its own.
        mLstFriend.setNestedScrollingEnabled(false);
        mLstFriend.setFocusableInTouchMode(false);
        mFriendAdapter = new InvitedFriendAdapter(null);
        mLstFriend.setAdapter(mFriendAdapter);

        mDownloadDlg = new DownloadDlgFragment();
    }

    private void initData() {
        // The listener is attached to mDownloadDlg, which initView must already have created.
        initEvent();
        getQR();
        getInviteData();
    }

    private void initEvent() {
        mDownloadDlg.setListener(new DownloadDlgFragment.DownloadListener() {
            @Override
            public void onDownloadComplete(File bitmapFile) {
                // dismissAllowingStateLoss avoids the exception plain dismiss throws if the
                // callback arrives after the activity state was saved.
                mDownloadDlg.dismissAllowingStateLoss();

                // let the media scanner pick up the saved picture
                if (Build.VERSION.SDK_INT < 24) {
                    // Before API 24 the saved file is announced by a scan broadcast carrying its
                    // file URI.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(bitmapFile));
                    sendBroadcast(intent);
                } else {
                    // from API 24 the file path goes to the scanner directly, not by broadcast
                    MediaScannerConnection.scanFile(m.mContext, new String[]{bitmapFile.getAbsolutePath()},
                            null, null);
                }
                m.showToast("保存相册成功");
            }

            @Override
            public void onDownloadFailed() {

            }
        });
    }

    @Event({R.id.tv_save})
    private void onClick(View v) {
        // Only the save button is bound through @Event, so this switch has a single case.
        switch (v.getId()) {
            case R.id.tv_save:
                // download the QR code and save it to the album
                mDownloadDlg.show(getSupportFragmentManager(), "download_dlg");
                break;
        }
    }

    private void getQR() {
        Call<CommonResult<QRCodeInfo>> call = m.mMeService.getQRcode();
        call.enqueue(new CommonResultCallback<QRCodeInfo>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<QRCodeInfo>> call, CommonResult<QRCodeInfo> resp, QRCodeInfo response) {
                super.onSuccessResponse(call, resp, response);
                // The same URL, built from the path in the response, serves both the download and
                // the on-screen image.
                mDownloadDlg.setUrl(BaseData.getPicUrl(response.path));
                // Every save targets an album file with the same fixed name.
                mDownloadDlg.setTargetFile(StorageUtils.getAlbumFile("qrcode.jpg"));
                Glide.with(m.mContext).load(BaseData.getPicUrl(response.path)).into(mIvQr);
            }

            @Override
            public void onFailResponse(Response<CommonResult<QRCodeInfo>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<QRCodeInfo>> response) {
                super.onTokenOvertime(response);
            }

            @Override
            public void onFailure(Call<CommonResult<QRCodeInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void getInviteData() {
        Call<CommonResult<List<Friend>>> call = m.mMeService.getFriendList();

        call.enqueue(new CommonResultCallback<List<Friend>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<Friend>>> call, CommonResult<List<Friend>> resp, List<Friend> response) {
                super.onSuccessResponse(call, resp, response);

                // Replaces the whole list; the friend list is fetched once, with no paging or
                // refresh.
                mFriendAdapter.setNewData(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<Friend>>> response, String msg) {
                super.onFailResponse(response, msg);

                m.showToast(msg);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<Friend>>> response) {
                super.onTokenOvertime(response);
            }

            @Override
            public void onFailure(Call<CommonResult<List<Friend>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
