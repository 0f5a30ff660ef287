// Server stand-in: main-API function codes for quotes, contracts, K-line and time-share data,
// watch-list, price alerts, simulated trading, real trading (bank-gold 1015xx and ICBC 2100xx
// codes, behind the trade password), conditional orders, subscriptions and contests.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds each function code to a handler on the given Api. Each handler reads request parameters
 * and works on the shared State: its users, accounts, market and config sections. It returns a
 * JSON map, or throws Api.Err with a code and a message. Watch-lists, alerts, subscriptions and
 * conditional orders are changed in place on the user or account objects. The handlers for 101570
 * and 101562 wrap whatever Api already holds for those codes, so register must run after those
 * codes are first registered. A tick listener places an order for each waiting conditional order
 * whose last price crosses its trigger. It then marks that order as triggered (1), or failed (3)
 * when the order is refused.
 */
final class ApiMarket {

    private ApiMarket() {
    }

    static void register(Api api) {
        State s = api.state;
        Market market = s.market;

        // ---- quotes ----
        api.on("101401", r -> quotes(market, market.market(r.p("market"))));
        // QuoteCachePresenter.cacheQuotes: every quote, cached for search and the market lists
        api.on("101411", r -> quotes(market, market.all()));
        // QuotePresenter.loadOptionalQuotes: the user's watch-list, in his order
        api.on("101267", r -> {
            State.User u = api.userOrNull(r);
            List<Market.Inst> list = new ArrayList<>();
            if (u != null) {
                for (String code : u.watch) {
                    Market.Inst i = market.get(code);
                    if (i != null) {
                        list.add(i);
                    }
                }
            }
            return quotes(market, list);
        });
        Api.Handler contract = r -> {
            Market.Inst i = inst(market, r.p("contract_code", r.p("prod_code", r.p("instid", r.p("codeitem")))));
            Map<String, Object> m = new LinkedHashMap<>(market.quote(i));
            m.putAll(spec(i));
            m.put("result_list", Json.list(market.quote(i)));
            return m;
        };
        // QuotePresenter.addOptionalQuote (101268) / deleteOptionalQuote (101269): one contract_code
        // into or out of the watch-list; loadQuotesByCode (101270, the edit screen's save): the
        // whole list in its new order, "A,B,"
        api.on("101268", r -> {
            api.user(r).watch.add(inst(market, Api.need(r, "contract_code", "品种")).prodCode);
            return Api.ok();
        });
        api.on("101269", r -> {
            api.user(r).watch.remove(inst(market, Api.need(r, "contract_code", "品种")).prodCode);
            return Api.ok();
        });
        api.on("101270", r -> {
            State.User u = api.user(r);
            List<String> codes = new ArrayList<>();
            for (String code : r.p("contract_code").split(",")) {
                if (!code.trim().isEmpty()) {
                    codes.add(inst(market, code.trim()).prodCode);
                }
            }
            u.watch.clear();
            u.watch.addAll(codes);
            return Api.ok();
        });
        api.on("101402", contract);
        api.on("101407", contract);
        api.on("101404", contract);
        api.on("101403", contract);
        api.on("101410", r -> {
            String code = r.p("market");
            List<Object> data = new ArrayList<>();
            if (market.get(code) == null) {
                for (Market.Inst i : market.market(code)) {
                    data.add(market.tape(i));
                }
                if (data.isEmpty()) {
                    inst(market, code);
                }
            } else {
                data.add(market.tape(inst(market, code)));
            }
            return Json.obj("Data", data);
        });
        api.on("101405", r -> market.timeShare(inst(market, r.p("codeitem"))));
        api.on("101406", r -> market.kline(inst(market, r.p("codeitem")), r.p("period", "DAY"),
                r.i("page_size", 100), r.i("page_no", 1)));
        api.on("120211", r -> {
            Market.Inst i = inst(market, r.p("prod_code"));
            Map<String, Object> m = spec(i);
            m.put("analog_margin_rate", (float) i.margin);
            m.put("spdb_margin_rate", (float) i.margin);
            m.put("icbc_margin_rate", (float) i.margin);
            return m;
        });
        Api.Handler specs = r -> {
            List<Object> list = new ArrayList<>();
            for (Market.Inst i : market.all()) {
                if (i.market.equals("SGE")) {
                    Map<String, Object> m = spec(i);
                    m.putAll(market.quote(i));
                    list.add(m);
                }
            }
            return Api.list(list);
        };
        api.on("100538", specs);
        api.on("101527", specs);
        // QAPI.getContractSpecs: whether the user agreed to the conditional-order risk statement (SingleStateBean,
        // contract_state 1); getContractTypes (100618) records the agreement
        api.on("100617", r -> {
            State.User u = api.user(r);
            return Json.obj("client_id", u.clientId, "contract_type", r.p("contract_type", "1"),
                    "contract_state", u.conditionAgreedAt > 0 ? 1 : 0,
                    "contract_time", u.conditionAgreedAt > 0 ? Trading.date(u.conditionAgreedAt, "yyyy-MM-dd HH:mm:ss") : "");
        });
        api.on("100618", r -> {
            State.User u = api.user(r);
            if (u.conditionAgreedAt == 0) {
                u.conditionAgreedAt = System.currentTimeMillis();
            }
            return Api.ok();
        });

        // ---- watch-list: 101256 with bind_flag 1 adds prod_code, 0 removes it ----
        api.on("101256", r -> {
            State.User u = api.user(r);
            Market.Inst i = inst(market, Api.need(r, "prod_code", "品种"));
            if ("0".equals(r.p("bind_flag"))) {
                u.watch.remove(i.prodCode);
            } else {
                u.watch.add(i.prodCode);
            }
            return Json.obj("prod_code", i.prodCode, "bind_flag", r.p("bind_flag", "1"));
        });
        api.on("101255", r -> Json.obj("bind_flag", r.p("bind_flag")));
        // QAPI.addFavorite / deleteFavorite: the same watch-list, by prod_code
        api.on("101412", r -> {
            State.User u = api.user(r);
            u.watch.add(inst(market, Api.need(r, "prod_code", "品种")).prodCode);
            return Api.ok();
        });
        api.on("101414", r -> {
            State.User u = api.user(r);
            u.watch.remove(inst(market, Api.need(r, "prod_code", "品种")).prodCode);
            return Api.ok();
        });
        // QAPI.getQuoteMqAddress: QuoteMqAddresRsp.ip is the quote broker's host:port
        api.on("101415", r -> Json.obj("ip", s.mqttHostPort, "row", "1"));

        // ---- price alerts ----
        api.on("101417", r -> {
            State.User u = api.user(r);
            Market.Inst i = inst(market, Api.need(r, "prod_code", "品种"));
            Map<String, Object> a = alert(r, i, u, "W" + s.nextId());
            u.alerts.add(a);
            return Json.obj("pdx", a.get("pdx"));
        });
        api.on("101418", r -> {
            State.User u = api.user(r);
            String pdx = Api.need(r, "pdx", "提醒");
            for (int k = 0; k < u.alerts.size(); k++) {
                if (pdx.equals(u.alerts.get(k).get("pdx"))) {
                    Market.Inst i = inst(market, r.p("prod_code", Data.str(u.alerts.get(k), "prod_code")));
                    u.alerts.set(k, alert(r, i, u, pdx));
                    return Api.ok();
                }
            }
            throw new Api.Err("70301240", "提醒不存在");
        });
        api.on("101416", r -> {
            State.User u = api.user(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : u.alerts) {
                Map<String, Object> m = new LinkedHashMap<>(a);
                Market.Inst i = market.get(Data.str(a, "prod_code"));
                m.put("dealprice", i.fmt(i.last()));
                m.put("ytdsettlementprice", i.fmt(i.preClose()));
                list.add(m);
            }
            return Api.list(list);
        });
        api.on("101419", r -> {
            State.User u = api.user(r);
            String pdx = r.p("pdx");
            if (pdx.isEmpty()) {
                u.alerts.clear();
            } else {
                u.alerts.removeIf(a -> pdx.equals(a.get("pdx")));
            }
            return Api.ok();
        });
        api.on("100565", r -> Json.obj("max_count", 20, "remind_frequency", Json.list("1", "2")));

        // ---- K-line AI feature and paid subscriptions ----
        api.on("100650", r -> {
            State.User u = api.userOrNull(r);
            Map<String, Object> sub = u == null ? null : subscription(u, r.p("apply_type", "2"), r.p("apply_id"), true);
            return Json.obj("is_active", sub == null ? 0 : 1, "expire_time", sub == null ? 0L : sub.get("expire_time"));
        });
        api.on("100649", r -> {
            State.User u = api.user(r);
            String type = r.p("apply_type", "2");
            Map<String, Object> price = s.find("service_prices", "config_id", r.p("config_id"));
            if (price == null) {
                throw new Api.Err("70301233", "服务价格不存在");
            }
            int cost = (int) Data.num(price, "use_coin", 0);
            int days = (int) Data.num(price, "sub_day", 30);
            if (u.coins < cost) {
                throw new Api.Err(Api.COINS_SHORT, "金币余额不足");
            }
            if (cost > 0) {
                ApiUser.addCoins(u, -cost, "订阅服务");
            }
            // apply_type 0 a trader's page (apply_id his client id), 1 a trade team (war_team_no), 2 the AI trend page
            Map<String, Object> sub = subscription(u, type, r.p("apply_id"), false);
            long base = sub == null ? System.currentTimeMillis() : Math.max(System.currentTimeMillis(), (Long) sub.get("expire_time"));
            if (sub == null) {
                Map<String, Object> team = s.find("teams", "war_team_no", r.p("apply_id"));
                State.User trader = s.users.get(r.p("apply_id"));
                sub = Json.obj("apply_type", type, "apply_id", r.p("apply_id"),
                        "name", team != null ? team.get("war_team_name") : trader != null ? trader.nick : "AI趋势指标",
                        "pic_url", team != null ? team.get("pic_url") : trader != null ? trader.headpic : s.base + "/img/ai.png");
                sub.put("create_date", System.currentTimeMillis());
                u.subscriptions.add(sub);
            }
            if ("1".equals(type) && team(s, r.p("apply_id")) != null) {
                u.followTeams.add(r.p("apply_id"));
            }
            sub.put("expire_time", base + days * 86400000L);
            sub.put("use_coin", (int) Data.num(sub, "use_coin", 0) + cost);
            return Json.obj("is_active", 1, "expire_time", sub.get("expire_time"));
        });
        api.on("100651", r -> {
            State.User u = api.user(r);
            List<Object> live = new ArrayList<>();
            List<Object> gone = new ArrayList<>();
            for (Map<String, Object> sub : u.subscriptions) {
                // MySubscriptionItem: apply_type a number, expire_time the 8-digit yyyyMMdd date
                Map<String, Object> m = new LinkedHashMap<>(sub);
                m.put("apply_type", (int) Data.num(sub, "apply_type", 0));
                m.put("expire_time", ApiUser.day((Long) sub.get("expire_time")));
                ((Long) sub.get("expire_time") > System.currentTimeMillis() ? live : gone).add(m);
            }
            return Json.obj("unexpired", live, "expired", gone);
        });
        api.on("100552", r -> Api.list(s.section("service_prices")));

        // ---- simulated trading ----
        api.on("30120002", r -> s.trading.simFund(simAccount(api, r)));
        // QAPI.getAccountFunds: today's orders of a sim account as posList (TDTradeOrderInfoList)
        api.on("30120008", r -> {
            Trading.Account a = simAccount(api, r);
            String today = ApiUser.day(System.currentTimeMillis());
            List<Object> list = orders(s, a, "", today, today);
            return Json.obj("posList", list, "result_list", list);
        });
        api.on("30120005", r -> {
            List<Object> pos = s.trading.positions(simAccount(api, r));
            return Json.obj("result_list", pos, "posList", pos);
        });
        api.on("30120015", r -> {
            Trading.Account a = ownSimAccount(api, r);
            Market.Inst i = inst(market, Api.need(r, "prodCode", "品种"));
            double price = r.d("price", i.last());
            if (price <= 0) {
                price = i.last();
            }
            double perLot = price * i.unit * i.margin * (1 + 0.0003);
            int max = (int) Math.floor(Math.max(0, s.trading.available(a)) / perLot);
            return Json.obj("max_hundred_int", String.valueOf(max), "occupy_caution_money", Trading.money(perLot));
        });
        api.on("30120006", r -> {
            Trading.Account a = ownSimAccount(api, r);
            Trading.Order o = s.trading.place(a, Api.need(r, "prodCode", "品种"), r.p("bs"), r.p("offset"),
                    r.p("price"), Api.need(r, "amount", "委托数量"));
            return Json.obj("entrId", o.entrId, "entr_id", o.entrId, "entrStatus", o.status,
                    "entrStatusDesc", Trading.statusDesc(o.status), "error_info", "委托成功");
        });
        api.on("30120007", r -> {
            Trading.Account a = ownSimAccount(api, r);
            s.trading.cancel(a, Api.need(r, "entr_id", "委托号"));
            return Json.obj("error_info", "撤单成功");
        });
        api.on("30120009", r -> {
            Trading.Account a = simAccount(api, r);
            List<Object> orders = orders(s, a, r.p("query_type"), r.p("start_date"), r.p("end_date"));
            Map<String, Object> m = Api.paged(orders, r.i("cur_page", 1), r.i("page_size", 0));
            m.put("posList", s.trading.positions(a));
            return m;
        });
        // QAPI.queryAccountTrades (query_type 0 today, 1 the date range) and queryAccountTradesByType
        // (subType, a trader's fills for his followers): the fills as bargainHisList, with proList
        api.on("30120010", r -> {
            Trading.Account a = simAccount(api, r);
            String today = ApiUser.day(System.currentTimeMillis());
            boolean todayOnly = "0".equals(r.p("query_type"));
            List<Object> trades = trades(s, a, todayOnly ? today : r.p("start_date"), todayOnly ? today : r.p("end_date"));
            State.User owner = s.users.get(a.clientId);
            for (Object o : trades) {
                Map<String, Object> t = (Map<String, Object>) o;
                t.put("clientId", a.clientId);
                t.put("nick_name", owner == null ? "" : owner.nick);
                t.put("headImg", owner == null ? "" : owner.headpic);
                t.put("mobile_code", owner == null ? "" : owner.mobile);
                t.put("type", 1);
                t.put("rate", 0);
            }
            Map<String, Object> m = Api.paged(trades, r.i("cur_page", 1), r.i("page_size", 0));
            m.put("bargainHisList", trades);
            m.put("proList", proList(s, a));
            return m;
        });
        api.on("30120050", r -> {
            Trading.Account a = s.accounts.get(r.p("acct_id", r.p("acctId")));
            if (a == null) {
                a = ownSimAccount(api, r);
            }
            // QAPI.getAccountRecords: the fee of every fill (SimTradeCostItem; trans_channel 0 open, 1 close)
            List<Object> list = new ArrayList<>();
            for (int k = a.trades.size() - 1; k >= 0; k--) {
                Trading.Trade t = a.trades.get(k);
                Market.Inst i = market.get(t.prodCode);
                list.add(Json.obj("acct_id", a.acctId, "trans_way", i == null ? t.prodCode : i.name,
                        "trans_bal", -Math.round(t.fee * 100) / 100.0, "curr_bal", Math.round(a.cash * 100) / 100.0,
                        "trans_no", t.matchNo, "trans_time", t.time, "trans_channel", "0".equals(t.offset) ? 0 : 1));
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        api.on("30120003", r -> {
            State.User u = api.user(r);
            Trading.Account a = ownSimAccount(api, r);
            Map<String, Object> cfg = s.find("sim_gold_configs", "config_id", r.p("config_id"));
            boolean reset = "0".equals(r.p("type")) || cfg != null && "0".equals(Data.str(cfg, "config_type"));
            if (cfg == null && !reset) {
                throw new Api.Err("70301233", "兑换项不存在");
            }
            int cost = cfg != null ? (int) Data.num(cfg, "use_coin", 0)
                    : reset ? Integer.parseInt(s.data.prop("sim.reset_coins", "100")) : 0;
            if (u.coins < cost) {
                throw new Api.Err(Api.COINS_SHORT, "金币余额不足");
            }
            if (cost > 0) {
                ApiUser.addCoins(u, -cost, reset ? "重置模拟账户" : "兑换模拟金");
            }
            if (reset) {
                s.trading.reset(a, Double.parseDouble(s.data.prop("sim.init_fund", "1000000")));
            } else {
                double add = cfg == null ? 100000 : Data.num(cfg, "add_analog_amount", 100000);
                a.cash += add;
                a.initFund += add;
                s.trading.flow(a, "兑换模拟金", add, "金币兑换");
            }
            return Json.obj("acctId", a.acctId, "coin_balance", String.valueOf(u.coins), "error_info", reset ? "重置成功" : "兑换成功");
        });
        // QAPI.getTradeNotices: the coin-to-sim-gold offers of the top-up grid (the reset offer is 100554)
        api.on("100550", r -> {
            List<Object> offers = new ArrayList<>();
            for (Map<String, Object> c : s.section("sim_gold_configs")) {
                if (!"0".equals(Data.str(c, "config_type"))) {
                    offers.add(c);
                }
            }
            return Api.list(offers);
        });
        // QAPI.getGoldResetInfo: the reset offer (GoldResetBean: config_id, use_coin)
        api.on("100554", r -> {
            for (Map<String, Object> c : s.section("sim_gold_configs")) {
                if ("0".equals(Data.str(c, "config_type"))) {
                    return Json.obj("config_id", c.get("config_id"), "use_coin", Data.str(c, "use_coin"));
                }
            }
            return Json.obj("config_id", "", "use_coin", s.data.prop("sim.reset_coins", "100"));
        });
        api.on("100555", r -> {
            if (!r.params.containsKey("type")) {
                // API.getTaskSubmissions: the subscription messages of the message centre
                return ApiUser.messagePage(api, r, 9000);
            }
            // QAPI.getRecordList: the coin records of the sim-gold screen
            State.User u = api.userOrNull(r);
            List<Object> list = new ArrayList<>();
            if (u != null) {
                for (int k = u.coinRecords.size() - 1; k >= 0; k--) {
                    Map<String, Object> m = new LinkedHashMap<>(u.coinRecords.get(k));
                    m.put("title", m.get("business_name"));
                    m.put("content", m.get("remark"));
                    m.put("client_id", u.clientId);
                    list.add(m);
                }
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        // type (SimTradeRankActivity): 1 短线 by the day's rate, 2 长线 by the month's, 4 成功率 by the win rate of the
        // closed trades; 3 总收益 (and no type) by equity
        Api.Handler ranking = r -> {
            int type = r.i("type", 3);
            java.util.function.ToDoubleFunction<Trading.Account> key = a -> type == 1 ? s.trading.windowRate(a, Trading.DAY)
                    : type == 2 ? s.trading.windowRate(a, 30 * Trading.DAY) : type == 4 ? s.trading.winRate(a) : s.trading.equity(a);
            List<Object> list = new ArrayList<>();
            List<State.User> users = new ArrayList<>(s.users.values());
            users.sort((x, y) -> Double.compare(key.applyAsDouble(s.accounts.get(y.simAcctId)),
                    key.applyAsDouble(s.accounts.get(x.simAcctId))));
            int rank = 1;
            State.User me = api.userOrNull(r);
            for (State.User u : users) {
                Trading.Account a = s.accounts.get(u.simAcctId);
                double eq = s.trading.equity(a);
                double rate = type == 1 || type == 2 || type == 4 ? key.applyAsDouble(a) : (eq - a.initFund) * 100 / a.initFund;
                list.add(Json.obj("rank", rank++, "acctId", a.acctId, "acct_id", a.acctId, "clientId", u.clientId,
                        "client_id", u.clientId, "nick_name", u.nick, "headImg", u.headpic, "headpic_url", u.headpic,
                        "rate", Math.round(rate * 100) / 100.0, "isSub", me != null && me.followLecturers.contains(u.clientId),
                        "quanyi", Trading.money(eq), "closenum", String.valueOf(a.trades.size()),
                        "firsttradetime", a.trades.isEmpty() ? "" : Trading.date(a.trades.get(0).time, "yyyy-MM-dd"),
                        "averdayprofit", Trading.money(eq - a.initFund), "averamountprofit", Trading.money(eq - a.initFund),
                        "create_date", u.createDate, "sortType", 1));
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        };
        api.on("120111", ranking);
        // QAPI.getTeamRankings (the sim home's counts) and getTeamRewards (订阅): the users who subscribe to the
        // caller's sim trades (apply_type 0), with the days and coins of each subscription
        Api.Handler subscribers = r -> {
            State.User me = api.userOrNull(r);
            List<Object> list = new ArrayList<>();
            int coins = 0;
            for (State.User u : s.users.values()) {
                Map<String, Object> sub = me == null ? null : subscription(u, "0", me.clientId, false);
                if (sub != null) {
                    Trading.Account a = s.accounts.get(u.simAcctId);
                    coins += (int) Data.num(sub, "use_coin", 0);
                    list.add(Json.obj("client_id", u.clientId, "nick_name", u.nick, "headpic_url", u.headpic,
                            "rate", Trading.money((s.trading.equity(a) - a.initFund) * 100 / a.initFund),
                            "days", Math.round(((Long) sub.get("expire_time") - (Long) sub.get("create_date")) / (double) Trading.DAY),
                            "get_balance", String.valueOf((int) Data.num(sub, "use_coin", 0)), "create_date", sub.get("create_date")));
                }
            }
            Map<String, Object> m = Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
            m.put("coinCount", String.valueOf(coins));
            m.put("subscriberCount", String.valueOf(list.size()));
            return m;
        };
        api.on("100658", subscribers);
        api.on("100659", subscribers);
        api.on("120206", r -> Api.list(simTrades(s, null)));
        // API.getMessageList: everyone's sim fills, newest first (SimTradeItemListBean)
        api.on("120205", r -> Api.paged(simTrades(s, null), r.i("page_no", 1), r.i("page_size", 20)));
        // API.getClientMessages: one trader's sim fills
        api.on("120209", r -> Api.paged(simTrades(s, r.p("client_id")), r.i("page_no", 1), r.i("page_size", 20)));
        // API.getAccountConfigList: the top sim traders (SuperManListBean)
        api.on("120207", r -> {
            Map<String, Object> m = ranking.handle(r);
            m.put("result_list", State.page((List<?>) m.get("result_list"), 1, 10));
            return m;
        });
        // API.getVersionTopics: the 牛人 home (SuperManhompageBean)
        api.on("120208", r -> {
            State.User u = api.userOrNull(r);
            List<Object> all = simTrades(s, null);
            List<Object> mine = new ArrayList<>();
            for (Object o : all) {
                String trader = Data.str((Map<String, Object>) o, "clientId");
                if (u != null && subscription(u, "0", trader, true) != null) {
                    mine.add(o);
                }
            }
            List<?> ranks = (List<?>) ranking.handle(r).get("result_list");
            List<Object> top = ranks.isEmpty() ? new ArrayList<>() : simTrades(s, Data.str((Map<String, Object>) ranks.get(0), "clientId"));
            Map<String, Object> ad = null;
            for (Map<String, Object> b : s.section("banners")) {
                if (ad == null && "1".equals(Data.str(b, "adver_pos"))) {
                    ad = new LinkedHashMap<>(b);
                    ad.put("name", b.get("title"));
                    ad.put("url_address", b.get("link_address"));
                }
            }
            return Json.obj("adver_result", ad, "dynamic_result", State.page(all, 1, 10), "trade_result", State.page(top, 1, 10),
                    "recommend_list", State.page(ranks, 1, 6), "subscription_list", State.page(mine, 1, 10));
        });

        // ---- real trading: opening, passwords, session ----
        api.on("101594", r -> {
            State.User u = api.user(r);
            return openState(s, u);
        });
        Api.Handler setTradePwd = api.get("101570");
        api.on("101570", r -> {
            if (!r.p("exch_pwd").isEmpty()) {
                return setTradePwd.handle(r);
            }
            State.User u = api.user(r);
            u.realName = Api.need(r, "id_name", "姓名");
            u.idNo = Api.need(r, "id_no", "身份证号");
            u.bankCard = Api.need(r, "bank_card_id", "银行卡号");
            u.bankId = r.p("bank_id");
            Map<String, Object> bank = s.find("banks", "bank_id", u.bankId);
            u.bankName = bank == null ? "银行" : Data.str(bank, "bank_name");
            if (u.bankBalance == 0) {
                u.bankBalance = 100000;
            }
            s.openReal(u, 1);
            // QAPI.bindBankCard: TradeBankData.url is the bank's H5 open-account page
            Map<String, Object> m = openState(s, u);
            m.put("url", s.base + "/oss/html/autd/000000/index.html#/openAccount?gold_id=" + u.goldId);
            m.put("result_list", new ArrayList<>());
            return m;
        });
        // QAPI.requestSmsCode: TradeBankData.url is the bank's H5 signing page (it texts the code itself)
        api.on("101571", r -> {
            State.Sms sms = s.issueSms(ApiUser.mobile(r));
            return Json.obj("check_code_id", sms.id, "result_list", new ArrayList<>(),
                    "url", s.base + "/oss/html/autd/000000/index.html#/signAccount?tran_abbr=" + r.p("tran_abbr")
                            + "&mobile_code=" + r.p("mobile_code"));
        });
        api.on("101572", r -> {
            State.User u = api.user(r);
            u.tradeHash = Api.need(r, "password", "交易密码");
            u.tradePwdSet = true;
            if (u.tradeChannel == 0) {
                s.openReal(u, 1);
            }
            return Api.ok();
        });
        api.on("101573", r -> {
            State.User u = api.user(r);
            String account = r.p("gold_id", u.goldId);
            if (u.tradeChannel != 1 || !account.equals(u.goldId)) {
                throw new Api.Err("70300200", "交易账户不存在或未开户");
            }
            if (!tradePasswordOk(s, u, account, "", Api.need(r, "password", "交易密码"))) {
                throw new Api.Err("70300201", "交易密码错误");
            }
            return tradeSession(s, u, 1);
        });
        Api.Handler icbcLogin = r -> {
            State.User u = api.user(r);
            if (u.tradeChannel != 2) {
                throw new Api.Err("70300200", "交易账户不存在或未开户");
            }
            if (!tradePasswordOk(s, u, u.goldId, u.encryptSalt, Api.need(r, "encrypt_password", "交易密码"))) {
                throw new Api.Err("70300201", "交易密码错误");
            }
            return tradeSession(s, u, 2);
        };
        api.on("210012", icbcLogin);
        Api.Handler setIcbcPwd = r -> {
            State.User u = api.user(r);
            u.tradeHash = Api.need(r, "encrypt_password", "交易密码");
            u.tradePassword = ""; // the seed password no longer logs in
            u.tradePwdSet = true;
            return Api.ok();
        };
        api.on("210013", r -> {
            State.User u = api.user(r);
            if (!u.tradePwdSet) {
                // TradeIcbcPwdSubActivity sets the first password of a new ICBC account with this call
                return setIcbcPwd.handle(r);
            }
            if (!tradePasswordOk(s, u, u.goldId, u.encryptSalt, Api.need(r, "encrypt_password", "交易密码"))) {
                throw new Api.Err("70300201", "交易密码错误");
            }
            return Api.ok();
        });
        // the resets (210019, 101563) follow the SMS check (210018, 101562) of the user's mobile
        api.on("210019", r -> {
            verified(s, api.user(r));
            return setIcbcPwd.handle(r);
        });
        Api.Handler resetPwd = r -> {
            State.User u = verified(s, api.user(r));
            u.tradeHash = Api.need(r, "new_password", "新密码");
            u.tradePassword = "";
            u.tradePwdSet = true;
            return Api.ok();
        };
        Api.Handler verifySms = api.get("101562");
        api.on("101562", r -> r.params.containsKey("strategy_id") ? strategy(api, r, false) : verifySms.handle(r));
        api.on("101563", r -> r.params.containsKey("strategy_id") ? strategy(api, r, true) : resetPwd.handle(r));
        api.on("101575", r -> {
            State.User u = api.user(r);
            Map<String, Object> m = u.realAcctId == null ? new LinkedHashMap<>()
                    : s.trading.realFund(s.accounts.get(u.realAcctId), u);
            m.put("bind_status", u.deviceBound ? "1" : "0");
            m.put("is_bind", u.deviceBound ? "1" : "0");
            m.put("bind_account_no", u.bankCard);
            return m;
        });
        api.on("101599", r -> Json.obj("content", "贵金属交易存在价格波动风险，请审慎投资。", "title", "风险揭示书",
                "url", s.base + "/oss/html/autd/txt/risk_disclosure_statement.txt"));
        Api.Handler rules = r -> Json.obj("content", "交易时间：夜盘20:00-02:30，日盘09:00-11:30、13:30-15:30。", "title", "交易规则",
                "url", s.base + "/oss/html/autd/000000/index.html#/tradeRules", "result_list", new ArrayList<>());
        api.on("101536", rules);
        api.on("100551", rules);
        api.on("210016", rules);
        Api.Handler calendarOrQuick = r -> {
            if (!r.p("prod_code").isEmpty()) {
                State.User u = api.trader(r);
                Trading.Account a = s.accounts.get(u.realAcctId);
                Market.Inst i = inst(market, r.p("prod_code"));
                double price = r.d("entr_price", i.last());
                double perLot = price * i.unit * i.margin;
                return Json.obj("max_hundred_int", String.valueOf((int) Math.floor(Math.max(0, s.trading.available(a)) / perLot)),
                        "occupy_caution_money", Trading.money(perLot));
            }
            if (r.params.containsKey("strategy_id")) {
                return Api.list(new ArrayList<>());
            }
            List<Object> days = new ArrayList<>();
            for (int k = 0; k < 10; k++) {
                days.add(Json.obj("trade_date", ApiUser.day(System.currentTimeMillis() + k * 86400000L)));
            }
            return Api.list(days);
        };
        api.on("101566", r -> r.p("prod_code").isEmpty() ? ApiContent.strategies(api, r, true) : calendarOrQuick.handle(r));
        api.on("101565", r -> r.params.containsKey("strategy_id") ? ApiContent.setStrategy(api, r) : calendarOrQuick.handle(r));

        // ---- real trading: funds, orders, positions, history ----
        Api.Handler fund = r -> {
            State.User u = api.trader(r);
            Map<String, Object> m = s.trading.realFund(s.accounts.get(u.realAcctId), u);
            m.putAll(icbcBind(s, u));
            return m;
        };
        api.on("101583", fund);
        api.on("101577", r -> {
            State.User u = api.user(r);
            Map<String, Object> m = u.realAcctId == null ? new LinkedHashMap<>()
                    : s.trading.realFund(s.accounts.get(u.realAcctId), u);
            m.putAll(icbcBind(s, u));
            m.put("acct_status", u.tradeChannel == 0 ? "0" : "1");
            m.put("contract_state", 1);
            m.put("url", s.base + "/oss/html/autd/000000/index.html#/changeCard");
            return m;
        });
        api.on("210002", fund);
        api.on("101579", r -> {
            State.User u = api.trader(r);
            Trading.Order o = s.trading.place(s.accounts.get(u.realAcctId), Api.need(r, "prod_code", "品种"),
                    r.p("bs"), r.p("offset"), r.p("price"), Api.need(r, "amount", "委托数量"));
            return Json.obj("entr_id", o.entrId, "entrId", o.entrId);
        });
        api.on("210008", r -> {
            State.User u = api.trader(r);
            Trading.Order o = s.trading.place(s.accounts.get(u.realAcctId), Api.need(r, "contract_id", "合约"),
                    r.p("trade_direction"), r.p("position_flag"), r.p("entrust_price"), Api.need(r, "entrust_number", "委托数量"));
            return Json.obj("order_no", o.entrId, "entr_id", o.entrId);
        });
        api.on("101581", r -> {
            State.User u = api.trader(r);
            s.trading.cancel(s.accounts.get(u.realAcctId), Api.need(r, "entr_id", "委托号"));
            return Api.ok();
        });
        api.on("210009", r -> {
            State.User u = api.trader(r);
            s.trading.cancel(s.accounts.get(u.realAcctId), Api.need(r, "order_no", "委托号"));
            return Api.ok();
        });
        api.on("210015", r -> {
            api.trader(r);
            return Api.ok();
        });
        Api.Handler positions = r -> {
            State.User u = api.trader(r);
            List<Object> pos = s.trading.positions(s.accounts.get(u.realAcctId));
            return Json.obj("result_list", pos, "posList", pos, "have_next_page", 0);
        };
        api.on("101585", positions);
        api.on("210010", positions);
        Api.Handler realOrders = r -> {
            State.User u = api.trader(r);
            Trading.Account a = s.accounts.get(u.realAcctId);
            List<Object> list = orders(s, a, r.p("query_type"), r.p("start_date"), r.p("end_date"));
            Map<String, Object> m = Api.paged(list, r.i("cur_page", 1), r.i("page_size", 0));
            m.put("posList", s.trading.positions(a));
            return m;
        };
        api.on("101580", realOrders);
        api.on("210004", realOrders);
        Api.Handler realTrades = r -> {
            State.User u = api.trader(r);
            Trading.Account a = s.accounts.get(u.realAcctId);
            String today = ApiUser.day(System.currentTimeMillis());
            boolean todayOnly = "0".equals(r.p("query_type"));
            String from = todayOnly ? today : r.p("start_date", r.p("begin_date"));
            String to = todayOnly ? today : r.p("end_date");
            return Api.paged(trades(s, a, from, to), r.i("cur_page", 1), r.i("page_size", 0));
        };
        // QAPI.queryEntrustsByQuery (query_type 0 today, 1 the range): fills (TDTradeTurnoverInfo)
        api.on("101582", realTrades);
        // QAPI.getDateRangeReport (no session needed): the settlement prices, a day's close, of every product on
        // each trade date in the range that is over (before today), newest first
        api.on("101598", r -> {
            String today = ApiUser.day(System.currentTimeMillis());
            List<Object> list = new ArrayList<>();
            synchronized (market) {
                for (Market.Inst i : market.market("SGE")) {
                    for (Market.Bar b : i.bars.get("DAY")) {
                        String day = ApiUser.day(b.start);
                        if (day.compareTo(today) < 0 && inRange(b.start, r.p("start_date"), r.p("end_date"))) {
                            list.add(Json.obj("prod_code", i.prodCode, "prod_name", i.name, "settlement_price", i.fmt(b.close),
                                    "settlement_data", day));
                        }
                    }
                }
            }
            list.sort((x, y) -> Data.str((Map<String, Object>) y, "settlement_data")
                    .compareTo(Data.str((Map<String, Object>) x, "settlement_data")));
            return Api.list(list);
        });
        api.on("210011", realTrades);
        // QAPI.getDateRangeStatement: TradeAnalyze of the range; the stand-in charges no deferral fee (defer_cost)
        api.on("101597", r -> {
            State.User u = api.trader(r);
            Trading.Account a = s.accounts.get(u.realAcctId);
            double in = 0;
            double out = 0;
            int inCount = 0;
            int outCount = 0;
            for (Map<String, Object> f : flows(a, r.p("start_date"), r.p("end_date"), true)) {
                double v = Data.num(f, "occur_balance", 0);
                if (v >= 0) {
                    in += v;
                    inCount++;
                } else {
                    out -= v;
                    outCount++;
                }
            }
            double profit = s.trading.equity(a) - a.initFund;
            return Json.obj("in_out_balance", Trading.money(in - out), "all_in_balance", Trading.money(in),
                    "all_in_balance_count", String.valueOf(inCount), "all_out_balance", Trading.money(out),
                    "all_out_balance_count", String.valueOf(outCount), "profit", Trading.money(profit),
                    "defer_cost", "0.00");
        });
        // QAPI.queryTradeRecords (101588, bank transfers) and queryCapitalRecords (101586, every fund movement)
        // of the bank-gold account; queryFuturesOrders (210005) / queryFuturesHistory (210007) of the ICBC one
        api.on("101588", r -> flowPage(api, r, true));
        api.on("101586", r -> flowPage(api, r, false));
        api.on("210005", r -> flowPage(api, r, true));
        api.on("210007", r -> flowPage(api, r, false));

        // API.getBusinessList (101451) / queryDailyRecords (101458): the real account's orders as
        // {"rows": {"row": [TDTradeEntrustInfo]}}
        Api.Handler entrustRows = r -> {
            State.User u = api.user(r);
            List<Object> rows = new ArrayList<>();
            Trading.Account a = u.realAcctId == null ? null : s.accounts.get(u.realAcctId);
            if (a != null) {
                String from = r.p("begin_date");
                String to = r.p("end_date");
                for (int k = a.orders.size() - 1; k >= 0; k--) {
                    Trading.Order o = a.orders.get(k);
                    if (!inRange(o.time, from, to)) {
                        continue;
                    }
                    Market.Inst i = market.get(o.prodCode);
                    // entrust_status in the app's dictionary: 2 reported, 8 filled, 6 cancelled, 9 refused
                    String status = "o".equals(o.status) ? "2" : "c".equals(o.status) ? "8" : "d".equals(o.status) ? "6" : "9";
                    String trans = (Trading.isBuy(o.bs) ? "买" : "卖") + ("0".equals(o.offset) ? "开" : "9".equals(o.offset) ? "" : "平");
                    rows.add(Json.obj("contract_code", o.prodCode, "trans_type", trans, "entrust_status", status,
                            "entrust_price", i.fmt(o.price > 0 ? o.price : o.fillPrice), "entrust_amount", String.valueOf(o.amount),
                            "business_amount", String.valueOf(o.filled), "entrust_date", Trading.date(o.time, "yyyyMMdd"),
                            "entrust_time", Trading.date(o.time, "HHmmss"), "error_no", "r".equals(o.status) ? "70300110" : "0",
                            "error_info", "r".equals(o.status) ? "废单" : ""));
                }
            }
            int size = r.i("pageSize", 0);
            return Json.obj("rows", Json.obj("row", State.page(rows, r.i("page", 1), size)), "total", rows.size());
        };
        api.on("101451", entrustRows);
        api.on("101458", entrustRows);

        // the older API (no trade session): queryTradeRecords (101459, fills), queryFundRecords (101461, P/L by
        // day), queryOrderSerial (101462, one order), getFundDetails (101479, fund movements) of the real account
        api.on("101459", r -> {
            Trading.Account a = s.accounts.get(realUser(api, r).realAcctId);
            List<Object> list = trades(s, a, r.p("begin_date"), r.p("end_date"));
            return Api.paged(list, r.i("page", 1), r.i("pageSize", 0));
        });
        api.on("101461", r -> {
            Trading.Account a = s.accounts.get(realUser(api, r).realAcctId);
            // one row a trade date, newest first: close profit and fees of its trades (no deferral fee is charged)
            Map<String, double[]> days = new LinkedHashMap<>();
            for (int k = a.trades.size() - 1; k >= 0; k--) {
                Trading.Trade t = a.trades.get(k);
                if (inRange(t.time, r.p("begin_date"), r.p("end_date"))) {
                    double[] d = days.computeIfAbsent(ApiUser.day(t.time), x -> new double[2]);
                    d[0] += t.result + t.fee;
                    d[1] += t.fee;
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, double[]> e : days.entrySet()) {
                rows.add(Json.obj("init_date", e.getKey(), "close_profit", Trading.money(e.getValue()[0]),
                        "trans_fare", Trading.money(e.getValue()[1]), "defer_fare", "0.00"));
            }
            return Json.obj("rows", Json.obj("row", State.page(rows, r.i("page", 1), r.i("pageSize", 0))), "total", rows.size());
        });
        api.on("101462", r -> {
            Trading.Account a = s.accounts.get(realUser(api, r).realAcctId);
            for (Trading.Order o : a.orders) {
                if (o.entrId.equals(r.p("serial_no"))) {
                    return s.trading.order(o);
                }
            }
            throw new Api.Err("70300121", "委托不存在");
        });
        api.on("101479", r -> {
            Trading.Account a = s.accounts.get(realUser(api, r).realAcctId);
            List<Object> list = new ArrayList<>(flows(a, r.p("begin_date"), r.p("end_date"), false));
            return Api.paged(list, r.i("page", 1), r.i("pageSize", 0));
        });
        // QAPI.getMaxTradeNum: the lots the trade account can open at price (TradeMaxNum)
        api.on("101584", r -> {
            State.User u = api.trader(r);
            Trading.Account a = s.accounts.get(u.realAcctId);
            Market.Inst i = inst(market, Api.need(r, "prod_code", "品种"));
            double price = r.d("price", i.last());
            double fee = Double.parseDouble(s.data.prop("trade.fee_rate", "0.0003"));
            double perLot = (price > 0 ? price : i.last()) * i.unit * i.margin * (1 + fee);
            return Json.obj("max_hundred_int", String.valueOf((int) Math.floor(Math.max(0, s.trading.available(a)) / perLot)),
                    "occupy_caution_money", Trading.money(perLot));
        });
        // QAPI.getPromotionInfo: the watch-list banner, the user's sim / real / contest accounts (TradeAccountInfoBean)
        api.on("101720", r -> {
            State.User u = api.userOrNull(r);
            if (u == null) {
                return Json.obj("is_login", "0", "is_login_trade", "0", "is_join_match", "0", "acct_id", "", "acct_profit", "0.00",
                        "real_acct_id", "", "real_acct_profit", "0.00", "match_acct_id", "", "match_acct_profit", "0.00");
            }
            Trading.Account sim = s.accounts.get(u.simAcctId);
            Trading.Account real = u.realAcctId == null ? null : s.accounts.get(u.realAcctId);
            Trading.Account match = s.accounts.get(u.matchAcctId);
            boolean trading = false;
            for (String[] t : s.tradeTokens.values()) {
                trading |= t[0].equals(u.clientId) && Long.parseLong(t[2]) > System.currentTimeMillis();
            }
            return Json.obj("is_login", "1", "acct_id", sim.acctId, "acct_profit", Trading.money(s.trading.equity(sim) - sim.initFund),
                    "is_login_trade", trading ? "1" : "0", "real_acct_id", real == null ? "" : real.acctId,
                    "real_acct_profit", real == null ? "0.00" : Trading.money(s.trading.equity(real) - real.initFund),
                    "is_join_match", match.trades.isEmpty() && u.contests.isEmpty() ? "0" : "1", "match_acct_id", match.acctId,
                    "match_acct_profit", Trading.money(s.trading.equity(match) - match.initFund));
        });

        // ---- money in and out ----
        api.on("101574", r -> transfer(api, r, r.p("amount"), !"2".equals(r.p("flag"))));
        // QAPI.submitTransferIn: tran_abbr 0 in, 1 out; TradeWithdrawRsp.url is the bank's result page
        api.on("101578", r -> {
            boolean in = !"1".equals(r.p("tran_abbr"));
            Map<String, Object> m = transfer(api, r, r.p("transfer_amount"), in);
            m.put("url", s.base + "/oss/html/autd/000000/index.html#/transferResult?type=" + (in ? "in" : "out")
                    + "&amount=" + r.p("transfer_amount"));
            return m;
        });
        api.on("210026", r -> transfer(api, r, r.p("amount"), true));
        api.on("210027", r -> transfer(api, r, r.p("amount"), false));
        // QAPI.submitFundTransfer: accounting_direction 0 in, 1 out
        api.on("210006", r -> transfer(api, r, r.p("amount"), !"1".equals(r.p("accounting_direction"))));
        // QAPI.submitWithdrawal: the account's money out to the bank, as 210027; the page shows the amount
        api.on("101576", r -> {
            Map<String, Object> m = transfer(api, r, r.p("amount"), false);
            m.put("url", s.base + "/oss/html/autd/000000/index.html#/withdrawGold?amount=" + r.p("amount"));
            return m;
        });

        // QAPI.getSupportedBanks: TradeBankData, banks with their card type, and the bank tips page
        api.on("101568", r -> {
            Map<String, Object> m = Api.list(s.section("banks"));
            m.put("url", s.base + "/oss/html/versiontwo/index.html#/bankSupported");
            return m;
        });
        // QAPI.getAccountDetailPlaceholder: TradeWithdrawRsp.url, the H5 page that changes the bound card
        api.on("101587", r -> {
            api.user(r);
            return Json.obj("url", s.base + "/oss/html/autd/000000/index.html#/changeCard");
        });

        // ---- ICBC account binding ----
        api.on("210017", r -> icbcUser(s, api.user(r)));
        api.on("210014", r -> {
            Map<String, Object> m = icbcUser(s, api.user(r));
            // TradeBankData: the account types (type_id matches TradeUserInfoIcbcBean.id_kind)
            m.put("result_list", Json.list(
                    Json.obj("type_id", 0, "type_name", "工行借记卡", "bank_id", "0102", "bank_name", "工商银行"),
                    Json.obj("type_id", 1, "type_name", "工行电子账户", "bank_id", "0102", "bank_name", "工商银行")));
            m.put("url", s.base + "/oss/html/versiontwo/index.html#/bankSupportedIcbc");
            return m;
        });
        // QAPI.openIcbcOtherAccount (210001, open a new ICBC gold account), bindMedium (210003 with a card,
        // bind one) and bindIdentity (210003 without, identity check for a new password): action_mark 1
        // sends an SMS code to the user's mobile (TradeMsgIcbcBean.last_4_digits are the mobile's), 2 checks
        // the code and opens / binds the account (encrypt_salt for the password)
        api.on("210001", r -> icbcOpen(api, r, true));
        api.on("210003", r -> icbcOpen(api, r, false));
        api.on("210024", r -> Api.ok());
        api.on("210028", r -> {
            State.User u = api.user(r);
            Map<String, Object> m = u.realAcctId == null ? new LinkedHashMap<>()
                    : s.trading.realFund(s.accounts.get(u.realAcctId), u);
            m.putAll(icbcBind(s, u));
            return m;
        });
        api.on("210025", r -> icbcBind(s, api.user(r)));

        // ---- conditional (stop / pre-set) orders ----
        for (String code : new String[]{"100701", "210020", "101455"}) {
            api.on(code, r -> {
                State.User u = code.equals("101455") ? realUser(api, r) : api.trader(r);
                Trading.Account a = s.accounts.get(u.realAcctId);
                Market.Inst i = inst(market, r.p("prod_code", r.p("contract_code")));
                String trigger = r.p("pre_trigger_price", r.p("trigger_price"));
                String type = r.p("entrust_type", r.p("trigger_type"));
                if (trigger.isEmpty()) {
                    throw new Api.Err(Api.MISSING_FIELD, "触发价不能为空");
                }
                Map<String, Object> c = Json.obj("entrust_no", "C" + s.nextId(), "prod_code", i.prodCode,
                        "bs", r.p("bs"), "offset", r.p("offset", "1"), "entrust_type", type,
                        "trigger_price", trigger, "entrust_price", r.p("entrust_price", trigger),
                        "entrust_amount", r.p("entrust_amount", "1"), "happen_date", ApiUser.day(System.currentTimeMillis()),
                        "happen_time", Trading.date(System.currentTimeMillis(), "HH:mm:ss"), "entrust_status", "0",
                        "message", "等待触发", "above", type.isEmpty() ? Double.parseDouble(trigger) >= i.last() : "0".equals(type));
                a.conditions.add(c);
                return Json.obj("entrust_no", c.get("entrust_no"));
            });
        }
        Api.Handler condList = r -> {
            State.User u = r.params.containsKey("condition_type") ? realUser(api, r) : api.trader(r);
            List<Object> list = new ArrayList<>();
            boolean history = r.params.containsKey("start_date");
            for (Map<String, Object> c : s.accounts.get(u.realAcctId).conditions) {
                if (history != "0".equals(c.get("entrust_status"))) {
                    list.add(c);
                }
            }
            return Api.list(list);
        };
        for (String code : new String[]{"100702", "100703", "210021", "210022", "101463"}) {
            api.on(code, condList);
        }
        for (String code : new String[]{"100704", "210023"}) {
            api.on(code, r -> {
                State.User u = api.trader(r);
                String no = Api.need(r, "entrust_no", "条件单号");
                for (Map<String, Object> c : s.accounts.get(u.realAcctId).conditions) {
                    if (no.equals(c.get("entrust_no")) && "0".equals(c.get("entrust_status"))) {
                        c.put("entrust_status", "2");
                        c.put("message", "已撤销");
                        return Api.ok();
                    }
                }
                throw new Api.Err("70300130", "条件单不存在或已触发");
            });
        }
        market.addTickListener(i -> {
            for (Trading.Account a : s.accounts()) {
                for (Map<String, Object> c : new ArrayList<>(a.conditions)) {
                    if (!"0".equals(c.get("entrust_status")) || !i.prodCode.equals(c.get("prod_code"))) {
                        continue;
                    }
                    double trigger = Data.num(c, "trigger_price", 0);
                    boolean above = Boolean.TRUE.equals(c.get("above"));
                    if (above ? i.last() >= trigger : i.last() <= trigger) {
                        try {
                            Trading.Order o = s.trading.place(a, i.prodCode, Data.str(c, "bs"), Data.str(c, "offset"), "",
                                    Data.str(c, "entrust_amount"));
                            c.put("entrust_status", "1");
                            c.put("message", "已触发，委托号 " + o.entrId);
                        } catch (Api.Err e) {
                            c.put("entrust_status", "3");
                            c.put("message", e.getMessage());
                        }
                    }
                }
            }
        });

        // ---- contests ----
        ApiContest.register(api);
    }

    // ---- helpers ----

    static Market.Inst inst(Market market, String code) {
        Market.Inst i = market.get(code);
        if (i == null) {
            if (code == null || code.isEmpty()) {
                throw new Api.Err(Api.MISSING_FIELD, "合约代码不能为空");
            }
            throw new Api.Err("70300102", "合约不存在：" + code);
        }
        return i;
    }

    /** QuoteList: result_list of TDQuoteBean. */
    static Map<String, Object> quotes(Market market, List<Market.Inst> insts) {
        List<Object> list = new ArrayList<>();
        for (Market.Inst i : insts) {
            list.add(market.quote(i));
        }
        return Api.list(list);
    }

    static Map<String, Object> spec(Market.Inst i) {
        return Json.obj("prod_code", i.prodCode, "prod_name", i.name, "contract_id", i.prodCode, "contract_name", i.name,
                "contract_code", i.quoteCode, "unit", i.unit, "trans_unit", i.unit, "margin_rate", i.margin,
                "min_amount", 1, "max_amount", 1000, "tick", i.fmt(i.bid() - i.bid() + i.ask() - i.last()),
                "product_type", i.productType, "market_code", i.market);
    }

    private static Map<String, Object> alert(HttpStandIn.Req r, Market.Inst i, State.User u, String pdx) {
        if (r.p("dealprice_up").isEmpty() && r.p("dealprice_down").isEmpty() && r.p("dealprice_float_up").isEmpty()
                && r.p("dealprice_float_down").isEmpty() && r.p("increase_price").isEmpty() && r.p("drop_price").isEmpty()) {
            throw new Api.Err(Api.MISSING_FIELD, "请至少设置一个提醒条件");
        }
        return Json.obj("pdx", pdx, "prod_code", i.prodCode, "chinesename", i.name, "client_id", u.clientId,
                "dealprice_up", r.p("dealprice_up"), "dealprice_down", r.p("dealprice_down"),
                "dealprice_float_up", r.p("dealprice_float_up"), "dealprice_float_down", r.p("dealprice_float_down"),
                "increase_price", r.p("increase_price"), "drop_price", r.p("drop_price"),
                "remind_frequency", r.i("remind_frequency", 1), "stare_state", "0", "create_date", System.currentTimeMillis());
    }

    /** SimTradeConditionItem rows of the sim fills of one trader (clientId) or of everyone, newest first. */
    static List<Object> simTrades(State s, String clientId) {
        List<Object> list = new ArrayList<>();
        for (Trading.Account a : s.accounts()) {
            if (!a.kind.equals("sim") || clientId != null && !clientId.isEmpty() && !clientId.equals(a.clientId)) {
                continue;
            }
            State.User u = s.users.get(a.clientId);
            for (Trading.Trade t : a.trades) {
                Market.Inst i = s.market.get(t.prodCode);
                list.add(Json.obj("acctId", a.acctId, "clientId", a.clientId, "nick_name", u == null ? "" : u.nick,
                        "headImg", u == null ? "" : u.headpic, "mobile_code", u == null ? "" : u.mobile, "prodCode", t.prodCode,
                        "prodName", i == null ? t.prodCode : i.name, "offset", t.offset, "offsetFlag", t.offset, "bs", t.bs,
                        "amount", t.amount, "price", t.price, "money", Math.round(Math.abs(t.money) * 100) / 100.0,
                        "covMoney", Trading.money(t.result), "succId", t.matchNo, "matchFlowNo", t.matchNo,
                        "succDate", Trading.date(t.time, "yyyyMMdd"), "succTime", Trading.date(t.time, "HH:mm:ss"),
                        "dateTime", t.time, "rate", Math.round((s.trading.equity(a) - a.initFund) * 10000 / a.initFund) / 100.0,
                        "type", 1));
            }
        }
        list.sort((x, y) -> Long.compare((Long) ((Map<?, ?>) y).get("dateTime"), (Long) ((Map<?, ?>) x).get("dateTime")));
        return list;
    }

    /** The user's subscription of a kind (and id, when given); only a running one when liveOnly. */
    static Map<String, Object> subscription(State.User u, String type, String applyId, boolean liveOnly) {
        for (Map<String, Object> sub : u.subscriptions) {
            if (type.equals(sub.get("apply_type")) && (applyId == null || applyId.isEmpty() || applyId.equals(sub.get("apply_id")))
                    && (!liveOnly || (Long) sub.get("expire_time") > System.currentTimeMillis())) {
                return sub;
            }
        }
        return null;
    }

    private static Map<String, Object> team(State s, String warTeamNo) {
        return s.find("teams", "war_team_no", warTeamNo);
    }

    /** The account named by acctId (any user's, for viewing), else the user's own sim account. */
    static Trading.Account simAccount(Api api, HttpStandIn.Req r) {
        String id = r.p("acctId", r.p("acct_id"));
        if (!id.isEmpty()) {
            Trading.Account a = api.state.accounts.get(id);
            if (a == null) {
                throw new Api.Err("30120001", "模拟账户不存在");
            }
            return a;
        }
        return api.state.accounts.get(api.user(r).simAcctId);
    }

    private static State.User verified(State s, State.User u) {
        if (!s.recentlyVerified(u.mobile)) {
            throw new Api.Err("70301213", "请先获取并验证短信验证码");
        }
        return u;
    }

    /** The user's own sim (or contest) account; someone else's acctId is refused. */
    static Trading.Account ownSimAccount(Api api, HttpStandIn.Req r) {
        State.User u = api.user(r);
        String id = r.p("acctId", r.p("acct_id"));
        if (id.isEmpty()) {
            return api.state.accounts.get(u.simAcctId);
        }
        Trading.Account a = api.state.accounts.get(id);
        if (a == null || !a.clientId.equals(u.clientId)) {
            throw new Api.Err("30120001", "模拟账户不存在");
        }
        return a;
    }

    private static boolean inRange(long t, String from, String to) {
        String d = ApiUser.day(t);
        String f = from.replace("-", "");
        String e = to.replace("-", "");
        return (f.isEmpty() || d.compareTo(f) >= 0) && (e.isEmpty() || d.compareTo(e) <= 0);
    }

    static List<Object> orders(State s, Trading.Account a, String queryType, String from, String to) {
        List<Object> list = new ArrayList<>();
        for (int k = a.orders.size() - 1; k >= 0; k--) {
            Trading.Order o = a.orders.get(k);
            if (!inRange(o.time, from, to)) {
                continue;
            }
            if ("1".equals(queryType) && !"o".equals(o.status)) {
                continue;
            }
            list.add(s.trading.order(o));
        }
        return list;
    }

    static List<Object> trades(State s, Trading.Account a, String from, String to) {
        List<Object> list = new ArrayList<>();
        for (int k = a.trades.size() - 1; k >= 0; k--) {
            Trading.Trade t = a.trades.get(k);
            if (inRange(t.time, from, to)) {
                list.add(s.trading.trade(t));
            }
        }
        return list;
    }

    private static List<Object> proList(State s, Trading.Account a) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (Trading.Trade t : a.trades) {
            int[] c = counts.computeIfAbsent(t.prodCode, k -> new int[2]);
            c[Trading.isBuy(t.bs) ? 0 : 1] += t.amount;
        }
        State.User u = s.users.get(a.clientId);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            Market.Inst i = s.market.get(e.getKey());
            list.add(Json.obj("clientId", a.clientId, "nick_name", u == null ? "" : u.nick, "prodCode", e.getKey(),
                    "name", i == null ? e.getKey() : i.name, "buyCount", e.getValue()[0], "sellCount", e.getValue()[1]));
        }
        return list;
    }

    private static Map<String, Object> openState(State s, State.User u) {
        Map<String, Object> bank = s.find("banks", "bank_id", u.bankId);
        return Json.obj("bank_logo_url", bank == null ? "" : bank.get("bank_logo_url"), "bank_remark", "",
                "bank_name", u.bankName, "bank_card_id", u.bankCard, "id_no", u.idNo, "mobile_code", u.mobile,
                "acct_status", u.tradeChannel != 1 ? "1" : u.tradePwdSet ? "4" : u.bankSigned ? "3" : "2", "gold_id", u.goldId,
                "bank_id", u.bankId, "id_kind", "0", "id_name", u.realName);
    }

    static boolean tradePasswordOk(State s, State.User u, String account, String salt, String given) {
        if (u.tradeHash != null && u.tradeHash.equalsIgnoreCase(given)) {
            return true;
        }
        if (u.tradePassword.isEmpty()) {
            return false;
        }
        if (given.equals(u.tradePassword)) {
            return true;
        }
        for (String suffix : s.data.prop("trade.password_suffix", "YOUR_PASSWORD_SALT").split(",")) {
            if (State.digestMatches(account + salt + u.tradePassword + suffix.trim(), given)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> tradeSession(State s, State.User u, int channel) {
        String token = s.newTradeSession(u, channel);
        if (u.realAcctId == null) {
            s.openReal(u, channel);
        }
        return Json.obj("trade_token", token, "gold_id", u.goldId, "id_name", u.realName, "id_no", u.idNo,
                "id_kind", "0", "acct_status", "1", "open_id", u.clientId, "trace_id", s.nextId(),
                "trade_query_limit_sec", Integer.parseInt(s.data.prop("trade.query_limit_sec", "3")));
    }

    static double amount(String text) {
        double v;
        try {
            v = Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            throw new Api.Err(Api.MISSING_FIELD, "金额不能为空");
        }
        if (v <= 0) {
            throw new Api.Err("70300140", "金额必须大于0");
        }
        return v;
    }

    /** Bank to trade account (in) or back (out); needs a trade session. */
    private static Map<String, Object> transfer(Api api, HttpStandIn.Req r, String amountText, boolean in) {
        State s = api.state;
        State.User u = api.trader(r);
        Trading.Account a = s.accounts.get(u.realAcctId);
        double amount = amount(amountText);
        synchronized (s.market) {
            if (in) {
                if (u.bankBalance < amount) {
                    throw new Api.Err("70300141", "银行账户余额不足");
                }
                u.bankBalance -= amount;
                a.cash += amount;
                a.initFund += amount;
                a.todayIn += amount;
                s.trading.flow(a, "银行转入", amount, "入金");
            } else {
                if (s.trading.available(a) < amount) {
                    throw new Api.Err("70300142", "可取资金不足");
                }
                a.cash -= amount;
                a.initFund -= amount;
                u.bankBalance += amount;
                a.todayOut += amount;
                s.trading.flow(a, "转出到银行", -amount, "出金");
            }
        }
        Map<String, Object> m = s.trading.realFund(a, u);
        m.put("url", "");
        m.put("bind_state", 1);
        return m;
    }

    /** The logged-in user with a real trade account (the older API sends no trade session). */
    private static State.User realUser(Api api, HttpStandIn.Req r) {
        State.User u = api.user(r);
        if (u.realAcctId == null) {
            throw new Api.Err("70300200", "交易账户不存在或未开户");
        }
        return u;
    }

    /** Fund movements of an account in a date range (yyyyMMdd or yyyy-MM-dd), newest first. */
    private static List<Map<String, Object>> flows(Trading.Account a, String from, String to, boolean transfersOnly) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int k = a.flows.size() - 1; k >= 0; k--) {
            Map<String, Object> f = a.flows.get(k);
            String kind = Data.str(f, "business_name");
            if (inRange((Long) f.get("time"), from, to) && (!transfersOnly || kind.equals("银行转入") || kind.equals("转出到银行"))) {
                list.add(f);
            }
        }
        return list;
    }

    /** TradeTransferFlowInfo rows: the bank-gold names (Trans*) and the ICBC ones (business_type 35 in, 36 out). */
    private static Map<String, Object> flowPage(Api api, HttpStandIn.Req r, boolean transfersOnly) {
        State s = api.state;
        State.User u = api.trader(r);
        Trading.Account a = s.accounts.get(u.realAcctId);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> f : flows(a, r.p("start_date", r.p("begin_date")), r.p("end_date"), transfersOnly)) {
            long t = (Long) f.get("time");
            double v = Data.num(f, "occur_balance", 0);
            String kind = Data.str(f, "business_name");
            boolean transfer = kind.equals("银行转入") || kind.equals("转出到银行");
            list.add(Json.obj("TransDate", Trading.date(t, "yyyyMMdd"), "TransTime", Trading.date(t, "HHmmss"),
                    "NaturalDte", Trading.date(t, "yyyyMMdd"), "TransAmount", Trading.money(v),
                    "AmountType", v >= 0 ? "入金" : "出金", "TransType", transfer ? "资金划转" : "交易", "TransVariety", kind,
                    "TransJnlNo", f.get("serial_no"), "LeaveBalance", f.get("post_balance"), "Customer_CN", u.realName,
                    "business_type", transfer ? (v >= 0 ? 35 : 36) : 0, "trade_date", Trading.date(t, "yyyy-MM-dd"),
                    "trade_time", Trading.date(t, "HH:mm:ss"), "amount", Trading.money(v), "icbc_serial_no", f.get("serial_no"),
                    "transfer_type", v >= 0 ? "0" : "1", "deposit_flag", v >= 0 ? "0" : "1", "summary", f.get("remark"),
                    "operate_name", kind));
        }
        int size = r.i("page_size", 20);
        Map<String, Object> m = Api.paged(list, r.i("cur_page", 1), size);
        if (r.params.containsKey("is_next_query")) {
            // ICBC paging: is_next_query 1 continues after the cursor row of the last page
            String cursor = r.p("page_icbc_serial_no", r.p("page_paging_date"));
            int from = 0;
            if ("1".equals(r.p("is_next_query")) && !cursor.isEmpty()) {
                for (int k = 0; k < list.size(); k++) {
                    Map<?, ?> row = (Map<?, ?>) list.get(k);
                    if (cursor.equals(row.get("icbc_serial_no")) || cursor.equals(row.get("trade_date"))) {
                        from = k + 1;
                    }
                }
            }
            List<Object> page = list.subList(Math.min(from, list.size()), Math.min(list.size(), from + size));
            m = Api.list(new ArrayList<>(page));
            m.put("have_next_page", from + size < list.size() ? 1 : 0);
        }
        return m;
    }

    private static Map<String, Object> icbcOpen(Api api, HttpStandIn.Req r, boolean open) {
        State s = api.state;
        State.User u = api.user(r);
        if (!"2".equals(r.p("action_mark"))) {
            s.issueSms(u.mobile);
            return Json.obj("verification_result", 0, "encrypt_salt", u.encryptSalt, "last_4_digits", last4(u.mobile));
        }
        s.checkSms(u.mobile, "", r.p("verification_code"));
        String idNo = Api.need(r, "id_number", "证件号码");
        if (!u.idNo.isEmpty() && !u.idNo.equalsIgnoreCase(idNo)) {
            throw new Api.Err("70301220", "证件号码与实名信息不一致");
        }
        u.idNo = idNo;
        if (u.encryptSalt.isEmpty()) {
            u.encryptSalt = "s" + s.nextId();
        }
        String card = r.p("medium_id", r.p("bind_medium"));
        if (!open && card.isEmpty()) {
            // bindIdentity: identity checked for setting the trade password of the existing account
            if (u.tradeChannel != 2) {
                throw new Api.Err("70300200", "交易账户不存在或未开户");
            }
            return Json.obj("verification_result", 1, "encrypt_salt", u.encryptSalt, "last_4_digits", last4(u.mobile),
                    "gold_id", u.goldId);
        }
        if (!card.isEmpty()) {
            u.bankCard = card;
            u.bankName = "工商银行";
            u.bankId = "0102";
        }
        if (u.bankCard.isEmpty()) {
            throw new Api.Err(Api.MISSING_FIELD, "银行卡号不能为空");
        }
        if (u.bankBalance == 0) {
            u.bankBalance = 100000;
        }
        String account = r.p("icbc_client_id");
        if (!account.isEmpty() && (open || u.goldId.isEmpty())) {
            u.goldId = account;
        }
        u.icbcClientId = u.goldId;
        s.openReal(u, 2);
        return Json.obj("verification_result", 1, "encrypt_salt", u.encryptSalt, "last_4_digits", last4(u.mobile),
                "gold_id", u.goldId);
    }

    private static Map<String, Object> icbcUser(State s, State.User u) {
        return Json.obj("gold_id", u.goldId, "encrypt_salt", u.encryptSalt, "last_4_digits", last4(u.bankCard),
                "id_kind", "0", "id_no", u.idNo, "result_list", new ArrayList<>(), "real_name", u.realName,
                "mobile_code", u.mobile);
    }

    private static Map<String, Object> icbcBind(State s, State.User u) {
        Map<String, Object> bank = s.find("banks", "bank_id", u.bankId);
        return Json.obj("bind_state", u.bankCard.isEmpty() ? 0 : 1, "bind_medium_id", u.bankCard,
                "bind_medium_name", u.bankName, "bind_medium_logo", bank == null ? "" : bank.get("bank_logo_url"),
                "medium_id", u.bankCard, "account_balance", Trading.money(u.bankBalance), "last_4_digits", last4(u.bankCard));
    }

    static String last4(String card) {
        return card == null || card.length() < 4 ? "" : card.substring(card.length() - 4);
    }

    private static Map<String, Object> strategy(Api api, HttpStandIn.Req r, boolean subscribe) {
        State.User u = api.user(r);
        String id = Api.need(r, "strategy_id", "策略");
        if (subscribe) {
            u.strategies.add(id);
        } else {
            u.strategies.remove(id);
        }
        return Api.ok();
    }
}
