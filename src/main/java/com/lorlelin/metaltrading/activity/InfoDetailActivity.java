/*
 * Shows one news article. The id comes from the intent under EXTRA_INFO_ID and is sent to the info
 * service as a JSON filter. The returned HTML content is then rendered in the WebView.
 * Server-reported errors and network failures both show a toast, and a token timeout is left to
 * the shared callback.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.News;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_info_detail)
public class InfoDetailActivity extends BaseActivity {

    public static final String EXTRA_INFO_ID = "extra_info_id";

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.web_view)
    private WebView mWebView;

    private String mInfoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        mToolbar.setLeftAsBack(this);
        mToolbar.setTitle("资讯详情");
    }

    private void initData() {
        mInfoId = getIntent().getStringExtra(EXTRA_INFO_ID);

        getInfoDetail();
    }

    private void getInfoDetail() {
        Map<String, String> paramsMap = new HashMap<>();
        // Sent as a JSON string of the form {"id":"7"}.
        paramsMap.put("id", mInfoId);
        Call<CommonResult<News>> call = m.mInfoService.getInfoDetail(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<News>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<News>> call, CommonResult<News> resp, News response) {
                super.onSuccessResponse(call, resp, response);

                // The appended style rule scales every image to the WebView's width so wide
                // pictures fit the screen.
                String content = response.content + "<style>img {width: 100%}</style>";
                // The HTML is loaded from a string rather than a URL, with UTF-8 named so
                // non-ASCII text decodes correctly.
                mWebView.loadDataWithBaseURL(null, content, "text/html; charset=UTF-8", "UTF-8", null);
            }

            @Override
            public void onFailResponse(Response<CommonResult<News>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<News>> call, Throwable t) {
                super.onFailure(call, t);
                // Network-level failures report the exception message, while onFailResponse above
                // shows the server's message.
                m.showToast(t.getMessage());
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<News>> response) {
                super.onTokenOvertime(response);
            }
        });
    }
}
