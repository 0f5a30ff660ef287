/*
 * Lets the user change their nickname, prefilled from the EXTRA_NAME intent extra. An input filter
 * caps the name at 14 units, counting an ASCII character as one and any other character as two.
 * The toolbar's submit action checks that the trimmed name is not empty and then sends it. On
 * success the cached user info takes the new name, an EventWrapper tagged tag_user_changed is
 * posted on EventBus, and the activity finishes.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.UserInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_edit_nickname)
public class EditNicknameActivity extends BaseActivity {
    /**
     * Intent extra key for the current nickname, used to prefill the field.
     */
    public static final String EXTRA_NAME = "extra_name";

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.et_name)
    private EditText mEtName;

    /**
     * Budget for the input filter: 14 allows 14 ASCII characters, 7 non-ASCII ones, or any mix
     * whose weighted count stays at or below 14.
     */
    private int maxLen = 14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }


    private void initView() {
        mEtName.addTextChangedListener(mNotEmptyWatcher);
        // setFilters replaces any filters already on the view, so this filter alone limits the
        // input.
        mEtName.setFilters(new InputFilter[]{filter});

        mToolbar.setLeftAsBack(this);
        mToolbar.setTitle("修改昵称");
        mToolbar.setRightTv("提交", view -> {
            if (validate()) {
                changeName();
            }
        });
    }

    private void initData() {
        String name = getIntent().getStringExtra(EXTRA_NAME);
        if (!TextUtils.isEmpty(name)) {
            mEtName.setText(name);
            // Places the cursor after the prefilled text so typing continues at the end.
            mEtName.setSelection(mEtName.getText().length());
        }
    }


    private boolean validate() {
        // The name is trimmed, so a name made only of spaces counts as empty and no request is
        // made.
        String name = mEtName.getText().toString().trim();

        boolean valid = false;
        if (TextUtils.isEmpty(name)) {
            m.showToast("请输入昵称");
        } else {
            valid = true;
        }
        return valid;
    }

    private void changeName() {
        // Captured before the call, so the name written into the cached user is the one that was
        // sent, even if the field is edited while waiting.
        final String name = mEtName.getText().toString().trim();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("name", name);
        Call<CommonResult<String>> call = m.mMeService.changeName(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, String response) {
                super.onSuccessResponse(call, response);
                m.showToast("修改成功");
                // Updates the locally cached user so code that reads BaseData gets the new name
                // without another request.
                UserInfo user = BaseData.getUserInfo();
                user.name = name;
                BaseData.setUserInfo(user);

                // Notifies EventBus subscribers, under the tag_user_changed tag, that the user
                // data changed.
                EventBus.getDefault().post(new EventWrapper(null, "tag_user_changed"));

                finish();
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<String>> response) {
                super.onTokenOvertime(response);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void nameLimit() {
        Editable editable = mEtName.getText();
        int len = editable.length();
        if (len > 14) {
            m.showToast("昵称最多为14个字符");

            int selEndIndex = Selection.getSelectionEnd(editable);
            //截取新字符串
            String newStr = editable.toString().substring(0, 14);
            mEtName.setText(newStr);
            editable = mEtName.getText();

            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
        }
    }

    private TextWatcher mNotEmptyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Counts the existing text outside the replaced range first, then continues the same running count over the incoming
     * text. With 12 ASCII characters already present, "ab" is accepted (count 14). With "abc", the
     * count reaches 15 on 'c', so only "ab" is kept. With 13 present, one non-ASCII character
     * reaches 15 and nothing is added.
     */
    InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
            boolean dValid = true;
            boolean tValid = true;
            int count = 0;
            int i;
            // ASCII 字符计 1，其它字符计 2
            for (i = 0; count <= maxLen && i < dest.length(); i++) {
                // Characters in the range being replaced are not counted, since the incoming text
                // takes their place.
                if (i >= dstart && i < dend) {
                    continue;
                }
                char dc = dest.charAt(i);
                if (dc < 128) {
                    count++;
                } else {
                    count += 2;
                }
                if (count > maxLen) {
                    dValid = false;
                }
            }

            if (!dValid) {
                return dest.subSequence(0, i - 1);
            }
            for (i = 0; count <= maxLen && i < src.length(); i++) {
                char sc = src.charAt(i);
                if (sc < 128) {
                    count++;
                } else {
                    count += 2;
                }
                if (count > maxLen) {
                    tValid = false;
                }
            }
            if (!tValid) {
                // i was advanced past the character that exceeded maxLen, so subSequence(0, i - 1)
                // keeps only the characters that still fit.
                return src.subSequence(0, i - 1);
            }
            // Reached only when the whole source fit, so i equals src.length() and the input is
            // kept as typed; a deletion passes an empty source and gets it back unchanged, so
            // removing text goes through.
            return src.subSequence(0, i);
        }
    };
}
