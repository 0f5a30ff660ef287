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
        // QAPI.getMatchList: the teams a player may apply to (GameFreedomitem, is_apply)
        api.on("100638", r -> {
            State.User u = api.userOrNull(r);
            List<Object> list = new ArrayList<>();
            List<double[]> rates = new ArrayList<>();
            for (Map<String, Object> t : s.contestTeams) {
                rates.add(new double[]{teamRate(s, t, false), teamRate(s, t, true)});
            }
            int rank = 1;
            for (Map<String, Object> t : s.contestTeams) {
                Map<String, Object> info = teamInfo(s, t);
                State.User leader = s.users.get(Data.str(t, "leader_client_id"));
                boolean applied = false;
                boolean invited = false;
                for (Map<String, Object> m : s.teamMessages) {
                    applied |= u != null && u.clientId.equals(m.get("from")) && t.get("team_id").equals(m.get("team_id"))
                            && "1".equals(Data.str(m, "message_type")) && "1".equals(Data.str(m, "message_status"));
                    invited |= u != null && u.clientId.equals(m.get("to")) && t.get("team_id").equals(m.get("team_id"))
                            && "2".equals(Data.str(m, "message_type")) && "1".equals(Data.str(m, "message_status"));
                }
                list.add(Json.obj("team_id", t.get("team_id"), "team_name", t.get("team_name"), "team_logo", t.get("team_logo"),
                        "leader_nick_name", leader == null ? "" : leader.nick, "rate", info.get("team_rate"),
                        "acct_id", leader == null ? "" : leader.matchAcctId, "nick_name", leader == null ? "" : leader.nick,
                        "headpic_url", leader == null ? "" : leader.headpic,
                        "team_number", info.get("team_number"), "rank", rank, "rank_up_type", rankUp(rates, rank - 1),
                        "rate_up_type", rateUp(rates.get(rank - 1)), "is_apply", applied ? 1 : 0, "is_invited", invited ? 1 : 0));
                rank++;
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        // QAPI.getMatchRanking: the players in no team, whom a leader may invite (GameFreedomitem, is_invited)
        api.on("100639", r -> {
            State.User me = api.userOrNull(r);
            Map<String, Object> myTeam = me == null ? null : teamOf(s, me.clientId);
            List<Object> list = new ArrayList<>();
            List<State.User> players = ranked(s);
            List<double[]> rates = new ArrayList<>();
            for (State.User u : players) {
                rates.add(new double[]{rate(s, u, false), rate(s, u, true)});
            }
            int rank = 1;
            for (State.User u : players) {
                if (teamOf(s, u.clientId) != null) {
                    continue;
                }
                Trading.Account a = s.accounts.get(u.matchAcctId);
                boolean invited = false;
                for (Map<String, Object> m : s.teamMessages) {
                    invited |= myTeam != null && u.clientId.equals(m.get("to")) && myTeam.get("team_id").equals(m.get("team_id"))
                            && "2".equals(Data.str(m, "message_type")) && "1".equals(Data.str(m, "message_status"));
                }
                list.add(Json.obj("acct_id", a.acctId, "nick_name", u.nick, "headpic_url", u.headpic,
                        "rate", Trading.money((s.trading.equity(a) - a.initFund) * 100 / a.initFund), "rank", rank++,
                        "rank_up_type", rankUp(rates, players.indexOf(u)),
                        "rate_up_type", rateUp(rates.get(players.indexOf(u))), "is_apply", 0, "is_invited", invited ? 1 : 0,
                        "team_id", "", "team_name", "", "team_number", 0, "team_logo", "", "leader_nick_name", ""));
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        // QAPI.getMatchScores: member ranking, with the user's own row (GameRankListBean)
        api.on("100642", r -> {
            State.User me = api.userOrNull(r);
            List<Object> list = new ArrayList<>();
            Map<String, Object> mine = null;
            int rank = 1;
            for (State.User u : ranked(s)) {
                Trading.Account a = s.accounts.get(u.matchAcctId);
                double eq = s.trading.equity(a);
                Map<String, Object> t = teamOf(s, u.clientId);
                Map<String, Object> row = Json.obj("rank", rank++, "acct_id", a.acctId, "client_id", u.clientId,
                        "nick_name", u.nick, "headpic_url", u.headpic, "rate", Trading.money((eq - a.initFund) * 100 / a.initFund),
                        "profit", Trading.money(eq - a.initFund), "team_name", teamName(s, u.clientId),
                        "team_id", t == null ? "" : t.get("team_id"), "team_logo", t == null ? "" : t.get("team_logo"),
                        "team_number", "", "leader_nick_name", "", "invite_rate", "0.00", "rank_up_type", 0, "rate_up_type", 0);
                list.add(row);
                if (u == me) {
                    mine = row;
                }
            }
            Map<String, Object> m = Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
            m.put("settlement_time", settlement());
            m.put("my_rank_info", mine);
            m.put("my_team_rank", null);
            return m;
        });
        // QAPI.getMatchTeams: team ranking, with the user's team row (GameRankListBean)
        api.on("100641", r -> {
            State.User me = api.userOrNull(r);
            Map<String, Object> myTeam = me == null ? null : teamOf(s, me.clientId);
            List<Map<String, Object>> teams = new ArrayList<>();
            for (Map<String, Object> t : s.contestTeams) {
                teams.add(teamInfo(s, t));
            }
            teams.sort((x, y) -> Double.compare(Double.parseDouble(Data.str(y, "team_rate")),
                    Double.parseDouble(Data.str(x, "team_rate"))));
            List<Object> list = new ArrayList<>();
            Map<String, Object> mine = null;
            int rank = 1;
            for (Map<String, Object> info : teams) {
                State.User leader = s.users.get(Data.str(info, "leader_client_id"));
                Map<String, Object> row = Json.obj("rank", rank++, "team_id", info.get("team_id"), "team_name", info.get("team_name"),
                        "team_logo", info.get("team_logo"), "team_number", String.valueOf(info.get("team_number")),
                        "leader_nick_name", leader == null ? "" : leader.nick, "rate", info.get("team_rate"),
                        "invite_rate", "0.00", "acct_id", "", "client_id", Data.str(info, "leader_client_id"),
                        "nick_name", leader == null ? "" : leader.nick, "headpic_url", leader == null ? "" : leader.headpic,
                        "rank_up_type", 0, "rate_up_type", 0);
                list.add(row);
                if (myTeam != null && myTeam.get("team_id").equals(info.get("team_id"))) {
                    mine = row;
                }
            }
            Map<String, Object> m = Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
            m.put("settlement_time", settlement());
            m.put("my_team_rank", mine);
            m.put("my_rank_info", null);
            return m;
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
        // QAPI.getTeamMatchInfo: team_type 1 the team the user leads, 2 the team the user joined (GameMyTeamBean)
        api.on("100634", r -> {
            State.User u = api.user(r);
            Map<String, Object> t = teamOf(s, u.clientId);
            boolean leads = t != null && u.clientId.equals(t.get("leader_client_id"));
            if ("1".equals(r.p("team_type")) && !leads || "2".equals(r.p("team_type")) && leads) {
                t = null;
            }
            if (t == null) {
                return Json.obj("team_id", "", "team_name", "", "team_number", 0, "team_logo", "", "team_rate", "0.00",
                        "team_invite_rate", 0.0, "lack_num", 0, "rank", 0, "rank_up_type", 0, "rate_up_type", 0, "create_date", "",
                        "record_num", "0", "apply_num", "0", "user_list", new ArrayList<>(),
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
        // QAPI.getTeamMembers: team change records, of a team (team_id) or of a player (acct_id) (GameRecordCreateItem)
        api.on("100636", r -> {
            List<Object> list = new ArrayList<>();
            Trading.Account a = s.accounts.get(r.p("acct_id"));
            for (int k = s.teamRecords.size() - 1; k >= 0; k--) {
                Map<String, Object> rec = s.teamRecords.get(k);
                if (!r.p("team_id").isEmpty() ? r.p("team_id").equals(rec.get("team_id"))
                        : a != null && a.clientId.equals(rec.get("client_id"))) {
                    list.add(rec);
                }
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        // QAPI.getTeamMembersPage: the applications to join a team, for its leader (GameTeamApplyItem)
        api.on("100637", r -> {
            List<Object> list = new ArrayList<>();
            for (int k = s.teamMessages.size() - 1; k >= 0; k--) {
                Map<String, Object> m = s.teamMessages.get(k);
                if (r.p("team_id").equals(m.get("team_id")) && "1".equals(Data.str(m, "message_type"))) {
                    State.User from = s.users.get(Data.str(m, "from"));
                    list.add(Json.obj("message_id", m.get("message_id"), "message_type", Data.str(m, "message_type"),
                            "message_status", Data.str(m, "message_status"), "remark", m.get("remark"),
                            "nick_name", from == null ? "" : from.nick, "headpic_url", from == null ? "" : from.headpic,
                            "mobile_code", from == null ? "" : from.mobile, "rate_val", m.get("team_rate_val"),
                            "create_date", m.get("time")));
                }
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        // QAPI.sendTeamMessage: message_type 1 applies to join team_id with the applicant's acct_id, 2 (from a
        // leader) invites the player of acct_id; 30121018 asks the sender to set a nickname first
        api.on("100631", r -> {
            State.User u = api.user(r);
            if (u.nick.isEmpty() || u.nick.contains("****")) {
                throw new Api.Err("30121018", "请先设置昵称");
            }
            boolean invite = "2".equals(r.p("message_type"));
            Map<String, Object> t;
            State.User to;
            if (invite) {
                Trading.Account a = s.accounts.get(Api.need(r, "acct_id", "选手"));
                to = a == null ? null : s.users.get(a.clientId);
                if (to == null) {
                    throw new Api.Err("30121013", "选手不存在");
                }
                t = teamOf(s, u.clientId);
                if (t == null || !u.clientId.equals(t.get("leader_client_id"))) {
                    throw new Api.Err("30121011", "只有队长可以邀请队员");
                }
                if (teamOf(s, to.clientId) != null) {
                    throw new Api.Err("30121019", "该选手已加入其他团队");
                }
            } else {
                t = find(s, Api.need(r, "team_id", "团队"));
                if (t == null) {
                    throw new Api.Err("30121010", "团队不存在");
                }
                if (teamOf(s, u.clientId) != null) {
                    throw new Api.Err("30121019", "您已加入其他团队，需先退出");
                }
                to = s.users.get(Data.str(t, "leader_client_id"));
            }
            long now = System.currentTimeMillis();
            Map<String, Object> msg = Json.obj("message_id", "TM" + s.nextId(), "message_type", invite ? "2" : "1",
                    "message_status", "1", "remark", r.p("remark", invite ? u.nick + " 邀请您加入团队" : u.nick + " 申请加入"),
                    "team_id", t.get("team_id"), "team_name", t.get("team_name"), "team_logo", t.get("team_logo"),
                    "match_name", contest(s, Data.str(t, "match_code")).get("match_name"),
                    "acct_id", invite ? r.p("acct_id") : u.matchAcctId, "from", u.clientId,
                    "to", to == null ? "" : to.clientId, "create_date", Trading.date(now, "yyyy-MM-dd HH:mm:ss"), "time", now,
                    "progress_state", 1, "team_rate_val", teamInfo(s, t).get("team_rate"));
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
                    // the app replies only to agree (a leader's 同意 sends the application's remark, an
                    // invited player's 接受 an empty one): message_status 1 pending, 2 agreed
                    m.put("message_status", "2");
                    Map<String, Object> t = find(s, Data.str(m, "team_id"));
                    // an application brings in its sender, an accepted invitation its receiver
                    String joiner = "2".equals(Data.str(m, "message_type")) ? u.clientId : Data.str(m, "from");
                    if (t != null && teamOf(s, joiner) == null) {
                        memberIds(t).add(joiner);
                        record(s, t, s.users.get(joiner), "加入团队", r.p("remark"));
                    }
                    return Json.obj("error_info", "已同意");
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
            Trading.Account a = s.accounts.get(r.p("acct_id"));
            String who = a == null ? u.clientId : a.clientId;
            List<String> ids = memberIds(t);
            if ("2".equals(r.p("change_type"))) {
                // kick: only the leader, never the leader himself
                if (!u.clientId.equals(t.get("leader_client_id"))) {
                    throw new Api.Err("30121011", "只有队长可以移除队员");
                }
                if (who.equals(u.clientId) || !ids.contains(who)) {
                    throw new Api.Err("30121014", "该选手不是本队队员");
                }
                if (remain(s, contest(s, Data.str(t, "match_code")), u, true) == 0) {
                    throw new Api.Err("30121015", "踢人次数已用完");
                }
                ids.remove(who);
                record(s, t, s.users.get(who), "移出团队", "队长移除");
                return Json.obj("error_info", "已移出团队");
            }
            // quit: a member leaves; a leader leaving hands the team to the next member, or dissolves it
            if (remain(s, contest(s, Data.str(t, "match_code")), u, false) == 0) {
                throw new Api.Err("30121016", "退队次数已用完");
            }
            ids.remove(u.clientId);
            if (u.clientId.equals(t.get("leader_client_id"))) {
                if (ids.isEmpty()) {
                    s.contestTeams.remove(t);
                } else {
                    t.put("leader_client_id", ids.get(0));
                }
            }
            record(s, t, u, "退出团队", "主动退出");
            return Json.obj("error_info", "已退出团队");
        });
        api.on("100656", r -> {
            State.User u = api.user(r);
            Map<String, Object> t = find(s, r.p("team_id"));
            if (t == null) {
                String name = Api.need(r, "team_name", "团队名称");
                if (teamOf(s, u.clientId) != null) {
                    throw new Api.Err("30121019", "您已加入其他团队，需先退出");
                }
                t = Json.obj("team_id", "CT" + s.nextId(), "team_name", name,
                        "match_code", contest(s, r.p("match_code")).get("match_code"), "leader_client_id", u.clientId,
                        "team_logo", r.p("logo_url", s.base + "/img/cteam1.png"),
                        "create_date", System.currentTimeMillis(), "members", new ArrayList<>(Json.list(u.clientId)));
                s.contestTeams.add(t);
                record(s, t, u, "创建团队", "");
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
            return Json.obj("error_info", "修改成功");
        });
        // QAPI.getMatchDetail: the kicks left to the user's team and the quits left to the user
        api.on("100644", r -> {
            State.User u = api.user(r);
            Map<String, Object> c = contest(s, r.p("match_code"));
            return Json.obj("remain_kick_person_num", remain(s, c, u, true), "remain_person_out_limit", remain(s, c, u, false));
        });
        // QAPI.joinTeam: the invite earnings (GameInviteBean) of the members of team_id, or of the player of acct_id:
        // the users each invited (out_id), finished once they have closed a trade in their contest account
        api.on("100662", r -> {
            State.User u = api.user(r);
            Map<String, Object> t = find(s, r.p("team_id"));
            if (!r.p("team_id").isEmpty() && t == null) {
                throw new Api.Err("30121010", "团队不存在");
            }
            Trading.Account acct = s.accounts.get(r.p("acct_id"));
            List<Object> members = new ArrayList<>();
            for (String id : t != null ? memberIds(t) : java.util.Collections.singletonList(acct == null ? u.clientId : acct.clientId)) {
                State.User m = s.users.get(id);
                if (m == null) {
                    continue;
                }
                List<Object> done = new ArrayList<>();
                List<Object> open = new ArrayList<>();
                for (State.User v : s.users.values()) {
                    if (id.equals(v.outId)) {
                        String closed = "";
                        for (Trading.Trade tr : s.accounts.get(v.matchAcctId).trades) {
                            if (closed.isEmpty() && Trading.isClose(tr)) {
                                closed = Trading.date(tr.time, "yyyy-MM-dd");
                            }
                        }
                        (closed.isEmpty() ? open : done).add(Json.obj("acct_id", v.matchAcctId, "headpic_url", v.headpic,
                                "nick_name", v.nick, "create_date", Trading.date(v.createDate, "yyyy-MM-dd"),
                                "first_close_date", closed, "client_id", v.clientId, "state", 0));
                    }
                }
                members.add(Json.obj("client_id", m.clientId, "nick_name", m.nick, "finish_num", done.size(),
                        "finish_list", done, "unfinish_list", open));
            }
            Map<String, Object> c = contest(s, t == null ? "" : Data.str(t, "match_code"));
            return Json.obj("invite_gain_profit_rate", Data.num(c, "invite_rate", 0), "members_list", members);
        });
        // API.getMatchResults: the friends the user invited (InvesteUserRecodesListBean), for a contest's invite page
        api.on("100602", r -> {
            State.User me = api.user(r);
            Map<String, Object> c = contest(s, r.p("match_code"));
            List<Object> list = new ArrayList<>();
            for (State.User u : s.users.values()) {
                if (me.clientId.equals(u.outId)) {
                    list.add(Json.obj("create_date", u.createDate, "desc", "注册成功",
                            "authacct_value", u.mobile.length() >= 11 ? u.mobile.substring(0, 3) + "****" + u.mobile.substring(7) : u.mobile));
                }
            }
            Map<String, Object> m = Api.paged(list, r.i("page_no", 1), 20);
            m.put("match_name", c.get("match_name"));
            m.put("logo_url", c.get("logo_url"));
            m.put("count", String.valueOf(list.size()));
            return m;
        });
        // API.getPointsOverview: the user's standing in the current contest (GameAccountBean)
        api.on("30120106", r -> {
            State.User u = api.userOrNull(r);
            Map<String, Object> c = contest(s, r.p("match_code"));
            Map<String, Object> m = item(s, u, c);
            Map<String, Object> team = u == null ? null : teamOf(s, u.clientId);
            Map<String, Object> info = team == null ? null : teamInfo(s, team);
            return Json.obj("match_code", c.get("match_code"), "is_join", m.get("is_join"), "person_profit", m.get("person_profit"),
                    "person_ranking", String.valueOf(m.get("person_ranking")),
                    "is_create_team", team != null && u.clientId.equals(team.get("leader_client_id")) ? 1 : 0,
                    "my_team_profit", info == null ? "0.00" : info.get("team_rate"),
                    "my_team_ranking", info == null ? "0" : String.valueOf(1 + teamRank(s, team)),
                    "my_team_rank_up", "0", "my_team_profit_up", "0");
        });
        // API.getClientInfo: the contests a client takes part in (GameItemList)
        api.on("120212", r -> {
            State.User c = s.users.get(r.p("client_id"));
            List<Object> list = new ArrayList<>();
            if (c != null) {
                for (Map<String, Object> m : s.section("contests")) {
                    list.add(Json.obj("match_code", m.get("match_code"), "match_name", m.get("match_name"),
                            "match_href", m.get("intro_h5_url"), "open_time", m.get("begin_time")));
                }
            }
            return Api.list(list);
        });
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
        m.put("is_join", u != null && u.contests.contains(Data.str(c, "match_code")) ? 1 : 0);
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

    /** Index of a team in the team ranking (by average rate). */
    private static int teamRank(State s, Map<String, Object> team) {
        double mine = Double.parseDouble(Trading.money(teamRate(s, team, false)));
        int better = 0;
        for (Map<String, Object> t : s.contestTeams) {
            better += Double.parseDouble(Trading.money(teamRate(s, t, false))) > mine ? 1 : 0;
        }
        return better;
    }

    /** A player's contest rate (%) now, or at the start of the day (before: less the day's profit). */
    private static double rate(State s, State.User u, boolean before) {
        Trading.Account a = s.accounts.get(u.matchAcctId);
        return (s.trading.equity(a) - (before ? s.trading.windowProfit(a, Trading.DAY) : 0) - a.initFund) * 100 / a.initFund;
    }

    /** A team's average rate (team_rate), now or at the start of the day. */
    private static double teamRate(State s, Map<String, Object> t, boolean before) {
        double sum = 0;
        int n = 0;
        for (String id : memberIds(t)) {
            State.User u = s.users.get(id);
            if (u != null) {
                sum += rate(s, u, before);
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    /** rank_up_type of entry i of {now, start of day} rates: 1 up, -1 down, 0 level since the start of the day. */
    private static int rankUp(List<double[]> rates, int i) {
        int was = 0;
        int is = 0;
        for (double[] r : rates) {
            was += r[1] > rates.get(i)[1] ? 1 : 0;
            is += r[0] > rates.get(i)[0] ? 1 : 0;
        }
        return Integer.signum(was - is);
    }

    /** rate_up_type: the sign of the day's change in the rate (to 0.01%). */
    private static int rateUp(double[] rate) {
        return Long.signum(Math.round((rate[0] - rate[1]) * 100));
    }

    /** Kicks left to the leader of u's team, or quits left to u: the contest's limit less the team records. */
    private static int remain(State s, Map<String, Object> c, State.User u, boolean kick) {
        Map<String, Object> t = teamOf(s, u.clientId);
        Object who = kick ? (t == null ? "" : t.get("team_id")) : u.clientId;
        int n = (int) Data.num(c, kick ? "captain_kick_limit" : "person_out_limit", 0);
        for (Map<String, Object> rec : s.teamRecords) {
            n -= (kick ? "移出团队" : "退出团队").equals(rec.get("change_reason"))
                    && who.equals(rec.get(kick ? "team_id" : "client_id")) ? 1 : 0;
        }
        return Math.max(0, n);
    }

    /** Rankings are settled at 15:30 of the day (ms). */
    private static long settlement() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 15);
        c.set(java.util.Calendar.MINUTE, 30);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() > System.currentTimeMillis()) {
            c.add(java.util.Calendar.DAY_OF_MONTH, -1);
        }
        return c.getTimeInMillis();
    }

    /** A team change record (GameRecordCreateItem) for 100636. */
    private static void record(State s, Map<String, Object> t, State.User u, String reason, String remark) {
        State.User leader = s.users.get(Data.str(t, "leader_client_id"));
        s.teamRecords.add(Json.obj("team_id", t.get("team_id"), "client_id", u == null ? "" : u.clientId,
                "create_date", Trading.date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                "nick_name", u == null ? "" : u.nick, "headpic_url", u == null ? "" : u.headpic,
                "team_name", t.get("team_name"), "team_number", String.valueOf(memberIds(t).size()),
                "remark", remark == null ? "" : remark, "change_reason", reason,
                "leader_nick_name", leader == null ? "" : leader.nick, "leader_headpic_url", leader == null ? "" : leader.headpic));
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
        int rank = 1;
        for (String id : memberIds(t)) {
            State.User u = s.users.get(id);
            if (u == null) {
                continue;
            }
            Trading.Account a = s.accounts.get(u.matchAcctId);
            double rate = rate(s, u, false);
            users.add(Json.obj("acct_id", a.acctId, "headpic_url", u.headpic, "nick_name", u.nick,
                    "is_leader", id.equals(t.get("leader_client_id")) ? 1 : 0, "entry_date", Trading.date(u.createDate, "yyyy-MM-dd"),
                    "create_date", Trading.date(u.createDate, "yyyy-MM-dd"), "open_count", a.trades.size(), "close_count", 0,
                    "rate", Trading.money(rate), "rank", rank++, "rank_up_type", 0, "rate_up_type", 0, "invite_rate", 0.0));
        }
        int records = 0;
        for (Map<String, Object> rec : s.teamRecords) {
            records += t.get("team_id").equals(rec.get("team_id")) ? 1 : 0;
        }
        int applies = 0;
        for (Map<String, Object> m : s.teamMessages) {
            applies += t.get("team_id").equals(m.get("team_id")) && "1".equals(Data.str(m, "message_type"))
                    && "1".equals(Data.str(m, "message_status")) ? 1 : 0;
        }
        return Json.obj("team_id", t.get("team_id"), "team_name", t.get("team_name"), "team_logo", t.get("team_logo"),
                "leader_client_id", t.get("leader_client_id"), "team_number", users.size(), "lack_num", Math.max(0, 10 - users.size()),
                "create_date", Trading.date((long) Data.num(t, "create_date", System.currentTimeMillis()), "yyyy-MM-dd"),
                "record_num", String.valueOf(records), "apply_num", String.valueOf(applies),
                "team_rate", Trading.money(teamRate(s, t, false)), "rank", 1 + teamRank(s, t),
                "rank_up_type", 0, "rate_up_type", 0, "team_invite_rate", 0.0, "user_list", users,
                "create_team_link", s.base + "/oss/html/h5Match/index.html#/createTeam",
                "invitation_link", s.base + "/oss/html/h5Match/index.html#/signinfo?team_id=" + t.get("team_id"));
    }
}
