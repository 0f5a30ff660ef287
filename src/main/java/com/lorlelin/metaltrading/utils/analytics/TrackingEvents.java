/*
 * Holds the analytics event identifiers for the app as public static String fields, grouped by
 * screen through their Javadoc headings. The class has no methods, constructors or state beyond
 * these strings, so nothing in it runs or changes a value on its own; other code only reads a
 * field by name and uses its literal as the event id. Two naming styles coexist: short lowercase
 * keys such as buy_up or gold_list, and structured screen_section_action keys that end in a _2.0
 * or _3.3 suffix belonging to the literal itself. Because each literal is the id that gets
 * recorded, editing one changes what is logged from then on, even if every call site compiles
 * unchanged.
 */
package com.lorlelin.metaltrading.utils.analytics;

/**
 * @Description: 事件跟踪
 */
public class TrackingEvents {
    /**
     * 登录页
     * 登录按钮
     */
    public static String realTradeLoginClick = "Reality_trade_login_click";

    /**
     * 行情页
     * 移动优先
     */
    public static String quoteOptionalMove = "quote_optional_move";

    /**
     * 行情页
     * 保存
     */
    public static String quoteOptionalSave = "quote_optional_save";

    /**
     * 行情页
     * 搜索
     */
    public static String quoteSearch = "quote_search";

    /**
     * 推荐界面点击
     * 黄金参考
     */
    public static String homePageRecommendationGoldReference = "homePage_recommendation_goldReference_3.3";


    /**
     * 交易按钮
     */
    public static String getOpenToSign = "getopentosign";
    /**
     * 设置交易密码
     */
    public static String setTradePwd = "settradepwd";
    /**
     * 忘记交易密码
     */
    public static String doForgetPwd = "doforgetpwd";
    /**
     * 请求分钟走势
     */
    public static String doRequestQuoteTape = "dorequestquotetape";

    /**
     * 快速点击
     */
    public static String isFastDoubleClick = "isfastdoubleclick";
    /**
     * 买涨
     */
    public static String buyUp = "buy_up";
    /**
     * 买跌
     */
    public static String buyDown = "buy_down";
    /**
     * 提交交易移除
     */
    public static String submitTradeRemove = "submittraderemove";

    /**
     * 模拟交易
     * 当前行情
     */
    public static String simTradeCurrentRateClick = "Simtrade_current_rate_click";
    /**
     * 分析
     */
    public static String analyze = "analyze";
    /**
     * 日分析
     */
    public static String tradeTurnoverQuery = "tradeturuoverquery";
    /**
     * 交易单
     */
    public static String tradeOrder = "tradeorder";
    /**
     * 货转金
     */
    public static String transferKs = "transferks";
    /**
     * 金转货
     */
    public static String transferFund = "transferfund";
    /**
     * 退出交易
     */
    public static String exitTrade = "exittrade";
    /**
     * 交易进入
     */
    public static String getTradeTied = "gettradetied";
    /**
     * 推荐界面
     * 名师个股总收益率
     */
    public static String homePageCelebrityTotalReturn = "homePage_celebrity_totalReturn_3.3";


    /**
     * 充值
     */
    public static String tradeRecharge = "traderecharge";
    /**
     * 提现
     */
    public static String tradeWithdraw = "tradewithdraw";
    /**
     * 出金记录和入金记录
     */
    public static String fundTransferIn = "fundtransferin";
    /**
     * Has no Javadoc of its own. The comment on fundTransferIn covers both the deposit and the
     * withdrawal record screens, so it applies to this pair. The two literals match except for the
     * final in or out word, which is the only thing that keeps the two record views apart once
     * events are recorded. When adding a related key, follow the same fundtransfer prefix and a
     * distinct ending so the pair stays grouped. Keep the all-lowercase, underscore-free form,
     * because the literal is the id and a change of case or punctuation gives a different key.
     */
    public static String fundTransferOut = "fundtransferout";

    /**
     * 我要刷单
     * 走势
     */
    public static String tradeTransferTick = "tradetransfertick";
    /**
     * 原油流水
     */
    public static String tradeTransferFlow = "tradetransferflow";


    /**
     * 模拟交易
     * 成交明细
     */
    public static String simTradeDealDetailClick = "Simtrade_deal_detail_click";

    /**
     * 模拟交易
     * 交易单
     */
    public static String simTradeOrder = "simtradeorder";
    /**
     * 模拟交易
     * 买入/涨
     */
    public static String simTradeBuyRiseClick = "Simtrade_buy_rise_click";
    /**
     * 模拟交易
     * 买入/跌
     */
    public static String simBuyDown = "simbuy_down";
    /**
     * 模拟交易
     * 交易单+
     */
    public static String simSubmitTradeRemove = "simsubmittraderemove";


    /**
     * 行情
     * 黄金列表
     */
    public static String goldList = "gold_list";
    /**
     * 行情
     * banner 点击跳转
     */
    public static String bannerClick = "banner_click";
    /**
     * 行情
     * 老师跳转
     */
    public static String teacherClick = "teacher_click";
    /**
     * 行情
     * 能开视频播放
     */
    public static String videoPlayClick = "video_play_click";


    /**
     * 3.3 推荐界面
     * 竞猜涨跌
     */
    public static String homePageRecommendationGuessRiseOrFall = "homePage_recommendation_guessRiseOrFall_3.3";

    /**
     * 3.3 推荐界面
     * 右侧广告上
     */
    public static String homePageRecommendationRightAdUp = "homePage_recommendation_rightAdUp_3.3";

    /**
     * 3.3 推荐界面
     * 右侧广告下
     */
    public static String homePageRecommendationRightAdDown = "homePage_recommendation_rightAdDown_3.3";

    /**
     * 3.3 推荐界面
     * 推荐广告
     */
    public static String homePageRecommendationAd = "homePage_recommendation_recommendAd_3.3";

    /**
     * 3.3 推荐界面
     * 视频教学更多
     */
    public static String homePageRecommendationVideoTeachingMore = "homePage_recommendation_videoTeachingMore_3.3";


    /**
     * 3.3 推荐界面
     * 投资者参考内容
     */
    public static String homePageRecommendationInvestReferenceContent = "homePage_recommendation_investReferenceContent_3.3";

    /**
     * 3.3 推荐界面
     * 投资者参考更多
     */
    public static String homePageRecommendationInvestReferenceMore = "homePage_recommendation_investReferenceMore_3.3";

