/*
 * Trading-account login screen. It takes an account id and a six-character password, and enables
 * the login button only when both are filled. login() hashes the id, the password and a fixed
 * suffix with MD5, sends the hash to the transaction service, and on success stores the session
 * data and posts an event to TranMainFragment. The account-opening link first requires the app
 * login, then asks isOpenAccount. If the user has no account, it opens a web page; otherwise
 * signInfo decides between a toast and TranOpenAccountActivity. The forgot-password link shows a
 * dialog.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.LoginActivity;
import com.lorlelin.metaltrading.activity.TranOpenAccountActivity;
import com.lorlelin.metaltrading.activity.TranWebViewActivity;
import com.lorlelin.metaltrading.dialog.ForgetTranDlgFragment;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.IsOpenResp;
import com.lorlelin.metaltrading.entity.SignInfoResp;
import com.lorlelin.metaltrading.entity.TranLoginResp;
import com.lorlelin.metaltrading.entity.TranVersionInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 交易模块
 */
@ContentView(R.layout.fragment_trade)
public class TradeFragment extends BaseFragment {

    @ViewInject(R.id.et_goldid)
    private EditText mEtGoldid;
    @ViewInject(R.id.et_pwd)
    private EditText mEtPwd;
    @ViewInject(R.id.btn_transaction_login)
    private Button mBtnLogin;
    @ViewInject(R.id.tv_forgetpwd)
    private TextView mTvForget;

