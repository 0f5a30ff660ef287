// Server stand-in: main-API function codes for trading contests: list and detail, joining with a
// contest account, rankings, teams (create, apply, invite, reply, transfer, rename) and news.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApiContest {

    private ApiContest() {
    }

    static void register(Api api) {
        State s = api.state;

        api.on("30120101", r -> {
            State.User u = api.userOrNull(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : s.section("contests")) {
                list.add(item(s, u, c));
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        api.on("30120102", r -> {
            State.User u = api.userOrNull(r);
            Map<String, Object> c = contest(s, r.p("match_code"));
            if (u != null && r.p("join").equals("1")) {
                u.contests.add(Data.str(c, "match_code"));
            }
            Map<String, Object> m = item(s, u, c);
            m.put("result_list", Json.list(item(s, u, c)));
            return m;
        });
        api.on("100638", r -> {
            State.User u = api.userOrNull(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : s.section("contests")) {
                list.add(item(s, u, c));
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        Api.Handler personRank = r -> {
            List<Object> list = new ArrayList<>();
            int rank = 1;
            for (State.User u : ranked(s)) {
                Trading.Account a = s.accounts.get(u.matchAcctId);
                double eq = s.trading.equity(a);
                list.add(Json.obj("rank", rank++, "acct_id", a.acctId, "client_id", u.clientId, "nick_name", u.nick,
                        "headpic_url", u.headpic, "rate", Trading.money((eq - a.initFund) * 100 / a.initFund),
                        "profit", Trading.money(eq - a.initFund), "team_name", teamName(s, u.clientId),
                        "rank_up_type", 0, "rate_up_type", 0));
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        };
        api.on("100639", personRank);
        api.on("100642", personRank);
        api.on("100641", r -> {
            List<Object> list = new ArrayList<>();
            int rank = 1;
            for (Map<String, Object> t : s.contestTeams) {
                Map<String, Object> m = teamInfo(s, t);
                m.put("rank", rank++);
                list.add(m);
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        api.on("100657", r -> {
            List<Object> news = new ArrayList<>();
            for (Map<String, Object> m : s.teamMessages) {
                news.add(Json.obj("content", m.get("remark"), "match_news_type", m.get("message_type"),
                        "create_date", m.get("create_date")));
            }
            if (news.isEmpty()) {
                news.add(Json.obj("content", "大赛进行中，祝各位选手取得好成绩！", "match_news_type", 1,
                        "create_date", System.currentTimeMillis()));
            }
            return Api.list(news);
        });
        api.on("100635", r -> {
            List<Object> list = new ArrayList<>();
            for (State.User u : s.users.values()) {
                Trading.Account a = s.accounts.get(u.matchAcctId);
                for (int k = a.trades.size() - 1; k >= 0; k--) {
                    Trading.Trade t = a.trades.get(k);
                    Market.Inst i = s.market.get(t.prodCode);
                    list.add(Json.obj("bs", t.bs, "money", Trading.money(Math.abs(t.money)), "nick_name", u.nick,
                            "amount", String.valueOf(t.amount), "price", i.fmt(t.price), "prod_code", t.prodCode,
                            "succ_time", Trading.date(t.time, "yyyy-MM-dd HH:mm:ss"), "prod_name", i.name, "offset", t.offset,
                            "headpic_url", u.headpic, "team_name", teamName(s, u.clientId)));
                }
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        api.on("100634", r -> {
            State.User u = api.user(r);
            Map<String, Object> t = teamOf(s, u.clientId);
            if (t == null) {
                return Json.obj("team_id", "", "team_name", "", "team_number", 0, "user_list", new ArrayList<>(),
                        "create_team_link", s.base + "/oss/html/h5Match/index.html#/createTeam",
                        "invitation_link", s.base + "/oss/html/h5Match/index.html#/signinfo");
            }
            return teamInfo(s, t);
        });
        api.on("100643", r -> {
            State.User u = api.user(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : s.teamMessages) {
                if (u.clientId.equals(m.get("from")) || u.clientId.equals(m.get("to"))) {
                    list.add(m);
                }
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        Api.Handler members = r -> {
            Map<String, Object> t = find(s, r.p("team_id"));
            return Api.paged(t == null ? new ArrayList<>() : (List<?>) teamInfo(s, t).get("user_list"),
                    r.i("page_no", 1), r.i("page_size", 0));
        };
        api.on("100636", members);
        api.on("100637", members);
        api.on("100631", r -> {
            State.User u = api.user(r);
            Map<String, Object> t = find(s, Api.need(r, "team_id", "团队"));
            if (t == null) {
                throw new Api.Err("30121010", "团队不存在");
            }
            if (teamOf(s, u.clientId) != null) {
                throw new Api.Err("30121018", "您已加入其他团队，需先退出");
            }
            Map<String, Object> msg = Json.obj("message_id", "TM" + s.nextId(), "message_type", r.i("message_type", 1),
                    "message_status", 0, "remark", r.p("remark", u.nick + " 申请加入"), "team_id", t.get("team_id"),
                    "team_name", t.get("team_name"), "team_logo", t.get("team_logo"), "match_name", "模拟交易大赛",
                    "acct_id", r.p("acct_id", u.matchAcctId), "from", u.clientId, "to", t.get("leader_client_id"),
                    "create_date", Trading.date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), "progress_state", 1,
                    "team_rate_val", "0.00");
            s.teamMessages.add(msg);
            return Json.obj("message_id", msg.get("message_id"));
        });
        api.on("100632", r -> {
            State.User u = api.user(r);
            String id = Api.need(r, "message_id", "申请");
            for (Map<String, Object> m : s.teamMessages) {
                if (id.equals(m.get("message_id"))) {
                    if (!u.clientId.equals(m.get("to"))) {
                        throw new Api.Err("30121011", "无权处理该申请");
                    }
                    boolean agree = !"0".equals(r.p("remark")) && !r.p("remark").contains("拒绝");
                    m.put("message_status", agree ? 1 : 2);
                    if (agree) {
                        Map<String, Object> t = find(s, Data.str(m, "team_id"));
                        if (t != null) {
                            memberIds(t).add(Data.str(m, "from"));
                        }
                    }
                    return Api.ok();
                }
            }
            throw new Api.Err("30121012", "申请不存在");
        });
        api.on("100633", r -> {
            State.User u = api.user(r);
            Map<String, Object> t = find(s, Api.need(r, "team_id", "团队"));
            if (t == null) {
                throw new Api.Err("30121010", "团队不存在");
            }
            String acct = r.p("acct_id");
            Trading.Account a = s.accounts.get(acct);
            String who = a == null ? u.clientId : a.clientId;
            String type = r.p("change_type", "1");
            List<String> ids = memberIds(t);
            if ("2".equals(type)) {
                if (!u.clientId.equals(t.get("leader_client_id"))) {
                    throw new Api.Err("30121011", "只有队长可以转让");
                }
                t.put("leader_client_id", who);
            } else {
                if (!who.equals(u.clientId) && !u.clientId.equals(t.get("leader_client_id"))) {
                    throw new Api.Err("30121011", "只有队长可以移除队员");
                }
                ids.remove(who);
            }
            return Api.ok();
        });
        api.on("100656", r -> {
            State.User u = api.user(r);
            Map<String, Object> t = find(s, r.p("team_id"));
            if (t == null) {
                String name = Api.need(r, "team_name", "团队名称");
                t = Json.obj("team_id", "CT" + s.nextId(), "team_name", name, "match_code", "M2024",
                        "leader_client_id", u.clientId, "team_logo", r.p("logo_url", s.base + "/img/cteam1.png"),
                        "create_date", System.currentTimeMillis(), "members", new ArrayList<>(Json.list(u.clientId)));
                s.contestTeams.add(t);
                return Json.obj("team_id", t.get("team_id"));
            }
            if (!u.clientId.equals(t.get("leader_client_id"))) {
                throw new Api.Err("30121011", "只有队长可以修改团队信息");
            }
            if (!r.p("team_name").isEmpty()) {
                t.put("team_name", r.p("team_name"));
            }
            if (!r.p("logo_url").isEmpty()) {
                t.put("team_logo", r.p("logo_url"));
            }
            return Api.ok();
        });
        api.on("100644", r -> Json.obj("remain_kick_person_num", 3, "remain_person_out_limit", 3));
        api.on("100662", r -> {
            State.User u = api.user(r);
            if (!r.p("team_id").isEmpty()) {
                Map<String, Object> t = find(s, r.p("team_id"));
                if (t == null) {
                    throw new Api.Err("30121010", "团队不存在");
                }
                if (teamOf(s, u.clientId) != null && teamOf(s, u.clientId) != t) {
                    throw new Api.Err("30121018", "您已加入其他团队，需先退出");
                }
                if (!memberIds(t).contains(u.clientId)) {
                    memberIds(t).add(u.clientId);
                }
            }
            Map<String, Object> t = teamOf(s, u.clientId);
            List<Object> finished = new ArrayList<>();
            if (t != null) {
                for (String id : memberIds(t)) {
                    State.User m = s.users.get(id);
                    if (m != null) {
                        finished.add(Json.obj("acct_id", m.matchAcctId, "headpic_url", m.headpic, "nick_name", m.nick,
                                "create_date", Trading.date(m.createDate, "yyyy-MM-dd"), "first_close_date", "",
                                "client_id", m.clientId, "state", 1, "isfinish", true, "rate", 0.5));
                    }
                }
            }
            return Json.obj("invite_gain_profit_rate", 0.5 * finished.size(), "members_list", Json.list(Json.obj(
                    "client_id", u.clientId, "nick_name", u.nick, "finish_num", finished.size(), "finish_list", finished,
                    "unfinish_list", new ArrayList<>(), "totallist", finished, "totalRate", 0.5 * finished.size())));
        });
        api.on("100602", r -> Api.list(new ArrayList<>()));
    }

    private static Map<String, Object> contest(State s, String code) {
        Map<String, Object> c = code.isEmpty() && !s.section("contests").isEmpty() ? s.section("contests").get(0)
                : s.find("contests", "match_code", code);
        if (c == null) {
            throw new Api.Err("30121001", "赛事不存在");
        }
        return c;
    }

    /** GameListItem: the contest plus the user's standing in it. */
    private static Map<String, Object> item(State s, State.User u, Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>(c);
        Map<String, Object> team = u == null ? null : teamOf(s, u.clientId);
        Trading.Account a = u == null ? null : s.accounts.get(u.matchAcctId);
        double rate = a == null ? 0 : (s.trading.equity(a) - a.initFund) * 100 / a.initFund;
        m.put("is_join", u != null ? 1 : 0);
        m.put("acct_id", a == null ? "" : a.acctId);
        m.put("person_profit", Trading.money(rate));
        m.put("person_ranking", u == null ? 0 : 1 + ranked(s).indexOf(u));
        m.put("my_team_id", team != null && u.clientId.equals(team.get("leader_client_id")) ? team.get("team_id") : "");
        m.put("my_team_name", team != null && u.clientId.equals(team.get("leader_client_id")) ? team.get("team_name") : "");
        m.put("join_team_id", team != null && !u.clientId.equals(team.get("leader_client_id")) ? team.get("team_id") : "");
        m.put("join_team_name", team != null && !u.clientId.equals(team.get("leader_client_id")) ? team.get("team_name") : "");
        m.put("my_team_valid", 1);
        m.put("join_team_valid", 1);
        m.put("is_team_leader", team != null && u.clientId.equals(team.get("leader_client_id")) ? 1 : 0);
        m.put("is_team_member", team != null ? 1 : 0);
        m.put("enroll_url", s.base + "/oss/html/h5Match/index.html#/signinfo?match_code=" + c.get("match_code"));
        for (String k : new String[]{"my_team_profit", "join_team_profit"}) {
            m.put(k, "0.00");
        }
        for (String k : new String[]{"my_team_ranking", "join_team_ranking", "person_rank_up", "my_team_rank_up",
                "join_team_rank_up", "person_profit_up", "my_team_profit_up", "join_team_profit_up"}) {
            m.put(k, 0);
        }
        return m;
    }

    private static List<State.User> ranked(State s) {
        List<State.User> users = new ArrayList<>(s.users.values());
        users.sort((x, y) -> Double.compare(s.trading.equity(s.accounts.get(y.matchAcctId)),
                s.trading.equity(s.accounts.get(x.matchAcctId))));
        return users;
    }

    @SuppressWarnings("unchecked")
    private static List<String> memberIds(Map<String, Object> t) {
        Object m = t.get("members");
        if (!(m instanceof List)) {
            m = new ArrayList<String>();
            t.put("members", m);
        }
        return (List<String>) m;
    }

    private static Map<String, Object> find(State s, String teamId) {
        for (Map<String, Object> t : s.contestTeams) {
            if (teamId.equals(t.get("team_id"))) {
                return t;
            }
        }
        return null;
    }

    private static Map<String, Object> teamOf(State s, String clientId) {
        for (Map<String, Object> t : s.contestTeams) {
            if (memberIds(t).contains(clientId) || clientId.equals(t.get("leader_client_id"))) {
                return t;
            }
        }
        return null;
    }

    private static String teamName(State s, String clientId) {
        Map<String, Object> t = teamOf(s, clientId);
        return t == null ? "" : Data.str(t, "team_name");
    }

    /** GameMyTeamBean. */
    private static Map<String, Object> teamInfo(State s, Map<String, Object> t) {
        List<Object> users = new ArrayList<>();
        double sum = 0;
        int rank = 1;
        for (String id : memberIds(t)) {
            State.User u = s.users.get(id);
            if (u == null) {
                continue;
            }
            Trading.Account a = s.accounts.get(u.matchAcctId);
            double rate = (s.trading.equity(a) - a.initFund) * 100 / a.initFund;
            sum += rate;
            users.add(Json.obj("acct_id", a.acctId, "headpic_url", u.headpic, "nick_name", u.nick,
                    "is_leader", id.equals(t.get("leader_client_id")) ? 1 : 0, "entry_date", Trading.date(u.createDate, "yyyy-MM-dd"),
                    "create_date", Trading.date(u.createDate, "yyyy-MM-dd"), "open_count", a.trades.size(), "close_count", 0,
                    "rate", Trading.money(rate), "rank", rank++, "rank_up_type", 0, "rate_up_type", 0, "invite_rate", 0.0));
        }
        return Json.obj("team_id", t.get("team_id"), "team_name", t.get("team_name"), "team_logo", t.get("team_logo"),
                "leader_client_id", t.get("leader_client_id"), "team_number", users.size(), "lack_num", Math.max(0, 10 - users.size()),
                "create_date", Trading.date((long) Data.num(t, "create_date", System.currentTimeMillis()), "yyyy-MM-dd"),
                "record_num", "0", "apply_num", "0", "team_rate", Trading.money(users.isEmpty() ? 0 : sum / users.size()),
                "rank", 1, "rank_up_type", 0, "rate_up_type", 0, "team_invite_rate", 0.0, "user_list", users,
                "create_team_link", s.base + "/oss/html/h5Match/index.html#/createTeam",
                "invitation_link", s.base + "/oss/html/h5Match/index.html#/signinfo?team_id=" + t.get("team_id"));
    }
}