    /**
     * 3.3 推荐界面
     * 公告如见
     */
    public static String homePageRecommendationNoticeSee = "homePage_recommendation_noticeSee_3.3";

    /**
     * 3.3 名师界面
     * 名师胜率
     */
    public static String homePageCelebritySuccessRate = "homePage_celebrity_successRate_3.3";

    /**
     * 3.3 名师界面
     * 名师短期收益
     */
    public static String homePageCelebrityShortTerm = "homePage_celebrity_shortTerm_3.3";

    /**
     * 3.3 名师界面
     * 名师长期收益
     */
    public static String homePageCelebrityLongTerm = "homePage_celebrity_longTerm_3.3";

    /**
     * 3.3 名师界面
     * 名师我的订阅
     */
    public static String homePageCelebrityMySubscription = "homePage_celebrity_mySubscription_3.3";

    /**
     * 3.3 首页
     * 我的订阅
     */

    public static String homePageMySubscriptionList = "homePage_mySubscription_list_3.3";


    /**
     * 《推荐界面-名师界面》
     * 更多
     */
    //关于黄金
    public static String aboutGoldSeminarClick = "about_gold_seminar_click";

    /**
     * Second entry in the group under the about-gold line comment above. Like its neighbours it
     * uses the plain about_gold_..._click pattern and carries no _2.0 or _3.3 suffix, unlike the
     * homePage keys nearby. A single line comment heads the whole group, and the fields after it
     * have no Javadoc, so the group heading is the only description of this key. The Javadoc block
     * above the line comment mentions a More entry on the recommendation and teacher screens. When
     * moving or renaming fields, keep the literal unchanged, because the literal is what is
     * recorded, not the Java name.
     */
    public static String aboutGoldGraphicClick = "about_gold_graphic_click";

    /**
     * Third and last key under the about-gold heading. It has the longest action segment of the
     * group (champion_talk), but it still follows the same about_gold_ prefix and _click ending,
     * so any code that groups events by prefix will place it with the seminar and graphic keys.
     * The next line comment starts a new group, investment knowledge, so this field ends the
     * about-gold set. A new about-gold key belongs before that line comment and should keep the
     * same prefix and ending to stay consistent with these three.
     */
    public static String aboutGoldChampionTalkClick = "about_gold_champion_talk_click";

    //投资知识
    public static String investmentGoldFoundationClick = "Investment_gold_foundation_click";

    /**
     * Second key under the investment-knowledge line comment. Unlike most keys in the class, these
     * literals start with a capital I ("Investment_"). String comparison is case-sensitive, so an
     * id written in lowercase elsewhere would not equal this one. The field name starts in
     * lowercase as Java convention expects, so the field name cannot be used to work out the exact
     * literal; copy the literal itself. The group's shared shape is Investment_<topic>_click, with
     * this one's topic being gold_technology, matching gold_foundation above it.
     */
    public static String investmentGoldTechnologyClick = "Investment_gold_technology_click";

    /**
     * Third investment-knowledge key. Its literal contains the segment "lession" exactly as
     * written, and the field name repeats that spelling, so the two agree with each other. Any
     * change to the literal, including to this segment or to the leading capital, creates a new
     * event id, and events recorded before the change will no longer match events recorded after
     * it. Keep the literal character for character when refactoring, and only rename the Java
     * field if a rename is wanted, since the field name is never recorded.
     */
    public static String investmentTeacherLessionClick = "Investment_teacher_lession_click";

    /**
     * Last key of the investment-knowledge group, again with the capitalised "Investment_" prefix
     * and the _click ending. The four keys in this group differ only in their middle topic segment
     * (gold_foundation, gold_technology, teacher_lession, west_point). Code that groups events by
     * their leading word will see them under "Investment" and not under "investment". A new
     * investment-knowledge key should be declared before the Javadoc that follows, and should keep
     * the same capital prefix and ending so it falls in with these four.
     */
    public static String investmentWestPointClick = "Investment_west_point_click";


    /**
     * 推荐界面-名师界面 无
     *
     * @param adviser 名师名称
     */
    public static String homePageNoneNews = "homePage_none_news_3.3";

    public static String homePageNoneRecommendation = "homePage_none_recommendation_3.3";

    /**
     * Third homePage_none key. Its literal's middle segment is spelled "celbrity", while the field
     * name is spelled homePageNoneCelebrity. Code or reports that filter recorded events must use
     * the literal exactly as written, not rebuild it from the field name or from the
     * homePage_celebrity_ keys elsewhere in the class. It belongs with the two homePage_none
     * fields above it under the same Javadoc. Changing the literal to another spelling would
     * produce an id that differs from every event already recorded under this key.
     */
    public static String homePageNoneCelebrity = "homePage_none_celbrity_3.3";

    /**
     * 《首页模块》
     * 推荐轮播图banner
     *
     * @param porder 轮播图的数字序号
     * @param banner 轮播图的文字序号
     */
    public static String homePageRecommendationBanner1 = "homePage_recommendation_banner1_3.3";

    /**
     * Banner slots have one fixed field each rather than an array or a string built at run time.
     * To pick the key for the second carousel image, use this field, whose literal has banner2 in
     * the middle. The Javadoc above homePageRecommendationBanner1 documents porder and banner
     * parameters as the image's numeric and text position, but nothing here stores or attaches
     * them. The slot number appears only inside each literal, so the field chosen is the only
     * thing that tells the slots apart.
     */
    public static String homePageRecommendationBanner2 = "homePage_recommendation_banner2_3.3";

    /**
     * Key for the third carousel slot. Its literal matches the other banner keys except for the
     * digit 3 after "banner". With no lookup table in this class, code that maps a zero-based
     * carousel index to a key must add one to the index: index 2 gives slot 3, which gives this
     * field. An index at or beyond the number of declared slots has no matching field, so that
     * case has to be handled wherever the mapping is written, not here.
     */
    public static String homePageRecommendationBanner3 = "homePage_recommendation_banner3_3.3";

    /**
     * Key for the fourth carousel slot, following the same homePage_recommendation_bannerN_3.3
     * form as its neighbours. Slots and fields are listed in ascending order, Banner1 through
     * Banner5. Keeping that order makes it easy to check that each number from 1 to 5 appears
     * exactly once among the literals. If a key is copied and only the field name is edited, two
     * slots could record under the same literal and stop being distinguishable.
     */
    public static String homePageRecommendationBanner4 = "homePage_recommendation_banner4_3.3";

    public static String homePageRecommendationBanner5 = "homePage_recommendation_banner5_3.3";

