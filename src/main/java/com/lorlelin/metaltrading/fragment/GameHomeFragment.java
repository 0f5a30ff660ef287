/*
 * Shows the signed-in user's competition card and entry state on a pull-to-refresh page.
 * loadGameInfo requests the match summary, posts a successful result on EventBus and passes it to
 * updateGameState. updateGameState sets the state image, the prompt text and the button, and
 * stores a 0 or 1 tag on the button that onClick reads to choose between opening the match H5 page
 * and registration. bindGame fills the card with personal, own-team and joined-team profit and
 * ranking, and it runs only through loadGameList, which fetches a one-item page. Pull-to-refresh
 * and the network-error retry icon both call loadGameInfo.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.GameAllActivith;
import com.lorlelin.metaltrading.bean.GameListBean;
import com.lorlelin.metaltrading.bean.GameListItem;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.video.PlayerUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 比赛
 */
public class GameHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in initContentViews and used by bindGame for Glide loading and colour lookups, so
     * bindGame needs initContentViews to have run first.
     */
    private Context context;
    private LinearLayout incomeLayout;

    private TextView
            nameText, dateText,
            personProfitText, myTeamProfitText, joinTeamProfitText,
            personRankingText, myTeamRankingText, joinTeamRankingText,
            stateText, gameStateText;

    private ImageView
            logoImage,
            personRankingImage, myTeamRankingImage, joinTeamRankingImage,
            gameStateImage;

    private CardView cardView;
    private PullToRefreshScrollView refreshScrollView;

    /**
     * The tag on this button decides what onClick does: 1 opens the H5 page of joinedGameItem, and
     * any other value opens registration.
     */
    private Button loginButton;

    //赛事列表中的第一场赛事
    private GameListItem gameItem;

    //最近一次获取的大赛概况
    private GameListItem joinedGameItem;

    /**
     * Shown in place of refreshScrollView when a summary request fails or the retry icon finds no
     * network.
     */
    private View netErrorView;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_game_home, null);
    }

    @Override
    protected void initContentViews(View view) {
        hideToolbar();
        context = getContext();

        view.findViewById(R.id.all_tv).setOnClickListener(this);
        incomeLayout = (LinearLayout) view.findViewById(R.id.income_layout);
        nameText = (TextView) view.findViewById(R.id.name_text);
        dateText = (TextView) view.findViewById(R.id.date_tv);
        personProfitText = (TextView) view.findViewById(R.id.person_profit_tv);
        myTeamProfitText = (TextView) view.findViewById(R.id.my_team_profit_tv);
        joinTeamProfitText = (TextView) view.findViewById(R.id.join_team_profit_tv);
        personRankingText = (TextView) view.findViewById(R.id.person_ranking);
        myTeamRankingText = (TextView) view.findViewById(R.id.my_team_ranking);
        joinTeamRankingText = (TextView) view.findViewById(R.id.join_team_ranking);
        personRankingImage = (ImageView) view.findViewById(R.id.person_ranking_img);
        myTeamRankingImage = (ImageView) view.findViewById(R.id.my_team_ranking_img);
        joinTeamRankingImage = (ImageView) view.findViewById(R.id.join_team_ranking_img);
        cardView = (CardView) view.findViewById(R.id.vcardview);
        logoImage = (ImageView) view.findViewById(R.id.img_view);
        stateText = (TextView) view.findViewById(R.id.tv_state);
        gameStateText = (TextView) view.findViewById(R.id.gstate_tv);
        gameStateImage = (ImageView) view.findViewById(R.id.gstate_img);
        loginButton = (Button) view.findViewById(R.id.trade_login_btn);
        loginButton.setOnClickListener(this);
        view.findViewById(R.id.game_layout).setOnClickListener(this);
        refreshScrollView = (PullToRefreshScrollView) view
                .findViewById(R.id.refreshscrollview);

        // The card fills the screen width minus 24dp, and its height is that width divided by 2.8
        // and truncated. For example, on a 1080px screen where 24dp is 72px, the card is 1008 by
        // 360px.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                PlayerUtils.getScreenWidth() - AppUtil.dpToPx(24.0F),
                (int) ((double) (PlayerUtils.getScreenWidth() - AppUtil.dpToPx(24.0F)) / 2.8));
        cardView.setLayoutParams(param);

        // A logged-in user sees the "no competition" state with the button hidden until the
        // summary response arrives and updateGameState overrides it.
        if (GoldApplication.getInstance().isLoggedIn()) {
            gameStateText.setText("暂无大赛");
            loginButton.setVisibility(View.GONE);
            gameStateImage.setImageResource(R.mipmap.game_home_unexist);
        }

        // Pulling re-requests only the match summary. The card fields filled by bindGame stay as
        // they are.
        refreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        loadGameInfo();
                    }
                });

        netErrorView = view.findViewById(R.id.net_error_view);
        netErrorView.findViewById(R.id.iv_resetnet)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Network availability is checked before any request is made, so without a
                        // connection the error view simply stays up.
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            // Each callback of loadGameInfo dismisses this dialog, so it closes
                            // whether the request succeeds or fails.
                            showLoadingDialog("");
                            refreshScrollView.setVisibility(View.VISIBLE);
                            netErrorView.setVisibility(View.GONE);
                            loadGameInfo();
                        } else {
                            refreshScrollView.setVisibility(View.GONE);
                            netErrorView.setVisibility(View.VISIBLE);
                        }
                    }
                });

        loadGameInfo();
    }

    /**
     * This method acts only when the user is logged out, resetting the prompt and setting the
     * button to registration with tag 0. When the user is logged in it changes nothing, and the
     * logged-in layout comes from updateGameState.
     */
    public void updateLoginState() {
        if (!GoldApplication.getInstance().isLoggedIn()) {
            gameStateText.setText("登录后查看您的参赛情况");
            loginButton.setText("登录/注册");
            loginButton.setTag(0);
            loginButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_tv:
                startActivity(new Intent(getContext(), GameAllActivith.class));
                break;
            case R.id.game_layout:
                // gameItem stays null until bindGame has run, so until then a tap on the game
                // layout does nothing.
                if (gameItem != null) {
                    String url = gameItem.getIntro_h5_url();
                    // The match code and app version code are appended after "&" without checking
                    // for "?". For example, intro URL "…?a=1", code "M1" and version 12 give
                    // "…?a=1&match_code=M1&version=12".
                    ActivityNavigator.openGameH5(getContext(),
                            url + "&match_code=" + gameItem.getMatch_code() + "&version="
                                    + AppUtil.getVersionCode(getContext()),
                            gameItem.getMatch_name());
                }
                break;
            case R.id.trade_login_btn:
                // The tag is unboxed as an Integer. Tag 1 is set only in updateGameState, for a
                // logged-in user when a match exists and it is not both joined and in progress 1.
                if ((Integer) loginButton.getTag() == 1) {
                    if (joinedGameItem != null) {
                        String url = joinedGameItem.getIntro_h5_url();
                        ActivityNavigator.openGameH5(getContext(),
                                url + "&match_code=" + joinedGameItem.getMatch_code() + "&version="
                                        + AppUtil.getVersionCode(getContext()),
                                joinedGameItem.getMatch_name());
                    }
                } else {
                    ActivityNavigator.openRegister(getContext());
                }
                break;
        }
    }

    /**
     * The content is shown and the loading and refresh indicators are cleared before parsing. A
     * body that parses to null therefore leaves the page visible and unchanged, with no toast.
     */
    public void loadGameInfo() {
        GoldTradingQuotationApi.getMatchSummary("", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                refreshScrollView.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);
                dismissLoadingDialog();
                refreshScrollView.onRefreshComplete();
                GameListItem item = JsonParser.getInstance().fromJson(responseBody, GameListItem.class);
                if (item != null) {
                    if (item.getError_no().equals("0")) {
                        // The item is posted to EventBus before this fragment updates itself, so
                        // other subscribers receive the same summary.
                        EventBus.getDefault().post(item);
                        updateGameState(item);
                    } else {
                        ActivityNavigator.showToast(item.getError_info());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the scroll content is swapped for the error view, whose retry icon
                // calls loadGameInfo again.
                super.onFailure(statusCode, headers, responseBody, error);
                refreshScrollView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
                refreshScrollView.onRefreshComplete();
                ActivityNavigator.showToast("请求失败");
            }
        });
    }

    /**
     * Chooses the header state from the summary. An empty match code means no match, and for a
     * match, a user who has both joined (is_join 1) and is in progress_state 1 gets only the
     * "exists" image, with the text and button left as they were.
     */
    public void updateGameState(GameListItem item) {
        // Returns without effect when the item is null, the fragment is not added, or the views
        // have not been built, because the response can arrive after the view is gone.
        if (item == null || !isAdded() || gameStateImage == null)
            return;

        if (TextUtils.isEmpty(item.getMatch_code())) {
            gameStateImage.setImageResource(R.mipmap.game_home_unexist);

            if (GoldApplication.getInstance().isLoggedIn()) {
                gameStateText.setText("暂无大赛");
                loginButton.setText("报名参赛");
                // The tag is not set in this branch, so it keeps its previous value, but the
                // button is hidden.
                loginButton.setVisibility(View.GONE);
            } else {
                gameStateText.setText("登录后查看您的参赛情况");
                loginButton.setText("登录/注册");
                loginButton.setTag(0);
                loginButton.setVisibility(View.VISIBLE);
            }

        } else {
            gameStateImage.setImageResource(R.mipmap.game_home_exist);

            // For example, is_join 1 and progress_state 0 enters this branch and offers entry,
            // while is_join 1 with progress_state 1 skips it.
            if (item.getIs_join() != 1 || item.getProgress_state() != 1) {
                // Stored even when the user is logged out. It is read only when the button tag is
                // 1.
                joinedGameItem = item;
                loginButton.setVisibility(View.VISIBLE);
                if (GoldApplication.getInstance().isLoggedIn()) {
                    gameStateText.setText("无最新大赛数据");
                    loginButton.setText("报名参赛");
                    loginButton.setTag(1);
                } else {
                    gameStateText.setText("登录后查看您的参赛情况");
                    loginButton.setText("登录/注册");
                    loginButton.setTag(0);
                }
            }
        }
    }

    /**
     * Requests page 1 with page size 1, so index 0 of the result list is the first competition in
     * the list.
     */
    public void loadGameList() {
        GoldTradingQuotationApi.getInterfaceList(getContext(), 1, 1, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                try {
                    GameListBean bean = JsonParser.getInstance().fromJson(responseBody, GameListBean.class);
                    bindGame(bean.getResult_list().get(0));
                } catch (Exception e) {
                    // 数据无效时保持当前显示
                }
            }
        });
    }

    /**
     * Fills the card from a single list item and remembers it in gameItem for the game-layout
     * click. A null game leaves every view untouched.
     */
    private void bindGame(final GameListItem game) {
        if (game != null) {
            gameItem = game;
            // The placeholder cover is shown until the logo URL loads.
            Glide.with(context).load(game.getLogo_url()).placeholder(R.mipmap.radio_default_cover).into(logoImage);
            nameText.setText(game.getMatch_name());
            // The date range runs from the enrolment start to the end time, with both formatted as
            // yyyy/MM/dd.
            dateText.setText("比赛时间："
                    + FormatUtils.formatDateMillis(game.getEnroll_begin_time(), "yyyy/MM/dd")
                    + "-" + FormatUtils.formatDateMillis(game.getEnd_time(),
                    "yyyy/MM/dd"));

            // The colour follows the sign of the parsed profit: above 0 uses the up red, below 0
            // the down green, and exactly 0 the neutral font colour. The same rule is repeated for
            // both team profits.
            final double personProfit = StringUtils.parseDoubleOrZero(game.getPerson_profit());
            personProfitText.setText(FormatUtils.getDefaultFormat()
                    .format(personProfit) + "%");
            if (personProfit > 0) {
                personProfitText.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
            } else if (personProfit < 0) {
                personProfitText.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
            } else {
                personProfitText.setTextColor(context.getResources().getColor(R.color.color_font_1));
            }

            // A personal rank is shown only from 1 to 100, and anything else, including 0, reads
            // as not on the list.
            if (game.getPerson_ranking() > 0 && game.getPerson_ranking() <= 100) {

                personRankingText.setText("第" + game.getPerson_ranking() + "名");
                // Only the values 0, 1 and -1 choose an icon. Any other value keeps whatever icon
                // the view already had.
                if (game.getPerson_rank_up() == 0) {
                    personRankingImage.setImageResource(R.mipmap.game_rank_level);
                } else if (game.getPerson_rank_up() == 1) {
                    personRankingImage.setImageResource(R.mipmap.game_rank_up);
                } else if (game.getPerson_rank_up() == -1) {
                    personRankingImage.setImageResource(R.mipmap.game_rank_down);
                }

            } else {
                personRankingText.setText("未上榜");
                personRankingImage.setImageResource(R.mipmap.game_rank_level);
            }

            // For a team leader with a valid team, profit and a rank are shown, where only ranks 1
            // to 30 are listed. An invalid team shows "--" and the "not enough members" text. A
            // user who is not a leader gets an empty profit and "无".
            if (game.getIs_team_leader() == 1) {
                if (game.getMy_team_valid() == 1) {
                    final double myTeamProfit = StringUtils.parseDoubleOrZero(game.getMy_team_profit());
                    myTeamProfitText.setText(FormatUtils.getDefaultFormat()
                            .format(myTeamProfit) + "%");
                    if (myTeamProfit > 0) {
                        myTeamProfitText.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
                    } else if (myTeamProfit < 0) {
                        myTeamProfitText.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
                    } else {
                        myTeamProfitText.setTextColor(context.getResources().getColor(R.color.color_font_1));
                    }
                    if (game.getMy_team_ranking() > 0 && game.getMy_team_ranking() <= 30) {

                        myTeamRankingText.setText("第" + game.getMy_team_ranking() + "名");
                        if (game.getMy_team_profit_up() == 0) {
                            myTeamRankingImage.setImageResource(R.mipmap.game_rank_level);
                        } else if (game.getMy_team_profit_up() == 1) {
                            myTeamRankingImage.setImageResource(R.mipmap.game_rank_up);
                        } else if (game.getMy_team_profit_up() == -1) {
                            myTeamRankingImage.setImageResource(R.mipmap.game_rank_down);
                        }

                    } else {
                        myTeamRankingText.setText("未上榜");
                        myTeamRankingImage.setImageResource(R.mipmap.game_rank_level);
                    }
                } else {
                    myTeamProfitText.setText("--");
                    myTeamProfitText.setTextColor(context.getResources().getColor(R.color.color_font_1));
                    myTeamRankingText.setText("人员不足");
                    myTeamRankingImage.setImageResource(R.mipmap.game_rank_level);
                }
            } else {
                myTeamProfitText.setText("");
                myTeamProfitText.setTextColor(context.getResources().getColor(R.color.black));
                myTeamRankingText.setText("无");
                myTeamRankingImage.setImageResource(R.mipmap.game_rank_level);
            }

            // This follows the same three-way layout as the own-team block, using the member flag,
            // the joined-team validity and ranks 1 to 30.
            if (game.getIs_team_member() == 1) {
                if (game.getJoin_team_valid() == 1) {
                    final double joinTeamProfit = StringUtils.parseDoubleOrZero(game.getJoin_team_profit());
                    joinTeamProfitText.setText(FormatUtils.getDefaultFormat()
                            .format(joinTeamProfit) + "%");
                    if (joinTeamProfit > 0) {
                        joinTeamProfitText.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
                    } else if (joinTeamProfit < 0) {
                        joinTeamProfitText.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
                    } else {
                        joinTeamProfitText.setTextColor(context.getResources().getColor(R.color.color_font_1));
                    }
                    if (game.getJoin_team_ranking() > 0 && game.getJoin_team_ranking() <= 30) {

                        joinTeamRankingText.setText("第" + game.getJoin_team_ranking() + "名");
                        if (game.getJoin_team_rank_up() == 0) {
                            joinTeamRankingImage.setImageResource(R.mipmap.game_rank_level);
                        } else if (game.getJoin_team_rank_up() == 1) {
                            joinTeamRankingImage.setImageResource(R.mipmap.game_rank_up);
                        } else if (game.getJoin_team_rank_up() == -1) {
                            joinTeamRankingImage.setImageResource(R.mipmap.game_rank_down);
                        }

                    } else {
                        joinTeamRankingText.setText("未上榜");
                        joinTeamRankingImage.setImageResource(R.mipmap.game_rank_level);
                    }
                } else {
                    joinTeamProfitText.setText("--");
                    joinTeamProfitText.setTextColor(context.getResources().getColor(R.color.color_font_1));
                    joinTeamRankingText.setText("人员不足");
                    joinTeamRankingImage.setImageResource(R.mipmap.game_rank_level);
                }
            } else {
                joinTeamProfitText.setText("");
                joinTeamProfitText.setTextColor(context.getResources().getColor(R.color.color_font_1));
                joinTeamRankingText.setText("无");
                joinTeamRankingImage.setImageResource(R.mipmap.game_rank_level);
            }

            // The income row and the state text both appear only for a logged-in user who has
            // joined this game.
            if (GoldApplication.getInstance().isLoggedIn() && game.getIs_join() == 1) {
                incomeLayout.setVisibility(View.VISIBLE);
            } else {
                incomeLayout.setVisibility(View.GONE);
            }

            if (GoldApplication.getInstance().isLoggedIn() && game.getIs_join() == 1) {
                stateText.setVisibility(View.VISIBLE);
            } else {
                stateText.setVisibility(View.GONE);
            }

            // Login is checked again at tap time because it can change after binding. A logged-out
            // tap opens registration, and a logged-in, joined tap logs the analytics event and
            // opens the match detail.
            incomeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GoldApplication.getInstance().isLoggedIn()) {
                        if (game != null && game.getIs_join() == 1) {
                            AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeCompetitionEnterCompetitionAccount);
                            ActivityNavigator.openGameDetail(getContext(), game.getMatch_code());
                        }
                    } else {
                        ActivityNavigator.openRegister(getContext());
                    }
                }
            });

            stateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GoldApplication.getInstance().isLoggedIn()) {
                        if (game != null && game.getIs_join() == 1) {
                            AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeCompetitionEnterCompetitionAccount);
                            ActivityNavigator.openGameDetail(getContext(), game.getMatch_code());
                        }
                    } else {
                        ActivityNavigator.openRegister(getContext());
                    }
                }
            });
        }
    }
}
