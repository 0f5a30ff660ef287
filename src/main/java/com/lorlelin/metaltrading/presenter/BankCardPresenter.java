/*
 * Checks bank card input and runs the binding flow through a BankListView. loadBankList fetches
 * the supported banks. submitBankCard checks name, phone, bank code and card number in that order,
 * stops at the first failure, and then sends the bind request. bindBankCard checks the phone and a
 * six-digit SMS code and then verifies the code with the server. Each check reports failure
 * through one view method and success through another, so the view's fields are updated one step
 * at a time.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.bean.BankInfoList;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.views.BankListView;

import org.apache.http.Header;

/**
 * 银行卡相关接口
 */
public class BankCardPresenter extends BasePresenter<BankListView> {

    /**
     * 支持的银行列表
     */
    public void loadBankList() {
        // The query progress text is shown through showError, and both handlers call hideLoading
        // first to clear it.
        view.showError("正在查询支持的开户行...");
        //银行信息查询
        GoldTradingApi.getAuthStatus(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                // Loading is hidden before parsing, so the message is cleared even when the body
                // cannot be parsed.
                if (view != null) {
                    view.hideLoading();
                }
                BankInfoList bean = JsonParser.getInstance().parse(result, BankInfoList.class);
                // If the bean is null, the view gets neither a bank list nor an error message.
                if (view != null && bean != null) {
                    if (bean.isOk()) {
                        view.showBanks(bean.getBankInfos());
                    } else {
                        view.showBankNumberError(bean.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (view != null) {
                    view.hideLoading();
                    view.showBankNumberError("网络错误，请重试");
                }
            }
        });
    }

    /**
     * 检查银行卡信息并提交绑定
     *
     * @param bankCode 银行代码
     * @param bankName 银行名称
     * @param cardNo   银行卡号
     * @param name     开户人姓名
     * @param phoneNo  手机号码
     * @return 是否通过检测
     */
    public boolean submitBankCard(boolean hasValue, String bankCode, String bankName, String cardNo, String name, String phoneNo) {
        // The checks run in a fixed order and each early return leaves the later fields unchecked.
        // For example, a filled name with phone "123" calls showRemoveBank, then showBankHolder,
        // and returns false without checking the bank or the card number.
        if (!isNameFilled(name)) {
            //显示姓名提示
            view.showBankProvince("请确认持卡人姓名");
            return false;
        } else {
            view.showRemoveBank();
        }
        if (!isValidPhone(phoneNo)) {
            //显示手机号提示
            view.showBankHolder("请输入11位手机号");
            return false;
        } else {
            view.finishBankLoad();
        }
        if (!isBankSelected(bankCode)) {
            view.showBankCity("请选择开户银行");
            return false;
        } else {
            view.showBankSaved();
        }
        if (!isCardNumberFilled(cardNo)) {
            view.showBankSelect("请输入银行卡号");
            return false;
        }
        // A false hasValue shows a warning through showBankSelect but does not stop the
        // submission.
        if (!hasValue) {
            //显示警告
            view.showBankSelect("请确认您输入的是" + bankName + "的借记卡号");
        } else {
            view.showBankEmpty();
        }
        //绑定银行卡
        GoldTradingApi.bindBankCard(bankCode, cardNo, name, phoneNo, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                Result bean = JsonParser.getInstance().parse(result, Result.class);
                // The raw response body is also written to standard output.
                String s = new String(result);
                System.out.println("s=== " + s);
                if (view != null && bean != null) {
                    if (bean.isOk()) {
                        //绑定成功
                        view.hideBankList();
                    } else {
                        view.showBankCode(bean.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (view != null) {
                    view.showBankCode("网络错误，请重试");
                }
            }
        });
        // True only means the local checks passed and the request was sent. It does not mean the
        // card was bound.
        return true;
    }

    /**
     * 检测验证码是否正确
     *
     * @param phoneNo 手机号
     * @param smsCode 短信验证码
     */
    public void bindBankCard(String phoneNo, String smsCode) {
        // Uses the same phone pattern and the same view messages as submitBankCard.
        if (!isValidPhone(phoneNo)) {
            //显示手机号提示
            view.showBankHolder("请输入11位手机号");
            return;
        } else {
            view.finishBankLoad();
        }
        if (!isValidCode(smsCode)) {
            //显示验证码提示
            view.showBankBranch("请输入6位验证码");
            return;
        } else {
            // showAddBank marks the checks as passed, and the binding progress text follows
            // through showError. Both handlers clear it with hideLoading.
            view.showAddBank();
            view.showError("正在绑定银行卡...");
        }

        // Only the SMS code is sent; phoneNo is checked locally and nothing more.
        GoldTradingApi.verifyBankSmsCode(smsCode, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                if (view != null) {
                    view.hideLoading();
                }
                Result bean = JsonParser.getInstance().parse(result, Result.class);
                if (bean != null && bean.isOk()) {
                    if (view != null) {
                        view.startBankLoad();
                    }
                } else if (bean != null && !bean.isOk()) {
                    if (view != null) {
                        view.showBankCard(bean.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (view != null) {
                    view.hideLoading();
                    // The throwable's own message is shown as the error text.
                    view.showBankCard(error.getMessage());
                }
            }
        });
    }

    private boolean isValidPhone(String no) {
        // The pattern needs a leading 1 followed by ten digits, 11 characters in all. For example,
        // 13800000000 fits and 23800000000 does not.
        if (StringUtils.matchesRegex(no, "^1[0-9]{10}")) {
            return true;
        }
        return false;
    }

    private boolean isValidCode(String code) {
        // The pattern needs six digits, such as "123456". Five digits or letters do not fit.
        if (StringUtils.matchesRegex(code, "[0-9]{6}")) {
            return true;
        }
        return false;
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty. A string of only spaces counts as filled
     * here and in the two checks below.
     */
    private boolean isNameFilled(String mName) {
        return !TextUtils.isEmpty(mName);
    }

    private boolean isBankSelected(String bcode) {
        return !TextUtils.isEmpty(bcode);
    }

    private boolean isCardNumberFilled(String cardNo) {
        return !TextUtils.isEmpty(cardNo);
    }

}