    /**
     * 《首页模块》
     * 市场滚动资讯
     *
     * @param jinshuju 金数据点击
     * @param xiaoxi 行情消息点击
     * @param xiaoxiorxb 部分消息点击
     */
    public static String homePageRecommendationMarketRoll = "homePage_recommendation_marketRoll_3.3";

    /**
     * 《首页模块》
     * 名师说
     *
     * @param who 名师姓名
     */
    public static String homePageTeacherTalkClick = "homepage_teacher_talk_click";

    /**
     * 《TabBar-首页》
     */
    public static String tabBarNoneHomePage = "tabBar_none_homePage_2.0";

    /**
     * 【TabBar】
     * 交易主页
     */
    public static String tabBarNoneTrade = "tabBar_none_trade_2.0";

    /**
     * 【TabBar】
     * 服务主页
     */
    public static String tabBarNoneService = "tabBar_none_service_2.0";

    /**
     * 【TabBar】
     * 行情主页
     */
    public static String tabBarNoneMarket = "tabBar_none_market_2.0";

    /**
     * 【TabBar】
     * 我的主页
     */
    public static String tabBarNoneMine = "tabBar_none_mine_2.0";

    /**
     * 【我的主页】
     * 常见问题 FAQ
     */
    public static String mineMineFaq = "mine_mine_FAQ_2.0";

    /**
     * 【我的主页】
     * 开户流程
     */
    public static String statementClick = "statement_click";

    /**
     * 开户页面
     * 公司介绍
     */
    public static String companyIntroduceClick = "company_introduce_click";

    /**
     * 【我的主页】
     * 关于我们
     */
    public static String mineMineAboutUs = "mine_mine_aboutUs_2.0";

    /**
     * 【我的主页】
     * 我是客户经理
     */
    public static String mineMineForManagerOnly = "mine_mine_forManagerOnly_3.3";

    /**
     * 我是客户经理
     * 我的关注
     */
    public static String myConcernClick = "my_concern_click";

    /**
     * 我是客户经理
     * 我要名片
     */
    public static String visitingCardClick = "visiting_card_click";


    /**
     * 推荐界面-名师界面
     * 名师订阅走势
     */
    public static String homePageCelebritySubscriptionTrend = "homePage_celebrity_subscriptionTrend_3.3";


    /**
     * 推荐界面-名师界面
     * 名师推荐更多
     */
    public static String homePageCelebrityRecommendNew = "homePage_celebrity_recommendNew_3.3";
    /**
     * popup_none_goto_2.0
     * 编码/说明 首页-弹窗-无-立即前往 （1-广告弹窗，2.-交易弹窗，3..收益赛弹窗）
     */
    public static String popupNoneGoto = "popup_none_goto_2.0";

    /**
     * popup_none_close_2.0
     * 编码/说明 首页-弹窗-无-关闭 （1-广告弹窗，2.-交易弹窗，3..收益赛弹窗）
     */
    public static String popupNoneClose = "popup_none_close_2.0";

    /**
     * 推荐界面-名师界面
     * 名师推荐左侧
     */
    public static String homePageCelebrityRecommendLeft = "homePage_celebrity_recommendLeft_3.3";

    /**
     * 推荐界面-名师界面
     * 名师推荐右侧
     */
    public static String homePageCelebrityRecommendRight = "homePage_celebrity_recommendRight_3.3";

    /**
     * 推荐界面-名师界面
     * 名师动态
     */
    public static String homePageCelebrityTradeTrendMore = "homePage_celebrity_tradeTrendMore_3.3";

    /**
     * 推荐界面-名师界面
     * 名师动态名师头像
     */
    public static String homePageCelebrityTradeTrendCelebrity = "homePage_celebrity_tradeTrendCelebrity_3.3";

    /**
     * 推荐界面-名师界面
     * 点击交易记录上侧的“查看更多”Text
     */
    public static String homePageCelebrityTradeShowMore = "homePage_celebrity_tradeShowMore_3.3";

    /**
     * 推荐界面-名师界面
     * 点击交易记录上侧的“名师头像”
     */
    public static String homePageCelebrityTradeShowCelebrity = "homePage_celebrity_tradeShowCelebrity_3.3";

    /**
     * 推荐界面-名师界面
     * 名师个人主页
     */
    public static String homePageMySubscriptionCelebrityIndividual = "homePage_mySubscription_celebrityIndividual_3.3";

    /**
     * 我的界面
     * 我的市场监听
     */
    public static String mineMineMyMarketMonitor = "mine_mine_myMarketMonitor_3.3";

    /**
     * 邀请好友界面
     * 好友红包记录
     */
    public static String myselfBattleHongbaoClick = "myself_battle_hongbao_click";

    /**
     * 邀请好友界面
     * 邀请好友排行榜
     */
    public static String myselfBattleInviteClick = "myself_battle_invite_click";


    /**
     * 模拟交易
     * 成交
     */
    public static String simTradeDealClick = "Simtrade_deal_click";

    /**
     * 模拟交易
     * 金
     */
    public static String simTradeGoldClick = "Simtrade_gold_click";

    /**
     * 模拟交易
     * 买入/跌
     */
    public static String simTradeBuyFallClick = "Simtrade_buy_fall_click";

    /**
     * 模拟交易
     * 持仓
     */
    public static String simTradePositionClick = "Simtrade_position_click";

    /**
     * 模拟交易
     * 委托
     */
    public static String simTradeConsignationClick = "Simtrade_consignation_click";

    /**
     * 模拟交易
     * 委删
     */
    public static String simTradeConsignationDeleteClick = "Simtrade_consignation_delete_click";

    /**
     * 模拟交易
     * 成交记录
     */
    public static String simTradeDealRecordClick = "Simtrade_deal_record_click";

    /**
     * 模拟交易
     * 当前汇率
     */
    public static String simTradeCurrentRateQueryClick = "Simtrade_current_rate_query_click";

    /**
     * 行情详情
     * 金
     */
    public static String marketDetailGoldClick = "market_detail_gold_click";

    /**
     * 推荐界面-名师界面
     * 名师个股总收益率
     */
    public static String homePageCelebrityRankTotalReturn = "homePage_celebrityRank_totalReturn_3.3";

    /**
     * 推荐界面-名师界面
     * 名师胜率
     */
    public static String homePageCelebrityRankSuccessRate = "homePage_celebrityRank_successRate_3.3";

    /**
     * 推荐界面-名师界面
     * 名师短期收益
     */
    public static String homePageCelebrityRankShortTerm = "homePage_celebrityRank_shortTerm_3.3";

