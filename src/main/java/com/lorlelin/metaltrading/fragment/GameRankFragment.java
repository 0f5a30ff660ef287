/*
 * Shows a paged competition leaderboard for one match, either teams (type 0) or individual players
 * (any other type), plus a header card for the viewer's own team or rank. initContentViews reads
 * match_code and type from the arguments, connects the pull-to-refresh list to the items list
 * through the adapter, and starts the first loadData. loadData picks the team or score API by type
 * and sends both to requestHandler. That handler replaces or appends items, caps them at 30 teams
 * or 100 players, advances page, and switches the list to pull-from-start once no further pages
 * should be fetched. showRankInfo fills the header card from a single rank item.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.adapter.GameRankAdapter;
import com.lorlelin.metaltrading.bean.GameRankItem;
import com.lorlelin.metaltrading.bean.GameRankListBean;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GameRankFragment extends BaseFragment {

    private RelativeLayout rankLayout;

    private LinearLayout emptyView;
    private PullToRefreshListView listView;
    private GameRankAdapter adapter;
    private ListView innerListView;

    private TextView rankMaxText;
    private TextView leaderText;
    private TextView nameText;

    private TextView earningsText;
    private ImageView headImage;
    private ImageView upImage;
    private ImageView rankImage;
    private TextView rankText;
    private TextView inviteRateText;

    private TextView rankTimeText;

    /**
     * Rows behind the list; the success handler clears or appends to this list and then notifies
     * the adapter, so rows change only on a parsed, successful response.
     */
    private List<GameRankItem> items = new ArrayList<>();

    private String matchCode;
    /**
     * Any value other than 0 takes the person branch everywhere below, so 2 behaves like 1; the
     * adapter also receives it once at construction.
     */
    private int type; //0 team type,1 person type
    /**
     * 1-based page sent to the API; reset to 1 by a header pull and incremented after each
     * successful response, so a footer pull asks for the page after the last one received.
     */
    private int page = 1;
    /**
     * A response with fewer rows than this is treated as the last page and ends load-more.
     */
    private int pageSize = 30;
    /**
     * When true, the next successful response replaces items instead of appending; it starts true
     * so the first load replaces.
     */
    private boolean isRefresh = true;
    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_game_rank, null);
    }

    @Override
    protected void initContentViews(View rootView) {
        hideToolbar();

        // Without arguments matchCode stays null and type stays 0, so the team ranking is
        // requested.
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchCode = bundle.getString("match_code");
            type = bundle.getInt("type");
        }


        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
        rankLayout = (RelativeLayout) rootView.findViewById(R.id.rank_layout);

        rankMaxText = (TextView) rootView.findViewById(R.id.rank_max_tv);
        leaderText = (TextView) rootView.findViewById(R.id.leader_tv);
        nameText = (TextView) rootView.findViewById(R.id.name_text);
        earningsText = (TextView) rootView.findViewById(R.id.earnings_text);
        headImage = (ImageView) rootView.findViewById(R.id.head_image);
        upImage = (ImageView) rootView.findViewById(R.id.up_img);
        rankImage = (ImageView) rootView.findViewById(R.id.rank_img);
        rankText = (TextView) rootView.findViewById(R.id.rank_tv);

        inviteRateText = (TextView) rootView.findViewById(R.id.invite_rate_tv);

        rankTimeText = (TextView) rootView.findViewById(R.id.rank_time_tv);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        innerListView = listView.getRefreshableView();

        // Type is fixed here for the adapter's lifetime, so the row layout cannot switch between
        // team and person later.
        adapter = new GameRankAdapter(getContext(), R.layout.game_rank_listitem, items, type);
        innerListView.setAdapter(adapter);


        // A header pull restarts at page 1 in replace mode and re-enables both directions, undoing
        // any earlier switch to PULL_FROM_START; a footer pull keeps the current page and appends.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                if (listViewPullToRefreshBase.isHeaderShown()) {
                    isRefresh = true;
                    page = 1;
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (listViewPullToRefreshBase.isFooterShown()) {
                    isRefresh = false;
                }
                loadData();
            }
        });

        // Both callbacks of requestHandler dismiss this dialog, so it closes on success, server
        // error or network failure.
        showLoadingDialog("");
        loadData();
    }

    /**
     * Uses the current page and pageSize, so callers set page and isRefresh first; the header
     * label is set on every call to the top-30 or top-100 text that matches the cap applied in
     * onSuccess.
     */
    private void loadData() {
        if(type == 0) {
            rankMaxText.setText("前30名");   //team
            GoldTradingQuotationApi.getMatchTeams(matchCode, page, pageSize, requestHandler);
        }else {
            rankMaxText.setText("前100名"); //person
            GoldTradingQuotationApi.getMatchScores(matchCode, page, pageSize, requestHandler);
        }
    }

    /**
     * Shared by both APIs; the dialog and pull indicator are cleared before parsing so they close
     * even when the body cannot be parsed.
     */
    private ApiResponseHandler  requestHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] responseBody) {
            dismissLoadingDialog();
            listView.onRefreshComplete();
            GameRankListBean bean = JsonParser.getInstance().fromJson(responseBody, GameRankListBean.class);
            if (bean != null) {
                if (bean.getError_no().equals("0")) {
                    // Clearing only after a successful parse keeps the old rows on screen when a
                    // refresh fails.
                    if (isRefresh) {
                        items.clear();
                    }

                    rankTimeText.setText("截止" + FormatUtils.formatDateMillis(bean.getSettlement_time(), "HH点mm分"));
                    if(type == 0) {
                        if(bean.getList()!=null) {
                            // Appends until items holds 30; with 20 rows held and a 30-row page,
                            // 10 rows are added and the loop breaks.
                            for (int i = 0; i < bean.getList().size(); i++) {
                                if(items.size() < 30) {
                                    items.add(bean.getList().get(i));
                                }else{
                                    break;
                                }
                            }
                            // Ends load-more after a short page or at the 30-row cap; with
                            // pageSize 30, a full first page already fills the cap, so team
                            // rankings stop after one page.
                            if (bean.getList().size() < pageSize || items.size() >= 30) {
                                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                        GameRankItem rankInfo = bean.getMy_team_rank();
                        // The own-team card needs a team id and a non-empty name; otherwise it is
                        // hidden so a card from an earlier response does not linger.
                        if (rankInfo != null && rankInfo.getTeam_id() != null && !TextUtils.isEmpty(rankInfo.getTeam_name())) {
                            rankLayout.setVisibility(View.VISIBLE);
                            showRankInfo(rankInfo);
                        } else {
                            rankLayout.setVisibility(View.GONE);
                        }
                    }else{
                        if(bean.getList()!=null) {
                            for (int i = 0; i < bean.getList().size(); i++) {
                                // Same capped append with a limit of 100; full 30-row pages bring
                                // the count to 30, 60 and 90, and the fourth adds only 10 before
                                // breaking.
                                if(items.size() < 100) {
                                    items.add(bean.getList().get(i));
                                }else{
                                    break;
                                }
                            }
                            // Load-more ends after a short page or once the 100-row cap is
                            // reached, which happens on the fourth full page.
                            if (bean.getList().size() < pageSize || items.size()>= 100) {
                                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                        GameRankItem myRankInfo = bean.getMy_rank_info();
                        // The personal card needs an account id and a non-empty nickname, or it is
                        // hidden.
                        if(myRankInfo!=null&&myRankInfo.getAcct_id()!=null&&!TextUtils.isEmpty(myRankInfo.getNick_name())) {
                            rankLayout.setVisibility(View.VISIBLE);
                            showRankInfo(myRankInfo);
                        }else{
                            rankLayout.setVisibility(View.GONE);
                        }
                    }
                    // Advanced after any successful response, including one without a list, so the
                    // next footer pull requests the following page.
                    page ++;

                    // The empty view replaces the list only when nothing is held after this
                    // response.
                    if (items.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ActivityNavigator.showToast(bean.getError_info());
                    // A server error keeps the current rows but disables load-more; only a header
                    // pull turns it back on.
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                // An unparseable body is handled like a server error but shows no message.
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            super.onFailure(statusCode, headers, responseBody, error);
            dismissLoadingDialog();
            listView.onRefreshComplete();
            // A network failure leaves page and items unchanged and disables load-more until the
            // next header pull.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    };

    /**
     * Runs from the network callback; the isAdded check comes first because the code below calls
     * getResources and getContext, which need an attached fragment.
     */
    private void showRankInfo(GameRankItem item) {
        if (item == null || !isAdded()) {
            return;
        }
        try {
            // The rate text is parsed as a number: positive shows in the up color, negative in the
            // down color, zero in the neutral color, e.g. "1.5" prints in the up color. If parsing
            // throws, including on null, the raw text is shown in the neutral color.
            double rate = Double.valueOf(item.getRate());
            earningsText.setText(FormatUtils.getDefaultFormat().format(rate)+"%");
            if (rate > 0.0) {
                earningsText.setTextColor(getResources().getColor(R.color.quote_upred_color));
            } else if (rate < 0.0) {
                earningsText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
            } else {
                earningsText.setTextColor(getResources().getColor(R.color.color_font_1));
            }
        } catch (Exception e) {
            earningsText.setText(item.getRate());
            earningsText.setTextColor(getResources().getColor(R.color.color_font_1));
        }//收益率

        // The invite-bonus label is shown only when the parsed value is non-zero; a zero result
        // hides it.
        double inviteRate = StringUtils.parseDoubleOrZero(item.getInvite_rate());
        if(inviteRate != 0) {
            inviteRateText.setVisibility(View.VISIBLE);
            inviteRateText.setText("邀请收益+"+ FormatUtils.getDefaultFormat().format(inviteRate) + "%");
        }else{
            inviteRateText.setVisibility(View.GONE);
        }

        if(type == 0) {
            // Team cards show the name with the member count in brackets and reveal the captain
            // line that person cards hide.
            nameText.setText(item.getTeam_name()+"("+item.getTeam_number()+"人)");//队名+人数
            leaderText.setVisibility(View.VISIBLE);
            leaderText.setText("队长："+ item.getLeader_nick_name());
            Glide.with(getContext()).load(item.getTeam_logo()).placeholder(R.mipmap.head_default_pic)
                    .bitmapTransform(new CircleTransform(getContext())).into(headImage);//头像
        }else{
            nameText.setText(item.getNick_name());//昵称
            leaderText.setVisibility(View.GONE);
            Glide.with(getContext()).load(item.getHeadpic_url()).placeholder(R.mipmap.head_default_pic)
                    .bitmapTransform(new CircleTransform(getContext())).into(headImage);//头像
        }
        //排名或名次
        if(type == 0) {
            // Ranks outside 1 to 30 for teams, or 1 to 100 for players, show the not-ranked text,
            // matching the list caps; a player at rank 101 reads as not ranked.
            if (item.getRank() <= 0 || item.getRank() > 30) {
                rankText.setText("未上榜");
            } else {
                rankText.setText(item.getRank() + "");
            }
        }else{
            if (item.getRank() <= 0 || item.getRank() > 100) {
                rankText.setText("未上榜");
            } else {
                rankText.setText(item.getRank() + "");
            }
        }

        // Ranks 1 to 3 swap the number for a medal image; every other rank, including unranked
        // ones, shows the text set above.
        if(item.getRank() == 1) {
            rankText.setVisibility(View.GONE);
            rankImage.setVisibility(View.VISIBLE);
            rankImage.setImageResource(R.mipmap.game_rank_1);
        }else if(item.getRank() == 2) {
            rankText.setVisibility(View.GONE);
            rankImage.setVisibility(View.VISIBLE);
            rankImage.setImageResource(R.mipmap.game_rank_2);
        }else if(item.getRank() == 3) {
            rankText.setVisibility(View.GONE);
            rankImage.setVisibility(View.VISIBLE);
            rankImage.setImageResource(R.mipmap.game_rank_3);
        }else{
            rankText.setVisibility(View.VISIBLE);
            rankImage.setVisibility(View.GONE);
        }
        //rank_up_type 0持平 1升 -1降
        if(item.getRank() <= 0 || item.getRank() > (type == 0 ? 30 : 100)) {
            // Out-of-range ranks always show the level icon; within range, rank_up_type 0, 1 and
            // -1 choose level, up or down, and any other value leaves the previous icon in place.
            upImage.setImageResource(R.mipmap.game_rank_level);
        }else{
            if(item.getRank_up_type() == 0) {
                upImage.setImageResource(R.mipmap.game_rank_level);
            }else if(item.getRank_up_type() == 1) {
                upImage.setImageResource(R.mipmap.game_rank_up);
            }else if(item.getRank_up_type() == -1) {
                upImage.setImageResource(R.mipmap.game_rank_down);
            }
        }

    }
}