    private ForgetTranDlgFragment mForTranDlg;


    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initData();

    }

    private void initView() {
        // The dialog is built once here and shown again on each forgot-password tap.
        mForTranDlg = new ForgetTranDlgFragment();

        mEtGoldid.addTextChangedListener(mNotEmptyWatcher);
        mEtPwd.addTextChangedListener(mNotEmptyWatcher);
    }


    protected void initData() {
        mEtGoldid.setText(BaseData.getTranRememberUser());
        // The cursor moves to the end of the prefilled id. Because initView registered the watcher
        // first, this setText also runs validate(), which leaves the button disabled while the
        // password is empty.
        mEtGoldid.setSelection(BaseData.getTranRememberUser().length());
    }

    /**
     * This field initializer runs when the fragment is constructed, before onCreateView, so the
     * watcher already exists when initView adds it to both fields.
     */
    private TextWatcher mNotEmptyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The check runs after every edit to either field, so the button state always follows
            // the current text.
            validate();
        }
    };

    private void validate() {
        String mobile = mEtGoldid.getText().toString();
        String pwd = mEtPwd.getText().toString();
        // The password must be exactly six characters long. For example, "12345" keeps the button
        // disabled and "123456" enables it.
        mBtnLogin.setEnabled(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pwd) && pwd.length() == 6);
    }

    @Event({R.id.btn_transaction_login, R.id.tv_forgetpwd, R.id.tv_kaihu})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_transaction_login:
                login();
                break;

            case R.id.tv_forgetpwd:
                mForTranDlg.show(getChildFragmentManager(), "forget_tran");
                break;

            case R.id.tv_kaihu:
                // Opening a trading account needs the app login; otherwise the user is sent to
                // LoginActivity and the open-account check is not made.
                if (!m.checkLogin(true)){
                    m.showToast("请先登录APP！");
                    m.startActivity(LoginActivity.class);
                    return;
                }
                isOpen();
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // The id is trimmed and also captured as final, because the success callback stores it as
        // the remembered user.
        final String goldid = mEtGoldid.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        // The server gets the lowercase hex MD5 of the id, the password and the fixed suffix
        // concatenated together, not the plain password.
        String md5pwd = EncryptUtils.encryptMD5ToString(goldid + pwd + "(1234567890)[qwertyuiop]{asdfghjkl}<zxcvbnm>!@#$%^&*").toLowerCase();
        Call<CommonResult<TranLoginResp>> call = m.mTransactionService.tranLogin("2", goldid, md5pwd);
        call.enqueue(new CommonResultCallback<TranLoginResp>(){

            @Override
            public void onSuccessResponse(Call<CommonResult<TranLoginResp>> call, CommonResult<TranLoginResp> resp, TranLoginResp response) {
                super.onSuccessResponse(call, resp, response);
                BaseData.setTranUserInfo(response);
                // The stored id is what initData fills into the id field the next time this screen
                // is created.
                BaseData.setTranRememberUser(goldid);
                BaseData.setTranAcctid(response.getAcctId());
                // The event carries no data, only TranMainFragment's class and its HITE_FRAGMENT
                // constant, and the subscriber acts on those.
                EventBus.getDefault().post(new EventWrapper(null, TranMainFragment.class, TranMainFragment.HITE_FRAGMENT));
            }

            @Override
            public void onFailure(Call<CommonResult<TranLoginResp>> call, Throwable t) {
                super.onFailure(call, t);
                // Network failures show the exception message; server-side failures in
                // onFailResponse show the server's message instead.
                m.showToast(t.getMessage());
            }

            @Override
            public void onFailResponse(Response<CommonResult<TranLoginResp>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }
        });
    }

    /**
     * 查询开户信息
     */
    private void signInfo() {
        Call<CommonResult<SignInfoResp>> call = m.mTransactionService.tranSignInfo("2");
        call.enqueue(new CommonResultCallback<SignInfoResp>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<SignInfoResp>> call, CommonResult<SignInfoResp> resp, SignInfoResp response) {
                super.onSuccessResponse(call, resp, response);
                if(response!=null){
                    // The account id is stored before the branch, so it is saved whatever stat is
                    // returned; a null response does nothing.
                    BaseData.setTranAcctid(response.getAcctId());
                    // Only a stat of "4" shows the already-opened toast; any other value launches
                    // TranOpenAccountActivity.
                    if(response.getStat().equals("4")){
                        m.showToast("您已开户，请登录您的账户");
                    }else{
                        m.startActivity(TranOpenAccountActivity.class);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResult<SignInfoResp>> call, Throwable t) {
                super.onFailure(call, t);
                m.showToast(t.getMessage());
            }

            @Override
            public void onFailResponse(Response<CommonResult<SignInfoResp>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }
        });
    }

    /**
     * 交易版本接口
     */
    private void tranVersion() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("version", 1001);
        paramsMap.put("moudle", "交易");
        Call<CommonResult<TranVersionInfo>> call = m.mIndexService.tranVersion(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<TranVersionInfo>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<TranVersionInfo>> call, CommonResult<TranVersionInfo> resp, TranVersionInfo response) {
                super.onSuccessResponse(call, resp, response);
                if(response.getStatus()==1){
                    login();
                }else{
                    m.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<TranVersionInfo>> response, String msg) {
                super.onFailResponse(response, msg);
            }

            @Override
            public void onFailure(Call<CommonResult<TranVersionInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 是否开户接口
     */
    private void isOpen(){
        Call<CommonResult<IsOpenResp>> call = m.mMeService.isOpenAccount();
        call.enqueue(new CommonResultCallback<IsOpenResp>() {

            @Override
            public void onSuccessResponse(Call<CommonResult<IsOpenResp>> call, IsOpenResp response) {
                super.onSuccessResponse(call, response);
            }

            @Override
            public void onSuccessResponse(Call<CommonResult<IsOpenResp>> call, CommonResult<IsOpenResp> resp, IsOpenResp response) {
                super.onSuccessResponse(call, resp, response);
                //0 无账户
                if(response.getType()==0){
                    Bundle bundle = new Bundle();
                    bundle.putString("tran_extra_url", com.lorlelin.metaltrading.net.ServerSettings.url("http://203.0.113.16:80/shhc-h5/page/accountTransition.html"));
                    bundle.putString("tran_extra_title", "浦发金开户");
                    m.startActivity(TranWebViewActivity.class,bundle);
                }else{
                    signInfo();
                }

            }

            @Override
            public void onFailure(Call<CommonResult<IsOpenResp>> call, Throwable t) {
                // Only the base callback runs here, so a network failure on this check gives the
                // user no toast.
                super.onFailure(call, t);
            }
        });
    }
}