    /**
     * 推荐界面-名师界面
     * 名师长期收益
     */
    public static String homePageCelebrityRankLongTerm = "homePage_celebrityRank_longTerm_3.3";

    /**
     * 我的界面
     * 操盘趋势
     */
    public static String corpsTradeTrendsClick = "corps_trade_trends_click";

    /**
     * 我的界面改为邀请好友界面
     * 操盘问答
     */
    public static String corpsQuizClick = "corps_quiz_click";

    /**
     * 我的界面改为邀请好友界面
     * 邀请传递
     */
    public static String corpsSendClick = "corps_send_click";

    /**
     * 我的界面改为邀请好友界面
     * 操盘问答-金老师
     */
    public static String corpsQuizTeacherClick = "corps_quiz_teacher_click";

    /**
     * 我的界面改为邀请好友界面
     * 操盘问答-记录纪录片
     */
    public static String corpsQuizDocumentryClick = "corps_quiz_documentry_click";

    /**
     * 我的界面改为邀请好友界面
     * 操盘问答—排行榜
     */
    public static String corpsChampionClick = "corps_champion_click";


    /**
     * TabBar-行情界面
     * 精选 事件和参数内容为：
     *
     * @param jingxuan 精选
     * @param bannerjump12 轮播图第1、2张
     */
    public static String marketNoneChoice = "market_none_choice_2.0";

    /**
     * market_none_all_2.0
     * 事件ID 事件 参数内容
     */
    public static String marketNoneAll = "market_none_all_2.0";

    /**
     * startupPage_startupPage_contentClick_2.0
     * 编码/说明 启动屏内容点击
     */
    public static String startupPageContentClick = "startupPage_startupPage_contentClick_2.0";

    /**
     * 编码/说明 启动屏跳过按钮点击
     */
    public static String startupPageSkip = "startupPage_startupPage_skip_2.0";


    /**
     * 【TabBar-行情界面-精选】
     * 黄金参考更多
     */
    public static String marketChoiceGoldReferenceMore = "market_choice_goldReferenceMore_2.0";

    /**
     * market_choice_morningReference_2.0
     * 编码/说明 TabBar-行情界面-精选-晨策参考
     */
    public static String marketChoiceMorningReference = "market_choice_morningReference_2.0";

    /**
     * market_choice_nightReference_2.0
     * 编码/说明 TabBar-行情界面-精选-晚策参考
     */
    public static String marketChoiceNightReference = "market_choice_nightReference_2.0";

    /**
     * market_choice_contractDetail_2.0
     * 编码/说明 TabBar-行情界面-精选-热门合约列表-合约Cell-小图表详情
     */
    public static String marketChoiceContractDetail = "market_choice_contractDetail_2.0";

    /**
     * 《TabBar-行情界面-全部》
     * 热门合约列表-合约Cell-小图表详情
     */
    public static String marketAllContractDetail = "market_all_contractDetail_2.0";

    /**
     * 特色功能
     * 特色金交常用金交
     */
    public static String marketAllSpecialMethod = "market_all_specialMethod_2.0";

    /**
     * 特色功能
     * 金交快讯
     */
    public static String marketAllExpress = "market_all_express_2.0";

    /**
     * 特色功能
     * 金交日历
     */
    public static String marketAllCalendar = "market_all_calendar_2.0";

    /**
     * 特色功能
     * 黄金延期方向
     */
    public static String marketAllDeferredDirection = "market_all_deferredDirection_2.0";

    /**
     * 全部合约
     * 合约种类
     */
    public static String marketAllContractKind = "market_all_contractKind_2.0";

    /**
     * 行情详情
     * 搜索
     */
    public static String marketContractDetailSearch = "market_contractDetail_search_3.3";

    /**
     * 行情详情
     * 分享
     */
    public static String marketContractDetailShare = "market_contractDetail_share_3.3";

    /**
     * 行情详情
     * 删除自选
     */
    public static String marketContractDetailDeleteChoice = "market_contractDetail_deleteChoice_3.3";

    /**
     * 行情详情
     * 行情盯盘
     */
    public static String marketContractDetailMarketMonitor = "market_contractDetail_marketMonitor_3.3";

    /**
     * 行情详情
     * 合约介绍
     */
    public static String marketContractDetailContractIntroduce = "market_contractDetail_contractIntroduce_3.3";

    /**
     * 行情详情
     * 分时线
     */
    public static String marketContractDetailTimeLine = "market_contractDetail_timeLine_3.3";

    /**
     * 行情详情
     * Ai情绪倾向
     */
    public static String marketContractDetailAiTendency = "market_contractDetail_aiTendency_3.3";

    /**
     * 行情详情
     * 短期
     */
    public static String marketContractDetailShortPeriod = "market_contractDetail_shortPeriod_3.3";

    /**
     * 行情详情
     * 长期
     */
    public static String marketContractDetailLongPeriod = "market_contractDetail_longPeriod_3.3";

    /**
     * 行情详情
     * Ai情绪趋势说明
     */
    public static String marketContractDetailAiTendencyInstruction = "market_contractDetail_aiTendencyInstruction_3.3";

    /**
     * 行情详情
     * 立即申请
     */
    public static String marketContractDetailApplyNow = "market_contractDetail_applyNow_3.3";

    /**
     * 行情详情
     * ai情绪说明页面订阅按钮
     */
    public static String marketAiTendencyInstructionSubscribe = "market_aiTendencyInstruction_subscribe_3.3";

    /**
     * 行情详情
     * ai情绪弹窗订阅——7天
     */
    public static String marketAiTendencySubscribe7Days = "market_aiTendencysSubscribe_7days_3.3";

    /**
     * 行情详情
     * ai情绪弹窗订阅——30天
     */
    public static String marketAiTendencySubscribe30Days = "market_aiTendencysSubscribe_30days_3.3";

    /**
     * 行情详情
     * ai情绪弹窗订阅——90天
     */
    public static String marketAiTendencySubscribe90Days = "market_aiTendencysSubscribe_90days_3.3";

    /**
     * 行情详情
     * ai情绪弹窗的立即订阅
     */
    public static String marketAiTendencySubscribeSubscribe = "market_aiTendencysSubscribe_subscribe_3.3";

    /**
     * 行情详情
     * ai情绪弹窗点击立即续订
     */
    public static String marketAiTendencySubscribeRenewSubscribe = "market_aiTendencysSubscribe_renewSubscribe_3.3";

