// Server stand-in: main-API function codes for content: home page, banners, articles, comments,
// likes and favourites, flash news and calendar, teachers, lessons and videos, live rooms, service
// teams and their chat, Q&A and the daily quiz, strategies.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApiContent {

    private ApiContent() {
    }

    static void register(Api api) {
        State s = api.state;
        for (Map<String, Object> f : s.section("face_sections")) {
            SECTION_NAMES.put(Data.str(f, "face_section_id"), Data.str(f, "face_section_name"));
        }

        // ---- home, banners, popup ----
        api.on("100535", r -> home(api, r));
        Api.Handler banners = r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> b : s.section("banners")) {
                if ("1".equals(Data.str(b, "adver_pos"))) {
                    list.add(b);
                }
            }
            return Api.list(list);
        };
        api.on("100532", banners);
        api.on("100531", r -> {
            Map<String, Object> m = banners.handle(r);
            m.put("config_list", new ArrayList<>());
            return m;
        });
        // QAPI.getAdvertDetail: pic_adver_id is the position (4 launch ad, 5 quote home banner); one BannerBean
        api.on("100541", r -> {
            Map<String, Object> b = s.find("banners", "adver_pos", r.p("pic_adver_id"));
            return b == null ? Api.ok() : new LinkedHashMap<>(b);
        });
        // QAPI.getSplashConfig: the watch-list page's 黄金内参, the morning and evening gold references
        api.on("100542", r -> Api.list(articles(api, r, "1", 0)));
        // API.getAdvertisement (adver_pos "1"): the popup ad, AdverBean; the banner kept at adver_pos "2"
        api.on("101203", r -> {
            Map<String, Object> b = s.find("banners", "adver_pos", "2");
            Map<String, Object> m = b == null ? Api.ok() : new LinkedHashMap<>(b);
            m.put("app_popup_id", b == null ? "" : "P1");
            m.put("app_popup_content_id", b == null ? "" : "PC1");
            m.put("name", b == null ? "" : b.get("title"));
            m.put("activity_id", "");
            m.put("activity_type", "");
            m.put("publish_date", System.currentTimeMillis() - 86400000L);
            m.put("create_date", System.currentTimeMillis() - 86400000L);
            m.put("start_date", System.currentTimeMillis() - 86400000L);
            m.put("end_time", System.currentTimeMillis() + 86400000L);
            return m;
        });
        // API.getOfficialFirst: the newest official notice (OfficialFirstBean.notificationMessage)
        api.on("101713", r -> {
            State.User u = api.userOrNull(r);
            for (Map<String, Object> n : s.section("notices")) {
                if ((int) Data.num(n, "business_flag", 0) == 1) {
                    Map<String, Object> m = new LinkedHashMap<>(n);
                    m.put("read_flag", u != null && u.readMails.contains(Data.str(n, "client_mail_id")) ? "1" : "0");
                    m.put("position_str", Data.str(n, "client_mail_id"));
                    m.put("client_id", u == null ? "" : u.clientId);
                    return Json.obj("notificationMessage", m);
                }
            }
            return Api.ok();
        });
        api.on("101501", r -> {
            State.User u = api.userOrNull(r);
            return Json.obj("url", s.base + "/oss/html/versiontwo/index.html#/recommendfriends?invite=" + (u == null ? "" : u.clientId),
                    "invest_name", u == null ? "" : u.nick, "pic_path", s.base + "/img/qrcode.png", "title", "邀请好友",
                    "dsc", "注册即送金币");
        });
        api.on("101518", r -> Api.list(Json.list(
                Json.obj("menu_id", "1", "menu_caption", "我的资产", "url_address", "", "leaf_flag", "1", "p_menu_id", "0", "icon", ""),
                Json.obj("menu_id", "2", "menu_caption", "交易记录", "url_address", "", "leaf_flag", "1", "p_menu_id", "0", "icon", ""))));
        api.on("101515", r -> {
            State.User c = s.users.get(r.p("client_id"));
            return c == null ? Api.ok() : c.profile();
        });
        // API.getTradeSummaryVersion: UserMoveStatusResult.transfer_flag, "1" while the account moves to the new
        // trade system (never here)
        api.on("100540", r -> Json.obj("transfer_flag", "0", "versions", r.p("versions")));
        // API.getTradeStatus: TradeStatesFlagBean.flag 1 while the trade session of trade_token is live
        api.on("101564", r -> Json.obj("flag", s.byTradeToken(r.p("trade_token")) == null ? 0 : 1));

        // ---- articles ----
        Api.Handler sectionNews = r -> {
            if (!r.p("face_section_article_id").isEmpty()) {
                return detail(api, r, r.p("face_section_article_id"));
            }
            String section = r.p("face_section_id", r.p("face_section_ids"));
            List<Object> list = new ArrayList<>();
            for (Object o : articles(api, r, section, 0)) {
                Map<String, Object> a = (Map<String, Object>) o;
                if (!r.p("morning_and_evening").isEmpty()
                        && !r.p("morning_and_evening").equals(Data.str(a, "morning_and_evening"))) {
                    continue;
                }
                list.add(a);
            }
            return Api.list(cursor(list, r.p("position_str"), r.i("page_size", 20)));
        };
        api.on("101202", sectionNews);
        api.on("100559", sectionNews);
        // API.getHomeNewsPage: the college articles after the position cursor in face_section_article_id ("0" first)
        api.on("100537", r -> Api.list(cursor(articles(api, r, "030000000", 0), r.p("face_section_article_id"),
                r.i("page_size", 20))));
        api.on("101481", sectionNews);
        api.on("100558", r -> Api.list(s.section("face_sections")));
        api.on("101240", r -> {
            if (!r.p("face_section_article_id").isEmpty()) {
                return comments(api, r, r.p("face_section_article_id"), r.p("position_str"), r.i("page_size", 20));
            }
            return Api.list(cursor(articles(api, r, "", 0), r.p("position_str"), r.i("page_size", 20)));
        });
        api.on("101243", r -> {
            // API.getCollectArticle: the article page's favourite sends its section as collect_type
            Map<String, Object> a = article(s, Api.need(r, "face_section_article_id", "文章"));
            Map<String, Object> v = s.find("lessons", "goldteach_id", r.p("face_section_article_id"));
            if (a == null && v != null && "8".equals(r.p("collect_type"))) {
                // the video page's favourite (VideoPlayPresenter.reportVideo) sends "8"
                if (api.user(r).favVideos.add(Data.str(v, "goldteach_id"))) {
                    v.put("collection_num", String.valueOf((int) Data.num(v, "collection_num", 0) + 1));
                }
                return Json.obj("is_collect", 1, "collection_num", v.get("collection_num"));
            }
            if (a != null && !r.p("collect_type").isEmpty() && r.p("collect_type").equals(Data.str(a, "face_section_id"))) {
                if (api.user(r).favArticles.add(Data.str(a, "face_section_article_id"))) {
                    a.put("collection_num", (int) Data.num(a, "collection_num", 0) + 1);
                }
            }
            return detail(api, r, Api.need(r, "face_section_article_id", "文章"));
        });
        api.on("101244", r -> {
            State.User u = api.user(r);
            String id = Api.need(r, "face_section_article_id", "文章");
            Map<String, Object> a = article(s, id);
            // a collected item sent again with its collect_type is removed (the favourites list's delete)
            boolean add = !"0".equals(r.p("collect_type")) && r.params.containsKey("collect_type")
                    && !u.favArticles.contains(id) && !u.favVideos.contains(id);
            if (add) {
                if (a != null) {
                    u.favArticles.add(id);
                } else {
                    u.favVideos.add(id);
                }
            } else {
                u.favArticles.remove(id);
                u.favVideos.remove(id);
            }
            if (a != null) {
                a.put("collection_num", Math.max(0, (int) Data.num(a, "collection_num", 0) + (add ? 1 : -1)));
            }
            return Json.obj("is_collect", add ? 1 : 0, "collection_num", a == null ? 0 : a.get("collection_num"));
        });
        api.on("101245", r -> {
            State.User u = api.user(r);
            String id = Api.need(r, "face_section_article_id", "文章");
            Map<String, Object> a = article(s, id);
            if (a == null) {
                throw new Api.Err("70301284", "文章不存在或已删除");
            }
            boolean liked = !u.praised.remove(id);
            if (liked) {
                u.praised.add(id);
            }
            a.put("like_num", Math.max(0, (int) Data.num(a, "like_num", 0) + (liked ? 1 : -1)));
            Map<String, Object> m = Api.list(Json.list(a));
            m.put("like_num", a.get("like_num"));
            m.put("collection_num", (int) Data.num(a, "collection_num", 0));
            m.put("is_priase", liked ? 1 : 0);
            return m;
        });
        // API.getFavourites: FavouritesBean list after the position_str cursor (0 = first page), newest first
        api.on("101246", r -> {
            State.User u = api.user(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : u.favArticles) {
                Map<String, Object> a = article(s, id);
                if (a != null) {
                    list.add(0, favourite(s, a, 1));
                }
            }
            for (String id : u.favVideos) {
                Map<String, Object> v = s.find("lessons", "goldteach_id", id);
                if (v != null) {
                    list.add(0, favourite(s, v, 2));
                }
            }
            for (int k = 0; k < list.size(); k++) {
                list.get(k).put("position_str", String.valueOf(list.size() - k));
            }
            return Api.list(Api.after(list, r.p("position_str"), r.i("page_size", 30)));
        });
        // API.clearFavourites
        api.on("101250", r -> {
            State.User u = api.user(r);
            u.favArticles.clear();
            u.favVideos.clear();
            return Api.ok();
        });

        // API.getWarTeamArticles: an article's share picture as Base64 PNG (Base64Bean.base)
        api.on("101251", r -> {
            String id = Api.need(r, "face_section_article_id", "文章");
            if (article(s, id) == null) {
                throw new Api.Err("70301284", "文章不存在或已删除");
            }
            return Json.obj("base", java.util.Base64.getEncoder().encodeToString(Pages.png("/img/banner/share_" + id + ".png")));
        });

        // ---- comments ----
        api.on("101211", r -> comments(api, r, Api.need(r, "face_section_article_id", "文章"), r.p("position_str"),
                r.i("page_size", 20)));
        api.on("101247", r -> {
            State.User u = api.user(r);
            String id = Api.need(r, "face_section_article_id", "文章");
            Map<String, Object> a = article(s, id);
            if (a == null) {
                throw new Api.Err("70301284", "文章不存在或已删除");
            }
            String content = Api.need(r, "content", "评论内容");
            if (content.length() > 500) {
                throw new Api.Err("70301285", "评论不能超过500字");
            }
            long now = System.currentTimeMillis();
            String cid = "c" + s.nextId();
            String parent = r.p("p_article_comments_id");
            State.User to = s.users.get(r.p("to_client_id"));
            Map<String, Object> c = Json.obj("article_comments_id", cid, "face_section_article_id", id,
                    "face_section_id", a.get("face_section_id"), "client_id", u.clientId, "nick_name", u.nick,
                    "headpic_url", u.headpic, "content", content, "create_date", now, "like_num", 0,
                    "p_article_comments_id", parent, "to_client_id", r.p("to_client_id"),
                    "to_nick_name", to == null ? "" : to.nick, "show_flag", "1", "clear_date", 0,
                    "position_str", String.valueOf(now));
            s.section("comments").add(0, c);
            a.put("comments_num", (int) Data.num(a, "comments_num", 0) + 1);
            return Json.obj("article_comments_id", cid, "position_str", c.get("position_str"), "create_date", now,
                    "trace_id", s.nextId());
        });
        api.on("101248", r -> {
            Map<String, Object> c = s.find("comments", "article_comments_id", Api.need(r, "article_comments_id", "评论"));
            if (c == null) {
                throw new Api.Err("70301284", "评论不存在或已删除");
            }
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.put("article_comments_reply", replies(s, Data.str(c, "article_comments_id")));
            m.put("result_list", replies(s, Data.str(c, "article_comments_id")));
            return m;
        });
        api.on("101249", r -> Api.list(replies(s, Api.need(r, "p_article_comments_id", "评论"))));

        // ---- flash news, calendar, deferred direction ----
        // API.queryImportantEvents: import_level 0 all, else that level only (1 the key news); those before
        // last_occur_time (yyyy-MM-dd HH:mm:ss, the last one shown)
        api.on("101477", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> n : s.section("flash_news")) {
                if ((r.i("import_level", 0) == 0 || r.p("import_level").equals(Data.str(n, "import_level")))
                        && (r.p("last_occur_time").isEmpty()
                        || Trading.date((long) Data.num(n, "occur_time", 0), "yyyy-MM-dd HH:mm:ss").compareTo(r.p("last_occur_time")) < 0)) {
                    list.add(n);
                }
            }
            return Api.list(list);
        });
        // API.getMarketCalendar: the events of date (yyyyMMdd); fld3 is the detail page's title
        Api.Handler calendar = r -> {
            java.text.SimpleDateFormat beijing = new java.text.SimpleDateFormat("'北京时间 'HH:mm(M月d日)", java.util.Locale.US);
            beijing.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : s.section("calendar")) {
                if (r.p("date").equals(ApiUser.day((long) Data.num(c, "occur_time", 0)))) {
                    Map<String, Object> m = new LinkedHashMap<>(c);
                    m.put("fld3", beijing.format(new java.util.Date((long) Data.num(c, "occur_time", 0))));
                    list.add(m);
                }
            }
            Map<String, Object> m = Api.list(list);
            m.put("appFinanceCallList", list);
            return m;
        };
        api.on("101400", calendar);
        // API.getInitDateData: the deferred-fee direction of the ten days before last_init_date, newest first, from
        // the T+D contracts' day bars (a day that closed at or above its open: the longs pay the shorts)
        api.on("101483", r -> {
            long before = r.p("last_init_date").matches("\\d+") ? Long.parseLong(r.p("last_init_date")) : Long.MAX_VALUE;
            List<Market.Bar> gold = s.market.get("Au(T+D)").bars.get("DAY");
            List<Market.Bar> mini = s.market.get("mAu(T+D)").bars.get("DAY");
            List<Market.Bar> silver = s.market.get("Ag(T+D)").bars.get("DAY");
            List<Object> list = new ArrayList<>();
            for (int k = 1; k <= gold.size() && list.size() < 10; k++) {
                Market.Bar day = gold.get(gold.size() - k);
                if (day.start < before) {
                    list.add(Json.obj("gold", payer(day), "minigold", payer(mini.get(mini.size() - k)),
                            "silver", payer(silver.get(silver.size() - k)), "init_date", day.start));
                }
            }
            return Api.list(list);
        });

        // ---- teachers ----
        Api.Handler lecturers = r -> {
            State.User u = api.userOrNull(r);
            String nick = r.p("nick_name");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : s.section("teachers")) {
                if (!nick.isEmpty() && !Data.str(t, "real_name").contains(nick)) {
                    continue;
                }
                if (r.p("follow_only").equals("1") && (u == null || !u.followLecturers.contains(Data.str(t, "lecturer_no")))) {
                    continue;
                }
                list.add(teacher(s, u, t));
            }
            return Api.paged(list, r.i("page_no", r.i("page", 1)), r.i("page_size", 0));
        };
        api.on("120210", lecturers);
        api.on("100518", lecturers);
        // API.getLecturerDetail: FamousTeacherDetialBean (its keys have no underscores)
        api.on("100521", r -> {
            State.User u = api.userOrNull(r);
            Map<String, Object> t = s.find("teachers", "lecturer_no", r.p("lecturer_no", r.p("follow_id")));
            if (t == null) {
                throw new Api.Err("70301250", "老师不存在");
            }
            Map<String, Object> team = s.find("teams", "war_team_no", Data.str(t, "war_team_no"));
            boolean followed = u != null && u.followLecturers.contains(Data.str(t, "lecturer_no"));
            return Json.obj("lecturerno", t.get("lecturer_no"), "name", t.get("real_name"), "title", t.get("title"),
                    "signature", t.get("signature"), "headpicurl", t.get("headpic_url"), "clientid", t.get("client_id"),
                    "lecturertype", t.get("lecturer_type"), "lecturermarktype", t.get("lecturer_mark_type"),
                    "webcaststatus", t.get("webcast_status"), "follownum", t.get("follow_num"), "vfollownum", t.get("v_follow_num"),
                    "warteamno", t.get("war_team_no"), "teamname", team == null ? "" : team.get("war_team_name"),
                    "lastweekreturnrate", team == null ? "0" : team.get("last_week_return_rate"),
                    "currweekreturnrate", team == null ? 0 : Data.num(team, "curr_week_return_rate", 0),
                    "lectureregistedate", t.get("registe_date"), "opcompanyid", "100000", "canceldate", 0,
                    "isFollowed", followed ? 1 : 0);
        });
        // API.getLecturerRecords(Paged): a sim trader's page (TeamTeacherDetialBean); lecturer_no is a client id,
        // a war team (its leader) or a lecturer
        api.on("100519", r -> traderPage(api, r));
        // API.getOperatorHistory: the lecturer's articles (HotCommonListBean)
        api.on("100526", r -> {
            State.User u = api.userOrNull(r);
            Map<String, Object> t = s.find("teachers", "lecturer_no", r.p("operator_no"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : s.section("articles")) {
                if (r.p("operator_no").equals(Data.str(a, "lecturer_no"))) {
                    Map<String, Object> m = decorate(u, a);
                    m.put("content", a.get("summary"));
                    m.put("lecturer_mark_type", t == null ? "1" : Data.str(t, "lecturer_mark_type"));
                    m.put("isAttention", u != null && u.followLecturers.contains(r.p("operator_no")) ? 1 : 0);
                    m.put("comments_num", Data.str(a, "comments_num"));
                    list.add(m);
                }
            }
            return Api.paged(list, r.i("page", 1), r.i("page_size", 0));
        });
        api.on("100522", r -> {
            List<Object> list = new ArrayList<>();
            for (Object v : videosOf(s, r.p("lecturer_no"))) {
                list.add(classVideo(s, (Map<String, Object>) v));
            }
            return Api.paged(list, r.i("page", 1), r.i("page_size", 0));
        });
        // API.getAttentionList: the lecturers the user follows (TeacherDetialBean)
        api.on("100527", r -> {
            State.User u = api.user(r);
            List<Object> list = new ArrayList<>();
            for (String id : u.followLecturers) {
                Map<String, Object> t = s.find("teachers", "lecturer_no", id);
                if (t != null) {
                    list.add(Json.obj("lecturer_no", id, "headpic_url", t.get("headpic_url"), "real_name", t.get("real_name"),
                            "lecturer_mark_type", Data.str(t, "lecturer_mark_type"), "signature", t.get("signature")));
                }
            }
            return Api.list(list);
        });
        api.on("100524", r -> follow(api, r, true));
        api.on("100525", r -> follow(api, r, false));

        // ---- lessons and videos ----
        // API.getTeachCategories: InvestmentCollegeBean, the free and paid columns
        api.on("100511", r -> {
            List<Object> free = new ArrayList<>();
            List<Object> paid = new ArrayList<>();
            for (Map<String, Object> c : s.section("teach_categories")) {
                List<Object> videos = new ArrayList<>();
                for (Map<String, Object> l : s.section("lessons")) {
                    if (Data.str(c, "goldteach_type_id").equals(Data.str(l, "goldteach_type_id"))) {
                        videos.add(lesson(api, r, l));
                    }
                }
                Map<String, Object> m = Json.obj("type_id", c.get("goldteach_type_id"), "type_title", c.get("type_title"),
                        "type_brief", c.get("type_brief"), "type_pic_url", c.get("type_pic_url"),
                        "isfree", "1".equals(Data.str(c, "is_paid")) ? 0 : 1, "type_list", videos);
                ("1".equals(Data.str(c, "is_paid")) ? paid : free).add(m);
            }
            Map<String, Object> m = Api.list(s.section("teach_categories"));
            m.put("FreeList", free);
            m.put("NoFreeList", paid);
            return m;
        });
        // API.getGoldThreeMiddle: the college columns, each with its videos (GoldThreeMiddleListBean)
        api.on("100514", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : s.section("teach_categories")) {
                List<Object> videos = new ArrayList<>();
                for (Map<String, Object> l : s.section("lessons")) {
                    if (Data.str(c, "goldteach_type_id").equals(Data.str(l, "goldteach_type_id"))) {
                        videos.add(lesson(api, r, l));
                    }
                }
                list.add(Json.obj("type_id", c.get("goldteach_type_id"), "type_title", c.get("type_title"),
                        "type_brief", c.get("type_brief"), "type_pic_url", c.get("type_pic_url"), "type_list", videos));
            }
            return Api.list(list);
        });
        // API.recordVideoProgress: where the user stopped a video
        api.on("100516", r -> {
            State.User u = api.userOrNull(r);
            if (u != null) {
                u.videoProgress.put(r.p("record_video_id"), r.p("play_second", "0"));
            }
            return Api.ok();
        });
        api.on("100512", r -> {
            String type = r.p("goldteach_Type_Id", r.p("goldteach_type_id"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> l : s.section("lessons")) {
                if (type.isEmpty() || type.equals(Data.str(l, "goldteach_type_id"))) {
                    list.add(lesson(api, r, l));
                }
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        api.on("100513", r -> {
            Map<String, Object> l = s.find("lessons", "goldteach_id", Api.need(r, "goldteach_id", "课程"));
            if (l == null) {
                throw new Api.Err("70301260", "课程不存在");
            }
            l.put("hot_num", String.valueOf((int) Data.num(l, "hot_num", 0) + 1));
            Map<String, Object> m = lesson(api, r, l);
            List<Object> others = new ArrayList<>();
            for (Map<String, Object> o : s.section("lessons")) {
                if (o != l) {
                    others.add(lesson(api, r, o));
                }
            }
            m.put("past_video_list", others);
            m.put("upload_time", l.get("create_date"));
            return m;
        });
        api.on("100523", r -> {
            Map<String, Object> v = s.find("record_videos", "recordvideoid", Api.need(r, "record_video_id", "视频"));
            if (v == null) {
                throw new Api.Err("70301261", "视频不存在");
            }
            v.put("hotnum", (int) Data.num(v, "hotnum", 0) + 1);
            Map<String, Object> m = new LinkedHashMap<>(v);
            m.put("past_video_list", videosOf(s, Data.str(v, "lecturerno")));
            return m;
        });

        // QAPI.getHomeVideo: the live room on now, else the newest recorded video (one HomeVideoBean)
        api.on("100536", r -> {
            Map<String, Object> w = liveNow(s);
            if (w != null) {
                return homeVideo(w);
            }
            List<Map<String, Object>> rec = s.section("record_videos");
            return rec.isEmpty() ? Api.ok() : homeRecord(rec.get(0));
        });
        // QAPI.getClassVideo: the live class on now (ClassVideoListBean.ResultListBean); none = live ended
        api.on("100534", r -> {
            Map<String, Object> w = liveNow(s);
            return w == null ? Api.ok() : classVideo(s, w);
        });

        // ---- live rooms ----
        // API.getWebcastInfo: the live room (WebcastInfoBean: pullurl, lecturer, programme)
        api.on("100533", r -> {
            State.User u = api.userOrNull(r);
            Map<String, Object> w = s.find("webcasts", "webcast_id", r.p("webcast_id"));
            if (w == null) {
                w = s.find("webcasts", "webcast_programme_id", r.p("webcast_programme_id"));
            }
            if (w == null) {
                throw new Api.Err("70301262", "直播间不存在");
            }
            Map<String, Object> m = classVideo(s, w);
            Map<String, Object> t = s.find("teachers", "lecturer_no", Data.str(w, "lecturer_no"));
            if (t != null) {
                m.put("headpic_url", t.get("headpic_url"));
                m.put("signature", t.get("signature"));
                m.put("title", w.get("title"));
                m.put("follow_num", t.get("follow_num"));
                m.put("v_follow_num", t.get("v_follow_num"));
                m.put("webcast_status", t.get("webcast_status"));
            }
            m.put("pdx", 1);
            m.put("programmepdx", 1);
            m.put("programme_title", w.get("title"));
            m.put("programmema_pic_url", w.get("picurl"));
            m.put("end_time", w.get("end_time"));
            m.put("pay_flag", "0");
            m.put("op_company_id", "100000");
            m.put("curr_week_return_rate", 0);
            m.put("last_week_return_rate", "0");
            m.put("master_type", 0);
            m.put("master_no", "");
            m.put("target_date", w.get("begin_time"));
            m.put("isFollowed", u != null && t != null && u.followLecturers.contains(Data.str(t, "lecturer_no")) ? 1 : 0);
            return m;
        });
        // API.getPositionList: the past text-live sessions (PastPhotoWordsListBean)
        api.on("100564", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> w : s.section("webcasts")) {
                int n = 0;
                for (Map<String, Object> m : s.liveTalk) {
                    n += Data.str(w, "webcast_id").equals(Data.str(m, "webcast_id")) ? 1 : 0;
                }
                list.add(Json.obj("webcast_id", w.get("webcast_id"), "webcast_programme_id", w.get("webcast_programme_id"),
                        "op_company_id", "100000", "create_date", w.get("begin_time"), "tatalCount", n, "title", w.get("title")));
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        // API.getSpokesmanList (100508) and getLecturerSchedule (100563, one day's history): the live room's
        // text messages (LiveIMListBean)
        Api.Handler liveTalk = r -> {
            String day = r.p("create_date");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : s.liveTalk) {
                if ((r.p("webcast_id").isEmpty() || r.p("webcast_id").equals(m.get("webcast_id")))
                        && (day.isEmpty() || day.replace("-", "").equals(ApiUser.day((Long) m.get("create_date"))))) {
                    list.add(m);
                }
            }
            Map<String, Object> w = s.find("webcasts", "webcast_id", r.p("webcast_id"));
            return Json.obj("result_list", list, "isTextWebcast", w == null ? 0 : (int) Data.num(w, "isTextWebcast", 0),
                    "forbiddenClient", 1, "disableSendMsg", 1, "sec_num", 0);
        };
        api.on("100508", liveTalk);
        api.on("100563", liveTalk);
        api.on("100507", r -> {
            State.User u = api.user(r);
            String text = r.p("talk_content");
            if (text.isEmpty()) {
                throw new Api.Err(Api.MISSING_FIELD, "消息内容不能为空");
            }
            long now = System.currentTimeMillis();
            // status 1 (too frequent): the user's last message in this room is less than live.talk_interval_sec old
            long interval = Long.parseLong(s.data.prop("live.talk_interval_sec", "5")) * 1000L;
            for (Map<String, Object> t : s.liveTalk) {
                if (u.clientId.equals(t.get("spokes_man_no")) && r.p("webcast_id").equals(t.get("webcast_id"))
                        && now - (Long) t.get("create_date") < interval) {
                    return Json.obj("status", 1, "sec_num", 0);
                }
            }
            Map<String, Object> m = Json.obj("webcast_id", r.p("webcast_id"), "webcast_programme_id", r.p("webcast_programme_id"),
                    "spokes_man_no", u.clientId, "spokes_man_name", r.p("spokes_man_name", u.nick),
                    "spokes_man_headpic", r.p("spokes_man_headpic", u.headpic), "talk_content", text, "create_date", now,
                    "talk_type", r.i("talk_type", 1), "pic_url", "", "position_str", String.valueOf(now),
                    "lecturer_flag", r.p("lecturer_flag", "0"), "message_status", 1, "sendState", 1);
            s.liveTalk.add(m);
            Map<String, Object> push = new LinkedHashMap<>(m);
            push.put("term_noti_msg_type", 7000);
            s.publish("group.webcast_", Json.toJson(push));
            s.publish("group.webcast_" + r.p("webcast_id"), Json.toJson(push));
            // API.getLiveSchedule (sends a text message in the live room): SendMSGBean, status 0 = sent
            Map<String, Object> out = new LinkedHashMap<>(m);
            out.put("talk_type", Data.str(m, "talk_type"));
            out.put("status", 0);
            out.put("sec_num", 0);
            out.put("isfirst", "0");
            out.put("terminal_id", r.p("terminal_uid"));
            out.put("op_company_id", "100000");
            return out;
        });
        Api.Handler schedule = r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> w : s.section("webcasts")) {
                list.add(w);
            }
            return Api.list(list);
        };
        api.on("101724", schedule);

        // ---- service teams ----
        api.on("100573", r -> {
            State.User u = api.userOrNull(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : s.section("teams")) {
                Map<String, Object> m = team(u, t);
                // TeamItemDelegate reads relate_status 0 as applying, 1 as subscribed, any other as not subscribed
                m.put("relate_status", (int) Data.num(m, "relate_status", 0) == 1 ? 1 : 2);
                // the page alone: TeamItemDelegate appends the query (war_group_id, war_group_name)
                m.put("h5_url", s.base + "/oss/html/versiontwo/index.html#/teamDetail");
                Map<String, Object> w = s.find("webcasts", "warteamno", Data.str(t, "war_team_no"));
                m.put("videoBean", w == null ? null : homeVideo(w));
                // GoldTeamBean rows: type 0 is a team; the app adds the type 1 live-room row itself
                m.put("type", 0);
                list.add(m);
            }
            // The service tab always shows one live room: the one on now, else the first one.
            Map<String, Object> room = liveNow(s) != null ? liveNow(s) : s.section("webcasts").isEmpty() ? null : s.section("webcasts").get(0);
            return Json.obj("result_list", list, "video", room == null ? null : homeVideo(room));
        });
        // API.getLevelInfo: the home page reads only GoldTeamBean.video (the live room on now)
        api.on("30120105", r -> api.get("100573").handle(r));
        // API.getWarTeamDetail: TeamDetialBean, the team (relate_status, rates) with its lecturers in result_list[0]
        api.on("100515", r -> {
            State.User u = api.userOrNull(r);
            Map<String, Object> t = s.find("teams", "war_team_no", Api.need(r, "war_team_no", "战队"));
            if (t == null) {
                throw new Api.Err("70301270", "战队不存在");
            }
            Map<String, Object> m = team(u, t);
            m.put("relate_status", Data.str(m, "relate_status"));
            m.put("month_rate", t.get("month_total_rate"));
            m.put("rate", t.get("total_rate"));
            m.put("pdx", 1);
            List<Object> teachers = new ArrayList<>();
            for (Map<String, Object> tc : s.section("teachers")) {
                if (Data.str(t, "war_team_no").equals(Data.str(tc, "war_team_no"))) {
                    Map<String, Object> l = teacher(s, u, tc);
                    l.put("leader_flag", Data.str(t, "lecturer_no").equals(Data.str(tc, "lecturer_no")) ? 1 : 0);
                    l.put("rate", t.get("total_rate"));
                    l.put("total_rate", t.get("total_rate"));
                    l.put("month_rate", t.get("month_total_rate"));
                    l.put("last_week_return_rate", t.get("last_week_return_rate"));
                    l.put("curr_week_return_rate", (int) Data.num(t, "curr_week_return_rate", 0));
                    l.put("pdx", teachers.size() + 1);
                    teachers.add(l);
                }
            }
            m.put("lecturerlist", teachers);
            return Json.obj("war_method_open_flag", "1", "result_list", Json.list(m));
        });
        // API.relateTeam: apply to subscribe a war team (then 100539 answers relate_status 1)
        api.on("100530", r -> {
            State.User u = api.user(r);
            String id = Api.need(r, "war_team_no", "战队");
            if (s.find("teams", "war_team_no", id) == null) {
                throw new Api.Err("70301270", "战队不存在");
            }
            u.followTeams.add(id);
            return Api.ok();
        });
        api.on("100539", r -> {
            State.User u = api.userOrNull(r);
            return Json.obj("relate_status", u != null && u.followTeams.contains(r.p("war_team_no")) ? 1 : 0);
        });
        api.on("100517", r -> {
            State.User u = api.user(r);
            String id = Api.need(r, "related_id", "战队");
            boolean on = !u.followTeams.remove(id);
            if (on) {
                u.followTeams.add(id);
            }
            return Json.obj("relate_status", on ? 1 : 0);
        });
        // API.getWarTeamRecords: the fills of the team leader's sim account (TradeHistoryListBean)
        api.on("100520", r -> {
            State.User u = api.userOrNull(r);
            List<Object> list = new ArrayList<>();
            Map<String, Object> t = s.find("teams", "war_team_no", r.p("war_team_no"));
            Map<String, Object> teacher = t == null ? null : s.find("teachers", "lecturer_no", Data.str(t, "lecturer_no"));
            State.User tu = teacher == null ? null : s.users.get(Data.str(teacher, "client_id"));
            if (tu != null) {
                for (Object o : ApiMarket.trades(s, s.accounts.get(tu.simAcctId), "", "")) {
                    Map<String, Object> m = (Map<String, Object>) o;
                    m.put("acctId", tu.simAcctId);
                    m.put("succFare", m.get("Charge"));
                    m.put("succPreFare", "0");
                    m.put("entrType", "1");
                    m.put("isMiddle", "0");
                    m.put("shortAmount", "0");
                    m.put("title", t.get("title"));
                    m.put("signature", teacher.get("signature"));
                    m.put("lecturer_no", teacher.get("lecturer_no"));
                    m.put("headpic_url", teacher.get("headpic_url"));
                    m.put("real_name", teacher.get("real_name"));
                    m.put("relate_status", u != null && u.followTeams.contains(Data.str(t, "war_team_no")) ? 1 : 0);
                    m.put("war_team_name", t.get("war_team_name"));
                    m.put("war_team_no", t.get("war_team_no"));
                    list.add(m);
                }
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 20));
        });
        // API.getWarTeamMessages: the team's chat after the position_str cursor (IMFragBean list)
        api.on("101293", r -> {
            String team = r.p("war_team_no");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : s.teamTalk) {
                if (team.isEmpty() || team.equals(m.get("war_team_no"))) {
                    list.add(0, m);
                }
            }
            return Api.list(Api.after(list, r.p("position_str"), r.i("page_size", 20)));
        });
        // API.sendWarTeamMessage: the message as stored (IMFragBean)
        api.on("101294", r -> {
            State.User u = api.user(r);
            long now = System.currentTimeMillis();
            Map<String, Object> m = Json.obj("uuid", r.p("uuid", "U" + s.nextId()), "war_team_no", Api.need(r, "war_team_no", "战队"),
                    "spokes_man_no", u.clientId, "spokes_man_name", u.nick, "spokes_man_headpic", u.headpic,
                    "lecturer_flag", "0", "lecturer_type", "", "talk_type", r.p("talk_type", "1"),
                    "talk_content", Api.need(r, "talk_content", "消息内容"), "pic_url", "", "reply_question_id", "",
                    "reply_content", "", "position_str", String.valueOf(now), "create_date", now,
                    "question_and_answer_no", String.valueOf(now), "op_company_id", "100000", "deal_flag", "0",
                    "deal_reason", "", "isSuccess", true);
            s.teamTalk.add(m);
            s.qa.add(m);
            // 7002 to the team's other followers, whose app then fetches the Q&A (101295)
            for (State.User f : s.users.values()) {
                if (f != u && f.followTeams.contains(Data.str(m, "war_team_no"))) {
                    s.notifyUser(f, Json.obj("term_noti_msg_type", 7002, "content", m.get("talk_content"),
                            "war_team_no", m.get("war_team_no")));
                }
            }
            return new LinkedHashMap<>(m);
        });
        // API.getWarTeamNews: marks the team chat read; answers its newest message (IMFragBean)
        api.on("100529", r -> {
            String team = r.p("war_team_no");
            Map<String, Object> last = null;
            for (Map<String, Object> m : s.teamTalk) {
                if (team.equals(m.get("war_team_no"))) {
                    last = m;
                }
            }
            return last == null ? Json.obj("war_team_no", team) : new LinkedHashMap<>(last);
        });
        api.on("101295", r -> {
            long after = 0;
            try {
                after = Long.parseLong(r.p("question_and_answer_no", "0"));
            } catch (NumberFormatException ignored) {
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : s.qa) {
                if ((long) Data.num(m, "question_and_answer_no", 0) > after) {
                    list.add(m);
                }
            }
            return Api.list(list);
        });

        // ---- daily quiz ----
        // API.sendWarTeamQuestion: answers today's quiz question (user_key "A"/"B"); AnswerBean.score above 0 = right
        api.on("101705", r -> {
            State.User u = api.user(r);
            Map<String, Object> q = s.find("questions", "question_id", Api.need(r, "question_id", "题目"));
            if (q == null) {
                throw new Api.Err("70301280", "题目不存在");
            }
            if (!u.answered.add(ApiUser.day(System.currentTimeMillis()) + ":" + Data.str(q, "question_id"))) {
                throw new Api.Err("70301281", "今天已经答过这道题了");
            }
            boolean right = Data.str(q, "answer").equalsIgnoreCase(r.p("user_key"));
            if (right) {
                ApiUser.addCoins(u, 10, "每日答题");
            }
            List<?> options = (List<?>) q.get("options");
            return Json.obj("question_id", q.get("question_id"), "type", r.p("type", "1"), "sort_no", (int) Data.num(q, "no", 1),
                    "caption", q.get("title"), "option1", options.get(0), "option2", options.size() > 1 ? options.get(1) : "",
                    "score", right ? 10 : 0, "answer", q.get("answer"));
        });

        // ---- strategies (older) ----
        api.on("101561", r -> strategies(api, r, false));
    }

    // ---- helpers ----

    /** The strategies (API.getStrategyList), or only those the user subscribes (mine: API.getSubscriptionList). */
    static Map<String, Object> strategies(Api api, HttpStandIn.Req r, boolean mine) {
        State.User u = api.userOrNull(r);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> st : api.state.section("strategies")) {
            if (mine && (u == null || !u.strategies.contains(Data.str(st, "strategy_id")))) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>(st);
            m.put("subscribe_flag", u != null && u.strategies.contains(Data.str(st, "strategy_id")) ? "1" : "0");
            m.put("hisdealdetailedlist", new ArrayList<>());
            m.put("tradingpositionlist", new ArrayList<>());
            m.put("custincomestatementlist", new ArrayList<>());
            list.add(m);
        }
        return Api.list(list);
    }

    static Map<String, Object> setStrategy(Api api, HttpStandIn.Req r) {
        State.User u = api.user(r);
        String id = Api.need(r, "strategy_id", "策略");
        if ("0".equals(r.p("subscribe_flag"))) {
            u.strategies.remove(id);
        } else {
            u.strategies.add(id);
        }
        return Api.ok();
    }

    private static final Map<String, String> SECTION_NAMES = new LinkedHashMap<>();

    private static String payer(Market.Bar day) {
        return day.close >= day.open ? "多付空" : "空付多";
    }

    static Map<String, Object> article(State s, String id) {
        return s.find("articles", "face_section_article_id", id);
    }

    /** FavouritesBean of an article (collect_type 1) or a lesson video (2). */
    private static Map<String, Object> favourite(State s, Map<String, Object> item, int type) {
        boolean article = type == 1;
        Map<String, Object> section = article ? s.find("face_sections", "face_section_id", Data.str(item, "face_section_id")) : null;
        return Json.obj("face_section_article_id", article ? item.get("face_section_article_id") : item.get("goldteach_id"),
                "face_section_id", article ? item.get("face_section_id") : item.get("goldteach_type_id"),
                "title", item.get("title"), "content", article ? item.get("summary") : item.get("brief"),
                "pic_url", item.get("pic_url"), "publish_date", item.get("publish_date"), "create_date", item.get("create_date"),
                "collect_type", type, "predict_risefall_type", article ? item.get("predict_risefall_type") : "",
                "type_title", article ? (section == null ? "" : section.get("face_section_name")) : item.get("type_title"));
    }

    private static Map<String, Object> decorate(State.User u, Map<String, Object> a) {
        Map<String, Object> m = new LinkedHashMap<>(a);
        String id = Data.str(a, "face_section_article_id");
        boolean fav = u != null && u.favArticles.contains(id);
        m.put("is_collect", fav ? 1 : 0);
        m.put("is_collection", fav ? 1 : 0);
        m.put("is_collectarticlerela", fav ? 1 : 0);
        m.put("is_priase", u != null && u.praised.contains(id) ? 1 : 0);
        m.put("is_unread", 0);
        m.put("to_top_flag", 0);
        m.put("collect_type", fav ? 1 : 0);
        m.put("face_section_name", SECTION_NAMES.getOrDefault(Data.str(a, "face_section_id"), Data.str(a, "face_section_name")));
        return m;
    }

    /** Articles of a section (all when empty), newest first. */
    static List<Object> articles(Api api, HttpStandIn.Req r, String section, int max) {
        State.User u = api.userOrNull(r);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : api.state.section("articles")) {
            if (section.isEmpty() || java.util.Arrays.asList(section.split(",")).contains(Data.str(a, "face_section_id"))) {
                list.add(decorate(u, a));
            }
            if (max > 0 && list.size() >= max) {
                break;
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> cursor(List<Object> list, String position, int size) {
        List<Map<String, Object>> maps = new ArrayList<>();
        for (Object o : list) {
            maps.add((Map<String, Object>) o);
        }
        return new ArrayList<>(Api.after(maps, position, size));
    }

    private static Map<String, Object> detail(Api api, HttpStandIn.Req r, String id) {
        State s = api.state;
        Map<String, Object> a = article(s, id);
        if (a == null) {
            throw new Api.Err("70301284", "文章不存在或已删除");
        }
        a.put("hot_num", (int) Data.num(a, "hot_num", 0) + 1);
        State.User u = api.userOrNull(r);
        if (u != null) {
            Integer n = u.taskDone.get("K4");
            u.taskDone.put("K4", n == null ? 1 : n + 1);
        }
        Map<String, Object> m = decorate(u, a);
        m.put("result_list", Json.list(decorate(u, a)));
        return m;
    }

    private static Map<String, Object> comments(Api api, HttpStandIn.Req r, String articleId, String position, int size) {
        State s = api.state;
        if (article(s, articleId) == null) {
            throw new Api.Err("70301284", "文章不存在或已删除");
        }
        List<Map<String, Object>> top = new ArrayList<>();
        for (Map<String, Object> c : s.section("comments")) {
            if (articleId.equals(Data.str(c, "face_section_article_id")) && Data.str(c, "p_article_comments_id").isEmpty()) {
                Map<String, Object> m = new LinkedHashMap<>(c);
                if (!m.containsKey("position_str")) {
                    m.put("position_str", String.valueOf((long) Data.num(c, "create_date", 0)));
                }
                m.put("article_comments_reply", replies(s, Data.str(c, "article_comments_id")));
                top.add(m);
            }
        }
        return Api.list(Api.after(top, position, size));
    }

    private static List<Object> replies(State s, String parent) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : s.section("comments")) {
            if (parent.equals(Data.str(c, "p_article_comments_id"))) {
                list.add(c);
            }
        }
        return list;
    }

    private static Map<String, Object> teacher(State s, State.User u, Map<String, Object> t) {
        Map<String, Object> m = new LinkedHashMap<>(t);
        boolean followed = u != null && u.followLecturers.contains(Data.str(t, "lecturer_no"));
        m.put("isFollowed", followed ? 1 : 0);
        m.put("relate_status", followed ? "1" : "0");
        return m;
    }

    private static List<Object> videosOf(State s, String lecturer) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> v : s.section("record_videos")) {
            if (lecturer.isEmpty() || lecturer.equals(Data.str(v, "lecturerno"))) {
                list.add(v);
            }
        }
        return list;
    }

    private static Map<String, Object> lesson(Api api, HttpStandIn.Req r, Map<String, Object> l) {
        State.User u = api.userOrNull(r);
        Map<String, Object> m = new LinkedHashMap<>(l);
        m.put("is_collect", u != null && u.favVideos.contains(Data.str(l, "goldteach_id")) ? 1 : 0);
        Map<String, Object> c = api.state.find("teach_categories", "goldteach_type_id", Data.str(l, "goldteach_type_id"));
        m.put("type_pic_url", c == null ? "" : c.get("type_pic_url"));
        m.put("type_create_date", c == null ? 0 : c.get("type_create_date"));
        return m;
    }

    private static Map<String, Object> follow(Api api, HttpStandIn.Req r, boolean on) {
        State.User u = api.user(r);
        String id = Api.need(r, "follow_id", "关注对象");
        boolean team = "2".equals(r.p("follow_type"));
        Map<String, Object> target = team ? api.state.find("teams", "war_team_no", id) : api.state.find("teachers", "lecturer_no", id);
        if (target == null) {
            throw new Api.Err("70301250", team ? "战队不存在" : "老师不存在");
        }
        java.util.Set<String> set = team ? u.followTeams : u.followLecturers;
        boolean changed = on ? set.add(id) : set.remove(id);
        if (changed) {
            int n = (int) Data.num(target, "follow_num", 0) + (on ? 1 : -1);
            target.put("follow_num", String.valueOf(Math.max(0, n)));
        }
        return Json.obj("follow_num", target.get("follow_num"), "relate_status", on ? 1 : 0);
    }

    /** A war team and whether the user follows it. */
    private static Map<String, Object> team(State.User u, Map<String, Object> t) {
        Map<String, Object> m = new LinkedHashMap<>(t);
        m.put("relate_status", u != null && u.followTeams.contains(Data.str(t, "war_team_no")) ? 1 : 0);
        return m;
    }

    /** NewRecommenBean.HomeVideoBean of a live room: type 2 (live), webcaststatus 1 live, 2 not begun. */
    private static Map<String, Object> homeVideo(Map<String, Object> w) {
        return Json.obj("title", w.get("title"), "speaker", w.get("speaker"), "name", w.get("name"),
                "headpic_url", w.get("headpic_url"), "picurl", w.get("picurl"), "begin_time", w.get("begin_time"),
                "end_time", String.valueOf(w.get("end_time")), "begintime", w.get("begintime"), "endtime", w.get("endtime"),
                "webcast_id", w.get("webcast_id"), "webcast_programme_id", w.get("webcast_programme_id"),
                "webcaststatus", w.get("webcaststatus"), "lecturerno", w.get("lecturerno"), "warteamno", w.get("warteamno"),
                "hotnum", w.get("hotnum"), "type", 2, "isTextWebcast", w.get("isTextWebcast"), "videourl", w.get("pullurl"),
                "lecturermarktype", w.get("lecturer_mark_type"), "signature", w.get("signature"), "recordvideoid", "",
                "duration", "0", "videosize", "", "show_video_flag", "1", "payflag", "0", "pay_flag", "0");
    }

    /** NewRecommenBean.HomeVideoBean of a recorded video: type 1, played from videourl. */
    private static Map<String, Object> homeRecord(Map<String, Object> v) {
        Map<String, Object> m = new LinkedHashMap<>(v);
        m.put("type", 1);
        m.put("name", v.get("real_name"));
        m.put("speaker", v.get("real_name"));
        m.put("begin_time", v.get("begintime"));
        m.put("duration", Data.str(v, "duration"));
        m.put("webcast_programme_id", v.get("recordvideoid"));
        m.put("webcast_id", "");
        m.put("webcaststatus", 3);
        m.put("isTextWebcast", 0);
        m.put("show_video_flag", "1");
        m.put("pay_flag", v.get("payflag"));
        return m;
    }

    /** ClassVideoListBean.ResultListBean of a live room (type 2, pullurl) or a recorded video (type 1, videourl). */
    static Map<String, Object> classVideo(State s, Map<String, Object> v) {
        boolean live = v.containsKey("webcast_id");
        Map<String, Object> m = new LinkedHashMap<>(v);
        String lecturer = live ? Data.str(v, "lecturer_no") : Data.str(v, "lecturerno");
        Map<String, Object> t = s.find("teachers", "lecturer_no", lecturer);
        m.put("type", live ? 2 : 1);
        m.put("title", v.get("title"));
        m.put("lecturer_no", lecturer);
        m.put("lecturerno", lecturer);
        m.put("real_name", t == null ? v.get("real_name") : t.get("real_name"));
        m.put("name", m.get("real_name"));
        m.put("speaker", m.get("real_name"));
        m.put("client_id", t == null ? "" : t.get("client_id"));
        m.put("lecturer_type", t == null ? "1" : t.get("lecturer_type"));
        m.put("lecturer_mark_type", t == null ? "1" : Data.str(t, "lecturer_mark_type"));
        m.put("vediopicurl", live ? v.get("vediopicurl") : v.get("picurl"));
        m.put("vedio_pic_url", m.get("vediopicurl"));
        m.put("picurl", live ? v.get("picurl") : v.get("picurl"));
        m.put("webcast_programme_id", live ? v.get("webcast_programme_id") : v.get("recordvideoid"));
        m.put("webcast_id", live ? v.get("webcast_id") : "");
        m.put("webcaststatus", live ? v.get("webcaststatus") : 3);
        m.put("isTextWebcast", live ? v.get("isTextWebcast") : 0);
        m.put("pullurl", live ? v.get("pullurl") : "");
        m.put("videourl", live ? v.get("pullurl") : v.get("videourl"));
        m.put("begin_time", live ? v.get("begin_time") : v.get("begintime"));
        m.put("begintime", live ? v.get("begin_time") : v.get("begintime"));
        m.put("publish_date", live ? v.get("begin_time") : v.get("createdate"));
        m.put("programme_title", v.get("title"));
        m.put("recordvideoid", live ? "" : v.get("recordvideoid"));
        m.put("duration", live ? 0 : (long) Data.num(v, "duration", 0));
        return m;
    }

    /** TeamTeacherDetialBean: a sim trader's account, positions, fills and the viewer's subscription to him. */
    private static Map<String, Object> traderPage(Api api, HttpStandIn.Req r) {
        State s = api.state;
        State.User viewer = api.userOrNull(r);
        String id = r.p("lecturer_no");
        Map<String, Object> team = s.find("teams", "war_team_no", id);
        Map<String, Object> t = s.find("teachers", "lecturer_no", team != null ? Data.str(team, "lecturer_no") : id);
        State.User trader = s.users.get(id);
        if (trader == null && t != null) {
            trader = s.users.get(Data.str(t, "client_id"));
        }
        if (trader == null) {
            throw new Api.Err("70301250", "交易员不存在");
        }
        if (t == null) {
            t = s.find("teachers", "client_id", trader.clientId);
        }
        if (team == null && t != null) {
            team = s.find("teams", "war_team_no", Data.str(t, "war_team_no"));
        }
        Trading.Account a = s.accounts.get(trader.simAcctId);
        Map<String, Object> m = new LinkedHashMap<>(s.trading.simFund(a));
        double profit = Data.num(m, "profit", 0);
        double rate = Data.num(m, "yieldRate", 0);
        List<Object> details = new ArrayList<>();
        for (Object o : ApiMarket.trades(s, a, "", "")) {
            Map<String, Object> f = (Map<String, Object>) o;
            details.add(Json.obj("prodCode", f.get("prodCode"), "amount", f.get("amount"), "price", f.get("price"),
                    "matchDate", f.get("matchDate"), "matchTime", f.get("matchTime"), "clientId", trader.clientId,
                    "covMoney", f.get("money"), "entrType", 1, "acctId", a.acctId, "bs", f.get("bs"),
                    "offsetFlag", f.get("offsetFlag"), "succFare", f.get("Charge"), "matchFlowNo", f.get("matchFlowNo"),
                    "entrId", f.get("entrId"), "dateTime", f.get("dateTime")));
        }
        Map<String, Integer> lots = new LinkedHashMap<>();
        int all = 0;
        for (Trading.Trade tr : a.trades) {
            lots.merge(tr.prodCode, tr.amount, Integer::sum);
            all += tr.amount;
        }
        List<Object> pro = new ArrayList<>();
        for (Map.Entry<String, Integer> e : lots.entrySet()) {
            Market.Inst i = s.market.get(e.getKey());
            pro.add(Json.obj("code", e.getKey(), "name", i == null ? e.getKey() : i.name,
                    "proportion", Math.round(e.getValue() * 10000.0 / all) / 100.0));
        }
        List<Object> rates = new ArrayList<>();
        for (int k = 6; k >= 0; k--) {
            rates.add(Json.obj("date", ApiUser.day(System.currentTimeMillis() - k * 86400000L),
                    "rate", Trading.money(rate * (7 - k) / 7)));
        }
        List<Object> contests = new ArrayList<>();
        for (Map<String, Object> c : s.section("contests")) {
            contests.add(Json.obj("match_code", c.get("match_code"), "match_name", c.get("match_name"),
                    "match_href", c.get("intro_h5_url"), "open_time", c.get("begin_time")));
        }
        Map<String, Object> sub = viewer == null ? null : ApiMarket.subscription(viewer, "0", trader.clientId, false);
        boolean live = sub != null && (Long) sub.get("expire_time") > System.currentTimeMillis();
        m.put("acct_id", a.acctId);
        m.put("client_id", trader.clientId);
        m.put("lecturer_no", t == null ? trader.clientId : t.get("lecturer_no"));
        m.put("real_name", trader.nick);
        m.put("headpic_url", t == null ? trader.headpic : t.get("headpic_url"));
        m.put("signature", trader.signature);
        m.put("title", t == null ? "" : t.get("title"));
        m.put("lecturer_type", t == null ? "0" : t.get("lecturer_type"));
        m.put("lecturer_mark_type", t == null ? 0 : (int) Data.num(t, "lecturer_mark_type", 0));
        m.put("webcast_status", t == null ? "0" : t.get("webcast_status"));
        m.put("follow_num", t == null ? 0 : (int) Data.num(t, "follow_num", 0));
        m.put("v_follow_num", t == null ? 0 : (int) Data.num(t, "v_follow_num", 0));
        m.put("registe_date", t == null ? trader.createDate : t.get("registe_date"));
        m.put("war_team_no", team == null ? "" : team.get("war_team_no"));
        m.put("war_team_name", team == null ? "" : team.get("war_team_name"));
        m.put("op_company_id", "100000");
        m.put("pre", Trading.money(profit));
        m.put("rate", rate);
        m.put("total_rate", Trading.money(rate));
        m.put("month_rate", Trading.money(rate));
        m.put("week_rate", Trading.money(rate));
        m.put("day_rate", Data.num(m, "dayRate", 0));
        m.put("win_rate", Data.str(m, "winRate"));
        m.put("last_week_return_rate", team == null ? "0" : team.get("last_week_return_rate"));
        m.put("curr_week_return_rate", team == null ? 0 : Data.num(team, "curr_week_return_rate", 0));
        m.put("relate_status", live ? "1" : "0");
        m.put("expire_time", sub == null ? "" : Trading.date((Long) sub.get("expire_time"), "yyyy/MM/dd"));
        m.put("remain_days", live ? String.valueOf(((Long) sub.get("expire_time") - System.currentTimeMillis()) / 86400000L + 1) : "0");
        m.put("transaction_details", State.page(details, r.i("page_no", 1), r.i("page_size", 30)));
        m.put("total_rates", rates);
        m.put("proList", pro);
        m.put("contest_list", contests);
        m.put("trace_id", s.nextId());
        return m;
    }

    /** The live room that is on now, or null. */
    private static Map<String, Object> liveNow(State s) {
        for (Map<String, Object> w : s.section("webcasts")) {
            if ((int) Data.num(w, "webcaststatus", 0) == 1) {
                return w;
            }
        }
        return null;
    }

    /** NewRecommenBean for the home page (100535). */
    private static Map<String, Object> home(Api api, HttpStandIn.Req r) {
        State s = api.state;
        List<Object> banners = new ArrayList<>();
        for (Map<String, Object> b : s.section("banners")) {
            if ("1".equals(Data.str(b, "adver_pos"))) {
                banners.add(b);
            }
        }
        List<Object> videos = new ArrayList<>();
        for (Map<String, Object> w : s.section("webcasts")) {
            videos.add(homeVideo(w));
        }
        for (Map<String, Object> v : s.section("record_videos")) {
            videos.add(homeRecord(v));
        }
        List<Object> college = new ArrayList<>();
        for (Map<String, Object> l : s.section("lessons")) {
            college.add(lesson(api, r, l));
        }
        List<Object> refs = articles(api, r, "020000000", 4);
        List<Object> tasks = new ArrayList<>();
        for (Map<String, Object> b : s.section("banners")) {
            if ("1".equals(Data.str(b, "adver_pos"))) {
                tasks.add(Json.obj("pic_adver_id", b.get("pic_adver_id"), "pic_adver_content_id", b.get("pic_adver_content_id"),
                        "title", b.get("title"), "name", b.get("title"), "pic_url", b.get("pic_url"),
                        "link_address", b.get("link_address"), "url_address", b.get("link_address"), "type", b.get("type"),
                        "sort_no", b.get("sort_no"), "using_flag", "1", "update_version", 1));
            }
        }
        List<Map<String, Object>> notices = s.section("notices");
        // the home shows the next two events of the calendar
        List<Map<String, Object>> calendar = s.section("calendar");
        Map<String, Object> notice = notices.isEmpty() ? null : Json.obj("client_mail_id", notices.get(0).get("client_mail_id"),
                "title", notices.get(0).get("title"), "notificationType", 1, "face_section_id", "", "face_section_article_id", "");
        return Json.obj("banner", banners, "homeVideo", videos, "investmentCollege", college, "investmentReference", refs,
                "notificationMessage", notice, "taskHotList", tasks, "recommendedForYou", tasks.isEmpty() ? null : tasks.get(0),
                "goldInside", refs.isEmpty() ? null : refs.get(0), "appFinanceCallList", calendar.subList(0, Math.min(2, calendar.size())));
    }
}
