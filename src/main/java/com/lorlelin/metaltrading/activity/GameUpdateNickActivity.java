/*
 * Edits a competition team's name and logo, starting from the GameMyTeamBean passed in the intent.
 * An input filter limits the name by counting ASCII characters as 1 and others as 2, up to 20. A
 * text watcher and the logo grid's click handler enable the title-bar save button only once
 * something differs from the loaded values. Logo choices come from one server response, are
 * expanded into numbered URLs and are shown eight at a time, with the more label loading the next
 * eight. Saving checks both fields, shows a loading indicator and calls updateTeam, which finishes
 * with result code 1 on success.
 */
package com.lorlelin.metaltrading.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.HeadPicAdapter;
import com.lorlelin.metaltrading.bean.GameMyTeamBean;
import com.lorlelin.metaltrading.bean.HeadPicBean;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 交易大赛修改战队资料
 */
public class GameUpdateNickActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;
    private TextView moreText;
    private GridView gridView;
    private HeadPicAdapter headAdapter;
    // 战队logo
    private String logoUrl;
    // 战队名字
    private String teamName;
    /**
     * Taken from the intent bean and sent unchanged with every update request.
     */
    private String teamId;
    private List<String> allHeadUrls = new ArrayList<String>();
    /**
     * Always a prefix of allHeadUrls that grows by one page per more click, so an index into it is
     * also an index into the full list.
     */
    private List<String> pagedHeadUrls = new ArrayList<String>();
    private int pageSize = 8;
    /**
     * Counts loaded pages starting at 1; the next page covers indexes pageSize*(pageNumber-1) up
     * to, but not including, pageSize*pageNumber.
     */
    private int pageNumber = 1;
    private GameMyTeamBean teamBean;
    private TextView saveButton;
    /**
     * Set by a grid click and not cleared anywhere here, so once a logo is picked the save button
     * stays enabled even if the name is restored.
     */
    private boolean logoChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_update_nick);
        setTitle("修改战队资料");
        ActivityNavigator.backgroundActivityStack.add(this);
        teamBean = (GameMyTeamBean) getIntent().getSerializableExtra("teamBean");
        if (teamBean != null) {
            teamId = teamBean.getTeam_id();
            teamName = teamBean.getTeam_name();
            logoUrl = teamBean.getTeam_logo();
        }
        nameEdit = (EditText) findViewById(R.id.name_text);
        moreText = (TextView) findViewById(R.id.more_tv);
        nameEdit.setText(teamName);
        moreText.setOnClickListener(this);
        saveButton = getTitleRightText();
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");
        // setText ran before the watcher was attached, so loading the name does not enable the
        // button; the watcher and grid handler below turn it on.
        saveButton.setEnabled(false);
        saveButton.setTextColor(getResources().getColor(R.color.color_font_3));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ActivityNavigator.showToast("队名不能为空");
                    return;
                }
                // logoUrl holds the intent's logo until a grid click replaces it, so this check
                // fails only when neither supplied one.
                if (TextUtils.isEmpty(logoUrl)) {
                    ActivityNavigator.showToast("头像不能为空");
                    return;
                }
                showLoading("");
                updateTeam(teamId, name, logoUrl);
            }
        });

        // 名字或头像有改动时才允许保存
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares against the name loaded in onCreate; for example, typing a letter and
                // deleting it disables save again unless a logo was picked.
                if (teamName.equals(s.toString()) && !logoChanged) {
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(getResources().getColor(R.color.color_font_3));
                } else {
                    saveButton.setEnabled(true);
                    saveButton.setTextColor(getResources().getColor(R.color.color_1));
                }
            }

        });
        nameEdit.setFilters(new InputFilter[] {new InputFilter() {
            final int maxLength = 20;
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // dest is measured first, and the loop stops as soon as the count passes 20, so
                // count is at most 22 after it.
                int dindex = 0;
                int count = 0;

                while (count <= maxLength && dindex < dest.length()) {
                    char c = dest.charAt(dindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }

                // Text that is already over the limit accepts nothing new.
                if (count > maxLength) {
                    return "";
                }

                int sindex = 0;
                // Continues the same count over the inserted characters and stops at the first one
                // that takes it past 20.
                while (count <= maxLength && sindex < source.length()) {
                    char c = source.charAt(sindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }

                // That last character is dropped. For example, with dest at 18 and source 中文, 中
                // brings the count to 20 and 文 to 22, so only 中 is kept.
                if (count > maxLength) {
                    sindex--;
                }

                return source.subSequence(0, sindex);
            }
        }});
        gridView = (GridView) ViewUtils2.findView(this, R.id.gridview);
        headAdapter = new HeadPicAdapter(this);
        gridView.setAdapter(headAdapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saveButton.setTextColor(getResources().getColor(R.color.color_1));
                logoChanged = true;
                saveButton.setEnabled(true);
                // The position indexes pagedHeadUrls, which matches the adapter's data because the
                // adapter was given that same list.
                logoUrl = pagedHeadUrls.get(position);
                headAdapter.setSelectedPosition(position);
                headAdapter.notifyDataSetChanged();
            }
        });
        loadHeadPics();
    }

    private void loadHeadPics() {
        // The logo list comes from the user-level endpoint, and its response is read as a
        // HeadPicBean.
        GoldTradingApi.getUserLevel(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                HeadPicBean headPicBean = JsonParser.getInstance().fromJson(bytes, HeadPicBean.class);
                if (headPicBean.isOk()) {
                    allHeadUrls.clear();
                    pagedHeadUrls.clear();
                    // Each number from 1 to getNum replaces [num] in the URL template; for
                    // example, a count of 3 gives three URLs numbered 1, 2 and 3.
                    for (int i = 1; i <= headPicBean.getNum(); i++) {
                        allHeadUrls.add(headPicBean.getHeadpic_url().replace("[num]", "" + i));
                    }
                    // Marks the current logo as selected by its index in the full list, which
                    // stays valid as later pages are appended to the displayed prefix.
                    for (int i = 0; i < allHeadUrls.size(); i++) {
                        if (!TextUtils.isEmpty(logoUrl) && allHeadUrls.get(i).equals(logoUrl)) {
                            headAdapter.setSelectedPosition(i);
                        }
                    }
                    if (allHeadUrls.size() > 0) {
                        moreText.setVisibility(View.VISIBLE);
                    }
                    int startPosition = 0;
                    // This is the first page: with pageNumber 1 it covers indexes 0 through 7.
                    int endPosition = pageSize * pageNumber;
                    List<String> strings = new ArrayList<String>();
                    for (int i = startPosition; i < endPosition && i < allHeadUrls.size(); i++) {
                        strings.add(allHeadUrls.get(i));
                    }
                    pagedHeadUrls.addAll(strings);
                    headAdapter.setData(pagedHeadUrls);
                    // A page shorter than eight means no more remain, while exactly eight keeps
                    // the more label. For example, with 16 URLs the label still reads more after
                    // both full pages and switches to the finished text only after a third click
                    // adds nothing.
                    if (strings.size() < pageSize) {
                        moreText.setText("已加载完毕");
                        moreText.setTextColor(getResources().getColor(R.color.color_font_3));
                    } else {
                        moreText.setText("更多");
                        moreText.setTextColor(getResources().getColor(R.color.color_1));
                    }
                    headAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void updateTeam(String teamId, String teamName, String logoUrl) {
        GoldTradingQuotationApi.updateTeam(teamId, teamName, logoUrl, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                hideLoading();
                QuoteBaseData bean = JsonParser.getInstance().fromJson(bytes, QuoteBaseData.class);
                if (bean != null) {
                    // Only error_no "0" closes the screen with result 1; the server's error_info
                    // is shown as a toast in both cases.
                    if (bean.getError_no().equals("0")) {
                        setResult(1);
                        finish();
                    }
                    ActivityNavigator.showToast(bean.getError_info());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
                ActivityNavigator.showToast("请求失败");
                hideLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_tv && allHeadUrls.size() > 0) {
            // The label text itself records whether more pages remain, so this handler adds
            // nothing once the label shows the finished text.
            if (moreText.getText().toString().equals("更多")) {
                pageNumber++;
                int startPosition = pageSize * (pageNumber - 1);
                int endPosition = pageSize * pageNumber;
                List<String> strings = new ArrayList<String>();
                for (int i = startPosition; i < endPosition && i < allHeadUrls.size(); i++) {
                    strings.add(allHeadUrls.get(i));
                }
                pagedHeadUrls.addAll(strings);
                headAdapter.setData(pagedHeadUrls);
                headAdapter.notifyDataSetChanged();
                if (strings.size() < pageSize) {
                    moreText.setText("已加载完毕");
                    moreText.setTextColor(getResources().getColor(R.color.color_font_3));
                } else {
                    moreText.setText("更多");
                    moreText.setTextColor(getResources().getColor(R.color.color_1));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves at once when nothing changed; otherwise the listener passed to the confirm dialog
        // finishes the activity.
        if (TextUtils.equals(teamName, nameEdit.getText().toString()) && !logoChanged) {
            finish();
        } else {
            ActivityNavigator.showConfirmDialogWithTitle(this, "提示", "您还未保存，如果退出，则本次修改失败", "取消", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }
}