    /**
     * 行情详情
     * 日k线
     */
    public static String marketContractDetailDailyKline = "market_contractDetail_dailyKline_3.3";

    /**
     * 行情详情
     * 黄金参考
     */
    public static String marketContractDetailGoldReference = "market_contractDetail_goldReference_3.3";

    /**
     * 行情详情
     * 黄金参考内容
     */
    public static String marketContractDetailGoldReferenceContent = "market_contractDetail_goldReferenceContent_3.3";

    /**
     * 行情详情
     * 投资参考
     */
    public static String marketContractDetailInvestReference = "market_contractDetail_investReference_3.3";

    /**
     * 行情详情
     * 投资参考内容
     */
    public static String marketContractDetailInvestReferenceContent = "market_contractDetail_investReferenceContent_3.3";

    /**
     * 行情详情
     * 全屏图标
     */
    public static String marketContractDetailFullScreenIcon = "market_contractDetail_fullScreenIcon_3.3";

    /**
     * 行情详情
     * 竞赛账户
     */
    public static String marketContractDetailCompetitionTrade = "market_contractDetail_competitionTrade_3.3";

    /**
     * 行情详情
     * 模拟交易
     */
    public static String marketContractDetailSimulatedTrade = "market_contractDetail_simulatedTrade_3.3";

    /**
     * 行情详情
     * 实战交易
     */
    public static String marketContractDetailActualTrade = "market_contractDetail_actualTrade_3.3";

    /**
     * 实战交易
     * 行情展开
     */
    public static String tradeActualAccountTradeMarketUnfold = "trade_actualAccountTrade_marketUnfold_3.3";

    /**
     * 模拟交易
     * 行情展开
     */
    public static String tradeSimulatedTradeMarketUnfold = "trade_simulatedTrade_marketUnfold_3.3";

    /**
     * 实战交易
     * 条件交易
     */
    public static String tradeActualAccountTradeConditionTrade = "trade_actualAccountTrade_conditionTrade_3.3";

    /**
     * 竞赛账户
     * 往届大赛
     */
    public static String tradeCompetitionAccountPreviousCompetition = "trade_competitionAccount_previousCompetition_3.3";

    /**
     * 竞赛账户<竞赛杠杠详情>
     * 竞赛详情
     */
    public static String tradeCompetitionAccountCompetitionDetail = "trade_competitionAccount_competitionDetail_3.3";

    /**
     * 竞赛账户
     * 管理团队
     */
    public static String tradeCompetitionAccountManageTeam = "trade_competitionAccount_manageTeam_3.3";

    /**
     * 竞赛账户
     * 邀请好友入场
     */
    public static String tradeCompetitionAccountInviteRate = "trade_competitionAccount_inviteRate_3.3";

    /**
     * 竞赛赛
     * 更多排名
     */
    public static String tradeCompetitionAccountMoreRank = "trade_competitionAccount_moreRank_3.3";

    /**
     * 竞赛赛
     * 历史交易
     */
    public static String tradeCompetitionAccountHistoricalTrade = "trade_competitionAccount_historicalTrade_3.3";

    /**
     * 竞赛赛
     * 交易管理
     */
    public static String tradeCompetitionAccountTradingManagement = "trade_competitionAccount_tradingManagement_3.3";

    /**
     * 竞赛赛  <加入赛杠杠详情>
     * 交易费用
     */
    public static String tradeCompetitionAccountTradeExpense = "trade_competitionAccount_tradeExpense_3.3";

    /**
     * 竞赛赛
     * 看行情
     */
    public static String tradeCompetitionAccountLookMarket = "trade_competitionAccount_lookMarket_3.3";

    /**
     * 竞赛赛
     * 快速平仓
     */
    public static String tradeCompetitionAccountQuickClosing = "trade_competitionAccount_quickClosing_3.3";

    /**
     * 竞赛账户
     * 行情展开
     */
    public static String tradeCompetitionMarketUnfold = "trade_competition_marketUnfold_3.3";

    /**
     * 往届大赛
     * 往届海报图片
     */
    public static String tradePreviousCompetitionCompetitionImage = "trade_previousCompetition_competitionImage_3.3";

    /**
     * 往届大赛
     * 进入竞赛账户
     */
    public static String tradePreviousCompetitionEnterCompetitionAccount = "trade_previousCompetition_enterCompetitionAccount_3.3";

    /**
     * 竞赛详情
     * 大赛介绍
     */
    public static String tradeCompetitionDetailCompetitionIntroduce = "trade_competitionDetail_competitionIntroduce_3.3";


    /**
     * 大赛排行
     * 团队对抗赛排行
     */
    public static String tradeCompetitionRankTeamRank = "trade_competitionRank_teamRank_3.3";

    /**
     * 大赛排行
     * 个人对抗赛排行
     */
    public static String tradeCompetitionRankPersonRank = "trade_competitionRank_personRank_3.3";

    /**
     * 大赛详情
     * 更多排行
     */
    public static String tradeCompetitionDetailMoreRank = "trade_competitionDetail_moreRank_3.3";

    /**
     * 大赛详情
     * 申请账户入场
     */
    public static String tradeCompetitionDetailEnterAccount = "trade_competitionDetail_enterAccount_3.3";

    /**
     * 大赛详情
     * 我创建的
     */
    public static String tradeCompetitionTeamMyCreate = "trade_competitionTeam_myCtreate_3.3";

    /**
     * 大赛详情
     * 我加入的
     */
    public static String tradeCompetitionTeamMyEnter = "trade_competitionTeam_myEnter_3.3";

    /**
     * 大赛详情——无数据状态
     * 添加队员
     */
    public static String tradeCompetitionTeamAddPlayer = "trade_competitionTeam_addPlayer_3.3";

    /**
     * 大赛详情—无数据状态
     * 邀请好友
     */
    public static String tradeCompetitionTeamInviteFriends = "trade_competitionTeam_inviteFriends_3.3";

    /**
     * 竞赛赛
     * 交易查看更多排名
     */
    public static String tradeCompetitionRankPersonRankView = "trade_competitionRank_personRank_3.3";

    /**
     * 竞赛赛
     * 交易查看更多排名
     */
    public static String tradeCompetitionRankTeamRankView = "trade_competitionRank_teamRank_3.3";

    /**
     * 个人邀请详情
     * 邀请好友
     */
    public static String tradePersonalInviteDetailInviteFriends = "trade_personalInviteDetail_inviteFriends_3.3";

    /**
     * 《TabBar-行情界面-全部》
     * 隐藏市场展开趋势
     */
    public static String shanghaiGold = "shanghaiGold";

    /**
     * One of four keys under the Javadoc above shanghaiGold, which describes a hidden
     * market-expand trend on the all-markets tab. Each of these literals is a bare camelCase word
     * identical to its field name. They have no screen prefix, no underscores and no _2.0 or _3.3
     * suffix, so they will not group with the market_all_ keys by prefix. This field covers the
     * commodity-gold market, and its value is exactly "commodityGold".
     */
    public static String commodityGold = "commodityGold";

    /**
     * Third key of the market group. Its literal is the same text as the field name,
     * "foreignExchange", so the field name and the recorded id match character for character,
     * unlike many keys in this class. The four market keys differ only in their whole word, with
     * no shared prefix. To group them in reports, code has to use the full set of literals; no
     * pattern match on a common segment will find them.
     */
    public static String foreignExchange = "foreignExchange";

    /**
     * Fourth and last key under the market-expand Javadoc. Like its three neighbours, its literal
     * is identical to its field name. It uses the same camelCase form and has no version-style
     * suffix. The next Javadoc returns to the homePage_celebrityPersonal_ naming style, so this
     * field closes the bare-word market group. A new market of this kind would follow the same
     * one-word camelCase form and should be placed before that Javadoc so the group stays
     * together.
     */
    public static String crudeOil = "crudeOil";

    /**
     * 首页——名师——-个人名师——获得名师理财商品信息
     * 个人名师
     * 个人名师续订
     */
    public static String homePageCelebrityPersonalRenewSubscribe = "homePage_celebrityPersonal_renewSubscribe_3.3";

    /**
     * 首页——名师——-个人名师——获得名师理财商品信息
     * 订阅
     */
    public static String homePageCelebrityPersonalSubscribe = "homePage_celebrityPersonal_subscribe_3.3";

    /**
     * 编码/说明 TabBar-行情界面-实盘-请选择一个实盘账户-开户按钮
     */
    public static String marketNoneActualAccount = "market_none_actualAccount_2.0";

    /**
     * 编码/说明 TabBar-行情界面-模拟-请选择一个模拟账户-开户按钮
     */
    public static String marketNoneSimulated = "market_none_simulated_2.0";

    /**
     * 编码/说明 TabBar-行情界面-竞赛-请选择一个竞赛账户-开户按钮
     */
    public static String marketNoneCompetition = "market_none_competition_2.0";

    /**
     * 编码/说明 TabBar-交易界面-实盘账户-功能栏-I 实盘交易介绍
     */
    public static String tradeActualAccountActualAccountIntroduce = "trade_actualAccount_actualAccountIntroduce_2.0";

    /**
     * 编码/说明 TabBar-交易界面-实盘账户-功能栏-D 开户说明
     */
    public static String tradeActualAccountOpenAccountIntroduce = "trade_actualAccount_openAccountIntroduce_2.0";

    /**
     * 编码/说明 TabBar-交易界面-实盘账户-功能栏-C 联系客户
     */
    public static String tradeActualAccountContactCustomerService = "trade_actualAccount_contactCustomerService_2.0";

    /**
     * 编码/说明 TabBar-交易界面-实盘-开户按钮
     */
    public static String tradeActualAccountOpenAccountQuickly = "trade_actualAccount_openAccountQuickly_2.0";

    /**
     * 编码/说明 TabBar-交易界面-模拟账户-功能栏-I 模拟交易介绍
     */
    public static String tradeSimulatedSimulatedTradingIntroduce = "trade_simulated_simulatedTradingIntroduce_2.0";

    /**
     * 编码/说明 TabBar-交易界面-模拟-分享按钮
     */
    public static String tradeSimulatedSimulatedTradingShare = "trade_simulated_simulatedTradingShare_2.0";

    /**
     * 编码/说明 TabBar-交易界面-模拟-资金管理按钮
     */
    public static String tradeSimulatedFundsManagement = "trade_simulated_fundsManagement_2.0";

    /**
     * 编码/说明 TabBar-交易界面-模拟-交易管理按钮
     */
    public static String tradeSimulatedTradingManagement = "trade_simulated_tradingManagement_2.0";

    /**
     * 编码/说明 TabBar-交易界面-模拟-搜索按钮
     */
    public static String tradeSimulatedSearch = "trade_simulated_search_2.0";

    /**
     * 编码/说明 TabBar-交易界面-模拟-通知按钮
     */
    public static String tradeSimulatedNotice = "trade_simulated_notice_2.0";

    /**
     * 编码/说明 TabBar-交易界面-模拟-关闭通知按钮
     */
    public static String tradeSimulatedCloseNotice = "trade_simulated_closeNotice_2.0";

    /**
     * 编码/说明 TabBar-交易界面-模拟-特色方法按钮
     */
    public static String tradeSimulatedSpecialMethod = "trade_simulated_specialMethod_2.0";

    /**
     * 编码/说明 TabBar-交易界面-模拟-交易名师按钮
     */
    public static String tradeSimulatedTradingGreatPeople = "trade_simulated_tradingGreatPeople_2.0";

    /**
     * 编码/说明 TabBar-交易界面-竞赛-进入账户按钮
     */
    public static String tradeCompetitionEnterCompetitionAccount = "trade_competition_enterCompetitionAccount_2.0";

    /**
     * 编码/说明 TabBar-交易界面-竞赛-进入账户-右上角分享按钮
     */
    public static String tradeCompetitionAccountShare = "trade_competitionAccount_share_2.0";

    /**
     * 编码/说明 TabBar-交易界面-竞赛-进入账户-团队-入场按钮
     */
    public static String tradeCompetitionAccountEnterTeam = "trade_competitionAccount_enterTeam_2.0";

    /**
     * 编码/说明 TabBar-我的界面-我的金币-特色任务Cell
     */
    public static String mineMyGoldCoinSpecialTask = "mine_myGoldCoin_specialTask_2.0";

    /**
     * 编码/说明 TabBar-我的界面-我的金币-去获取按钮
     */
    public static String mineMyGoldCoinGet = "mine_myGoldCoin_get_2.0";

    /**
     * 编码/说明 TabBar-我的界面-我的金币-去完成按钮
     */
    public static String mineMyGoldCoinToFinish = "mine_myGoldCoin_toFinish_2.0";

    /**
     * 编码/说明 TabBar-我的界面-我的金币-签到按钮
     */
    public static String mineMyGoldCoinSign = "mine_myGoldCoin_sign_2.0";

    /**
     * 编码/说明 TabBar-我的界面-我的金币-金币明细按钮
     */
    public static String mineMyGoldCoinRecord = "mine_myGoldCoin_record_2.0";

    /**
     * 编码/说明 TabBar-我的界面-我的金币-金币规则按钮
     */
    public static String mineMyGoldCoinGoldCoinRule = "mine_myGoldCoin_goldCoinRule_2.0";

    /**
     * 编码/说明 TabBar-我的界面-呼叫客服按钮
     */
    public static String mineMineCall = "mine_mine_call_2.0";

    /**
     * 编码/说明 TabBar-我的界面-系统消息按钮
     */
    public static String mineMineSystemNews = "mine_mine_systemNews_2.0";

    /**
     * 编码/说明 TabBar-我的界面-开户首页设置按钮
     */
    public static String mineMineHomePageSetting = "mine_mine_homePageSetting_2.0";

    /**
     * 编码/说明 TabBar-我的界面-微信公众号按钮
     */
    public static String mineMineWechatPublicAccount = "mine_mine_wechatPublicAccount_2.0";

    /**
     * 编码/说明 TabBar-我的界面-我的资讯按钮
     */
    public static String mineMineMyNews = "mine_mine_myNews_2.0";

    /**
     * 编码/说明 TabBar-我的界面-我的收藏按钮
     */
    public static String mineMineMyCollection = "mine_mine_myCollection_2.0";

    /**
     * 编码/说明 TabBar-我的界面-我的订阅按钮
     */
    public static String mineMineMySubscription = "mine_mine_mySubscription_2.0";

    /**
     * 编码/说明 TabBar-我的界面-我的金币按钮
     */
    public static String mineMineMyGoldCoin = "mine_mine_myGoldCoin_2.0";

    /**
     * 编码/说明 TabBar-我的界面-我的红包按钮
     */
    public static String mineMineMyRedPackets = "mine_mine_myRedPackets_2.0";

    /**
     * 编码/说明 TabBar-我的界面-邀请好友按钮
     */
    public static String mineMineInviteFriends = "mine_mine_inviteFriends_2.0";

    /**
     * 编码/说明 TabBar-服务界面-资讯按钮
     */
    public static String serviceServiceNews = "service_service_news_2.0";

    /**
     * 编码/说明 TabBar-服务界面-导师在线按钮
     */
    public static String serviceServiceAdvisorOnlive = "service_service_advisorOnlive_2.0";

    /**
     * 编码/说明 TabBar-服务界面-进入聊天室/进入聊天室（体验权限）按钮
     */
    public static String serviceServiceEnterChatRoom = "service_service_enterChatRoom_2.0";

    /**
     * 编码/说明 TabBar-服务界面-订阅按钮
     */
    public static String serviceServiceSubscribe = "service_service_subscribe_2.0";

    /**
     * 编码/说明 TabBar-服务界面-战队介绍-空页面开户按钮
     */
    public static String serviceTeamIntroduceNone = "service_teamIntroduce_none_2.0";

    /**
     * 编码/说明 TabBar-服务界面-订阅页面-立即订阅按钮
     */
    public static String serviceSubscribeOrRenewNone = "service_subscribeOrRenew_none_2.0";

    /**
     * 首页——名师——获得名师理财商品信息
     * 7天
     */
    public static String homePageCelebritySubscribe7Days = "homePage_celebritySubscribe_7days_3.3";

    /**
     * 首页——名师——获得名师理财商品信息
     * 30天
     */
    public static String homePageCelebritySubscribe30Days = "homePage_celebritySubscribe_30days_3.3";

    /**
     * 首页——名师——获得名师理财商品信息
     * 90天
     */
    public static String homePageCelebritySubscribe90Days = "homePage_celebritySubscribe_90days_3.3";

    /**
     * 首页——名师——名师个股总收益率界面
     * 获得更多名师内容
     */
    public static String homePageCelebrityRankTotalReturnCelebrity = "homePage_celebrityRank_totalReturnCelebrity_3.3";

    /**
     * 首页——名师——名师胜率界面
     * 获得更多名师内容
     */
    public static String homePageCelebrityRankSuccessRateCelebrity = "homePage_celebrityRank_successRateCelebrity_3.3";

    /**
     * 首页——名师——名师短期收益界面
     * 获得更多名师内容
     */
    public static String homePageCelebrityRankShortTermCelebrity = "homePage_celebrityRank_shortTermCelebrity_3.3";

    /**
     * 首页——名师——名师长期收益界面
     * 获得更多名师内容
     */
    public static String homePageCelebrityRankLongTermCelebrity = "homePage_celebrityRank_longTermCelebrity_3.3";

    /**
     * 首页——名师——-个人名师——获得名师理财商品信息
     * 个人名师
     * 订阅
     */
    public static String homePageCelebritySubscribeSubscribe = "homePage_celebritySubscribe_subscribe_3.3";

    /**
     * 首页——名师——-个人名师——获得名师理财商品信息
     * 个人名师
     * 续订
     */
    public static String homePageCelebritySubscribeRenewSubscribe = "homePage_celebritySubscribe_renewSubscribe_3.3";

    /**
     * 首页——我的订阅
     * 模拟交易
     */
    public static String homePageMySubscriptionSimulatedTrade = "homePage_mySubscription_simulatedTrade_3.3";

    /**
     * 首页——我的订阅
     * 实战交易
     */
    public static String homePageMySubscriptionActualTrade = "homePage_mySubscription_actualTrade_3.3";

    /**
     * 我的界面—我的金币
     * 竟猜涨跌
     */
    public static String mineMyGoldCoinGuessRiseOrFall = "mine_myGoldCoin_guessRiseOrFall_3.3";

    /**
     * 我的界面—我的金币
     * 每日问答
     */
    public static String mineMyGoldCoinDailyAnswer = "mine_myGoldCoin_dailyAnswer_3.3";

    /**
     * 我关注的名师推荐订阅按钮
     */
    public static String homePageFollowCelebritySubscribe = "homePage_homePage_followCelebritySubscribe_2.0";

    /**
     * 我关注的名师更新-跳转我的订阅按钮
     */
    public static String homePageFollowCelebrityDynamicMySubscription = "homePage_followCelebrityDynamic_mySubscription_2.0";

    /**
     * 【推荐界面】
     * 导师在线
     */
    public static String homePageRecommendationAdvisorOnlive = "homePage_recommendation_advisorOnlive_3.3";
    /**
     * 【推荐界面】
     * 炒金扫盲 左侧
     */
    public static String homePageRecommendationVideoTeachingLeft = "homePage_recommendation_videoTeachingLeft_3.3";
    /**
     * 【推荐界面】
     * 炒金扫盲 右侧
     */
    public static String homePageRecommendationVideoTeachingRight = "homePage_recommendation_videoTeachingRight_3.3";

    /**
     * 【首页】
     * 热门活动
     */
    public static String homePagePopularActivity = "homePage_homePage_popularActivity_2.0";

    /**
     * 【我的订阅】
     * 学习投资-文章-无数据按钮
     */
    public static String homePageLearnInvestArticleNone = "homePage_learnInvestArticle_none_2.0";

    /**
     * 【我的订阅】
     * 学习投资-视频-无数据按钮
     */
    public static String homePageLearnInvestVideoNone = "homePage_learnInvestVideo_none_2.0";
    /**
     * 【我的订阅】
     * 关注的名师-名师动态-无数据按钮
     */
    public static String homePageFollowCelebrityDynamicNone = "homePage_followCelebrityDynamic_none_2.0";
    /**
     * 【我的订阅】
     * 关注的名师-名师排行-无数据按钮
     */
    public static String homePageFollowCelebrityRankNone = "homePage_followCelebrityRank_none_2.0";

    /**
     * 【我的订阅】
     * 关注的名师-名师动态-订阅按钮
     */
    public static String homePageFollowCelebrityDynamicSubscribe = "homePage_followCelebrityDynamic_subscribe_2.0";


    /**
     * 【推荐界面】
     * 学习投资
     */
    public static String homePageRecommendationScLearnToInvest = "homePage_recommendation_scLearnToInvest_3.3";
    /**
     * 【推荐界面】
     * 跟随名师
     */
    public static String homePageRecommendationScFollowGreatPeople = "homePage_recommendation_scFollowGreatPeople_3.3";
    /**
     * 【推荐界面】
     * 模拟交易
     */
    public static String homePageRecommendationScSimulatedTrading = "homePage_recommendation_scSimulatedTrading_3.3";
    /**
     * 【推荐界面】
     * 我要开户
     */
    public static String homePageRecommendationScOpenAccount = "homePage_recommendation_scOpenAccount_3.3";
    /**
     * 【推荐界面】
     * 邀请好友
     */
    public static String homePageRecommendationScInviteFriends = "homePage_recommendation_scInviteFriends_3.3";
    /**
     * 【推荐界面】
     * 特色杠杠
     */
    public static String homePageRecommendationScSpecialMethod = "homePage_recommendation_scSpecialMethod_3.3";
    /**
     * 【推荐界面】
     * 大赛杠杠
     */
    public static String homePageRecommendationScPlayCompetition = "homePage_recommendation_scPlayCompetition_3.3";
    /**
     * 【推荐界面】
     * 金交快讯
     */
    public static String homePageRecommendationScExpress = "homePage_recommendation_scExpress_3.3";
    /**
     * 【推荐界面】
     * 金交日历
     */
    public static String homePageRecommendationScCalendar = "homePage_recommendation_scCalendar_3.3";
    /**
     * 【推荐界面】
     * 黄金趋势
     */
    public static String homePageRecommendationScDeferredDirection = "homePage_recommendation_scDeferredDirection_3.3";
    /**
     * 【推荐界面】
     * 黄金参考
     */
    public static String homePageRecommendationScGoldReference = "homePage_recommendation_scGoldReference_3.3";
    /**
     * 【推荐界面】
     * 常见问题
     */
    public static String homePageRecommendationScFaq = "homePage_recommendation_scFAQ_3.3";
    /**
     * 【推荐界面】
     * 关于我们
     */
    public static String homePageRecommendationScAboutUs = "homePage_recommendation_scAboutUs_3.3";
    /**
     * 【推荐界面】
     * 我的红包
     */
    public static String homePageRecommendationScMyRedPackets = "homePage_recommendation_scMyRedPackets_3.3";
    /**
     * 【推荐界面】
     * 我的金币
     */
    public static String homePageRecommendationScMyGoldCoin = "homePage_recommendation_scMyGoldCoin_3.3";
    /**
     * 【推荐界面】
     * 我的订阅
     */
    public static String homePageRecommendationScMySubscription = "homePage_recommendation_scMySubscription_3.3";
    /**
     * 【推荐界面】
     * 我的资讯
     */
    public static String homePageRecommendationScMyNews = "homePage_recommendation_scMyNews_3.3";
    /**
     * 【推荐界面】
     * 实战交易
     */
    public static String homePageRecommendationScRealTrading = "homePage_recommendation_scRealTrading_3.3";
    /**
     * 【推荐界面】
     * 新手指南
     */
    public static String homePageRecommendationScNoviceGuide = "homePage_recommendation_scNoviceGuide_3.3";
    /**
     * 【推荐界面】
     * 投资参考
     */
    public static String homePageRecommendationScInvestmentReference = "homePage_recommendation_scInvestmentReference_3.3";
    /**
     * 【推荐界面】
     * 独家观点
     */
    public static String homePageRecommendationScExclusivePerspective = "homePage_recommendation_scExclusivePerspective_3.3";

    /**
     * 【推荐界面】
     * 更多快捷入口
     */
    public static String homePageRecommendationMoreShortCut = "homePage_recommendation_moreShortCut_3.3";

    /**
     * 【推荐界面】
     * 推荐界面无
     */
    public static String homePageRecommendationNone = "homePage_recommendation_none_3.3";

    /**
     * 【推荐界面】
     * 名师界面无
     */
    public static String homePageCelebrityNone = "homePage_celebrity_none_3.3";

    /**
     * 【推荐界面】
     * 名师界面订阅消息
     */
    public static String homePageCelebritySubscribeMessage = "homePage_celebrity_subscribeMessage_3.3";

    /**
     * 【推荐界面】
     * 财经广告
     */
    public static String homePageRecommendationFinanceAd = "homePage_recommendation_financeAd_3.3";

    /**
     * 【合约详情】
     * 行情提醒弹窗
     */
    public static String QUOTE_ALERT_DIALOG = "market_contractDetail_alertDialog_3.3";

    /**
     * 【大赛战队】
     * 自由人
     */
    public static String GAME_TEAM_FREEDOM_CLICK = "trade_competitionTeam_freedom_3.3";

    /**
     * 【开户】
     * 开户协议确认
     */
    public static String openAccountAgreementConfirm = "openAccount_agreement_confirm";
}
