// Server stand-in: the older Retrofit API (shhc-server/api/*.htm, shhc-spdb/trade/v1.0/*) and the
// xutils avatar upload (shhc-server/api/USR0011): CommonResult{code,msg,data,curPage,totalRows},
// 200 = ok, 408 = token expired; JSON parameters arrive in the reqBody field.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Log in (USR001), send and check code (USR002/USR002N, USR0018), register (USR003), reset password
 * (USR004), quotes (POL001/POL002, MRT014), the avatar upload, a teacher post with its comments
 * (IDX007), the trade version (SYS003) and the SPDB trade paths (signinfo, checkpwd, fundtotalquery,
 * money and fund details, entrust, goldsign, modifybindacc) answer from the state; every other path
 * answers an error.
 */
final class Retrofit {

    /**
     * Each request has its JSON parameters parsed from reqBody. It is then handled while the state
     * and market locks are held, and the answer is wrapped as code, msg, data, curPage and
     * totalRows, with an Api.Err turned into its numeric code. A POL001 request is first held
     * outside those locks until its quote changes.
     */
    private final State state;
    private final Map<String, String> tokens = new LinkedHashMap<>();

    Retrofit(State state) {
        this.state = state;
    }

    String dispatch(HttpStandIn.Req req) {
        String path = req.path.startsWith("/") ? req.path.substring(1) : req.path;
        Map<String, Object> body = new LinkedHashMap<>();
        String reqBody = req.p("reqBody");
        Map<String, Object> in = reqBody.startsWith("{") ? Json.parseObject(reqBody) : new LinkedHashMap<>();
        if (path.endsWith("POL001")) {
            holdPoll(in);
        }
        synchronized (state) {
            synchronized (state.market) {
                try {
                    Object data = handle(path, req, in, body);
                    body.put("code", body.getOrDefault("code", 200));
                    body.put("msg", body.getOrDefault("msg", "success"));
                    body.put("data", data);
                } catch (Api.Err e) {
                    body.put("code", Integer.parseInt(e.code));
                    body.put("msg", e.getMessage());
                    body.put("data", null);
                }
            }
        }
        body.putIfAbsent("curPage", req.i("curPage", 1));
        body.putIfAbsent("totalRows", body.get("data") instanceof List ? ((List<?>) body.get("data")).size() : 0);
        return Json.toJson(body);
    }

    private Object handle(String path, HttpStandIn.Req req, Map<String, Object> in, Map<String, Object> out) {
        String name = path.replaceAll(".*/", "").replace(".htm", "");
        switch (name) {
            case "USR001":
            case "USR0020":
            case "TDL001": {
                String mobile = str(in, "mobile");
                State.User u = state.byMobile(mobile);
                if (u == null || !u.password.equals(str(in, "pwd"))) {
                    throw new Api.Err("500", "手机号或密码错误");
                }
                String token = state.login(u);
                tokens.put(token, u.clientId);
                out.put("token", token);
                // secretKey is always sent empty.
                out.put("secretKey", "");
                return userInfo(u);
            }
            case "USR002":
            case "USR002N": {
                String mobile = str(in, "mobile");
                if (!mobile.matches("1\\d{10}")) {
                    throw new Api.Err("500", "请输入11位手机号");
                }
                state.issueSms(mobile);
                // The issued code is not returned to the app, because verifyCode is always empty.
                return Json.obj("verifyCode", "");
            }
            case "USR003": {
                String mobile = str(in, "mobile");
                // The code is read from code, or from verifyCode when code is empty. A mobile that
                // is already registered is reused rather than rejected, so registering it again
                // only replaces the password, and only when pwd is given.
                state.checkSms(mobile, "", str(in, "code").isEmpty() ? str(in, "verifyCode") : str(in, "code"));
                State.User u = state.byMobile(mobile);
                if (u == null) {
                    u = state.newUser(mobile);
                }
                if (!str(in, "pwd").isEmpty()) {
                    u.password = str(in, "pwd");
                }
                return "";
            }
            case "USR0018":
                state.checkSms(str(in, "mobile"), "", str(in, "verifyCode"));
                return "";
            case "USR004": {
                String mobile = str(in, "mobile");
                state.checkSms(mobile, "", str(in, "verifyCode"));
                State.User u = state.byMobile(mobile);
                if (u == null) {
                    throw new Api.Err("500", "该手机号未注册");
                }
                u.password = str(in, "pwd1");
                return "";
            }
            case "USR0011": {
                State.User u = user(req);
                byte[] img = req.files.get("file");
                if (img == null) {
                    throw new Api.Err("500", "请选择图片");
                }
                u.headpic = state.base + Pages.storeUpload(img);
                return Json.obj("pic", u.headpic);
            }
            case "POL002": {
                List<Object> list = new ArrayList<>();
                for (Market.Inst i : state.market.all()) {
                    list.add(detail(i));
                }
                return list;
            }
            case "POL001": {
                // QuotationResult: the quote as the comma line QuotationDetail.toQuotationDetail reads;
                // currSeqNo is the time of its last tick
                Market.Inst i = pollInst(in);
                out.put("currSeqNo", String.valueOf(i == null ? 0 : i.time));
                return i == null ? new ArrayList<>() : Json.list(Json.obj("objData", line(i)));
            }
            case "SYS003":
                // TranVersionInfo: status 1 lets this version trade (the trade login follows)
                return Json.obj("status", 1, "message", "");
            case "ACT002": {
                // IsOpenResp.type: 0 no trade account
                State.User u = user(req);
                // Any trade channel other than 0 is reported as 1.
                return Json.obj("type", u.tradeChannel == 0 ? 0 : 1);
            }
            case "MRT014": {
                // NewMinData: the day's minute points of a product
                Market.Inst i = state.market.get(str(in, "prodCode").isEmpty() ? "Au(T+D)" : str(in, "prodCode"));
                if (i == null) {
                    throw new Api.Err("500", "合约不存在");
                }
                List<?> mins = (List<?>) state.market.timeShare(i).get("Data");
                return Json.obj("quotations", mins, "endNo", String.valueOf(mins.size()));
            }
            case "IDX007": {
                // TeacherCommentDetail: the teacher's post (an article, by contId) and its comments
                Map<String, Object> a = ApiContent.article(state, str(in, "contId"));
                if (a == null) {
                    throw new Api.Err("500", "内容不存在");
                }
                Map<String, Object> t = state.find("teachers", "lecturer_no", Data.str(a, "lecturer_no"));
                List<Object> comments = new ArrayList<>();
                for (Map<String, Object> c : state.section("comments")) {
                    if (Data.str(c, "face_section_article_id").equals(Data.str(a, "face_section_article_id"))) {
                        comments.add(Json.obj("cmtId", c.get("article_comments_id"), "commentId", c.get("client_id"),
                                "commentName", c.get("nick_name"), "commentItem", c.get("content"), "pic", c.get("headpic_url"),
                                "comtime", Trading.date((long) Data.num(c, "create_date", 0), "yyyy-MM-dd HH:mm")));
                    }
                }
                return Json.obj("lecturerInfo", Json.obj("lecturerId", a.get("lecturer_no"), "lecturerName", a.get("real_name"),
                        "lecturerPic", t == null ? "" : t.get("headpic_url"), "content", a.get("summary"),
                        "mainPic", a.get("pic_url"), "isThumb", 0,
                        "publishTime", Trading.date((long) Data.num(a, "publish_date", 0), "yyyy-MM-dd HH:mm")),
                        "commentList", comments);
            }
            case "signinfo": {
                // SignInfoResp.stat: 0 account being opened ... 4 opened (the bank-gold channel)
                State.User u = user(req);
                return Json.obj("acctId", u.realAcctId == null ? "" : u.realAcctId, "goldId", u.goldId,
                        "stat", u.tradeChannel == 1 ? "4" : u.goldId.isEmpty() ? "0" : "2");
            }
            case "checkpwd": {
                // TranLoginResp: the password is md5(goldId + password + the app's fixed suffix)
                State.User u = user(req);
                String goldId = req.p("goldId");
                if (u.tradeChannel != 1 || !goldId.equals(u.goldId)) {
                    throw new Api.Err("500", "交易账户不存在或未开户");
                }
                if (!State.digestMatches(goldId + u.tradePassword + OLD_TRADE_SUFFIX, req.p("password"))
                        && !ApiMarket.tradePasswordOk(state, u, goldId, "", req.p("password"))) {
                    throw new Api.Err("500", "交易密码错误");
                }
                String token = state.newTradeSession(u, 1);
                state.openReal(u, 1);
                return Json.obj("acctId", u.realAcctId, "tradeToken", token);
            }
            case "goldsign":
            case "modifybindacc": {
                // TranChangeBindInfo.url: the bank page that signs the gold account or changes the card
                user(req);
                return Json.obj("url", state.base + "/oss/html/autd/000000/index.html#/" + (name.equals("goldsign") ? "goldSign" : "changeCard"));
            }
            case "fundtotalquery": {
                State.User u = user(req);
                Trading.Account a = realAccount(u);
                Map<String, Object> f = state.trading.realFund(a, u);
                return Json.obj("currBal", f.get("balance"), "useBal", f.get("use_bal"), "takBal", f.get("tak_bal"),
                        "deferMargin", f.get("position_margin"), "spotMarket", "0.00", "congealAmount", "0.00",
                        "congealSaleMoney", "0.00", "allowTransAmount", f.get("extractable_balance"),
                        "openCautionMoney", f.get("position_margin"), "remainCautionMoney", f.get("use_bal"),
                        "storageCautionMoney", "0.00", "profit", Data.num(f, "profit", 0));
            }
            case "moneyiodetailquery":
            case "funddetailquery": {
                // TranMoneyDetails (bank transfers) / FunddetailInfo (every fund movement)
                State.User u = user(req);
                Trading.Account a = realAccount(u);
                boolean transfersOnly = name.equals("moneyiodetailquery");
                List<Object> list = new ArrayList<>();
                for (int k = a.flows.size() - 1; k >= 0; k--) {
                    Map<String, Object> f = a.flows.get(k);
                    String kind = Data.str(f, "business_name");
                    boolean transfer = kind.equals("银行转入") || kind.equals("转出到银行");
                    if (transfersOnly && !transfer) {
                        continue;
                    }
                    long t = (Long) f.get("time");
                    double v = Data.num(f, "occur_balance", 0);
                    list.add(Json.obj("transDate", Trading.date(t, "yyyyMMdd"), "transTime", Trading.date(t, "HHmmss"),
                            "amountType", v >= 0 ? "入金" : "出金", "transType", kind, "transAmount", Trading.money(v)));
                }
                return State.page(list, req.i("curPage", 1), req.i("pageSize", 0));
            }
            case "entrust": {
                State.User u = user(req);
                Trading.Order o = state.trading.place(realAccount(u), req.p("prodCode"), req.p("bs"), req.p("offset"),
                        req.p("price"), req.p("amount"));
                return Json.obj("entrId", o.entrId);
            }
            default:
                throw new Api.Err("404", "接口不存在");
        }
    }

    /** POL001 is held (up to 30 s) while the client's currSeqNo is still the quote's last tick. */
    private void holdPoll(Map<String, Object> in) {
        Market.Inst i = pollInst(in);
        long end = System.currentTimeMillis() + 30000;
        try {
            while (i != null && System.currentTimeMillis() < end) {
                synchronized (state.market) {
                    if (!str(in, "currSeqNo").equals(String.valueOf(i.time))) {
                        return;
                    }
                }
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Market.Inst pollInst(Map<String, Object> in) {
        String code = str(in, "prodCode");
        return state.market.get(code.isEmpty() ? "Au(T+D)" : code);
    }

    /** qSeq ... tradedt, five bid and five ask levels (price, count), udv, udp, code, name, settle. */
    private String line(Market.Inst i) {
        Map<String, Object> d = detail(i);
        List<String> f = new ArrayList<>();
        for (String k : "qSeq mar prodCode yesp open high low tradep tc tav atc atav setp avgp tradedt".split(" ")) {
            f.add(String.valueOf(d.get(k)));
        }
        for (int side = -1; side <= 1; side += 2) {
            for (int level = 1; level <= 5; level++) {
                f.add(i.fmt(i.last() + side * i.step * level));
                // Every depth level shows a count of 10 times its level, so 10 to 50. The prices
                // step by i.step away from the last price, with bids below it (side -1) and asks
                // above it (side +1).
                f.add(String.valueOf(10 * level));
            }
        }
        for (String k : "udv udp quotationCode prodName lastSettlePrice".split(" ")) {
            f.add(String.valueOf(d.get(k)));
        }
        return String.join(",", f);
    }

    /** The suffix the older trade login (TradeFragment) appends before hashing the password. */
    private static final String OLD_TRADE_SUFFIX = "(1234567890)[qwertyuiop]{asdfghjkl}<zxcvbnm>!@#$%^&*";

    private Trading.Account realAccount(State.User u) {
        if (u.realAcctId == null) {
            throw new Api.Err("500", "交易账户不存在或未开户");
        }
        return state.accounts.get(u.realAcctId);
    }

    private State.User user(HttpStandIn.Req req) {
        String auth = req.headers.getOrDefault("authorization", "");
        String token = auth.replaceFirst("(?i)bearer\\s*", "").trim();
        if (token.isEmpty()) {
            token = req.headers.getOrDefault("token", req.p("token")).trim();
        }
        State.User u = state.byToken(token);
        if (u == null) {
            throw new Api.Err("408", "登录已过期，请重新登录");
        }
        return u;
    }

    private static String str(Map<String, Object> m, String k) {
        return Data.str(m, k).trim();
    }

    private Map<String, Object> userInfo(State.User u) {
        return Json.obj("id", u.clientId, "mobile", u.mobile, "nickName", u.nick, "name", u.nick, "pic", u.headpic,
                "sex", u.gender, "realName", u.realName);
    }

    /** QuotationDetail. */
    private Map<String, Object> detail(Market.Inst i) {
        double last = i.last();
        // open, the high and the low are built only from the previous close and the last price.
        // tc, tav, atc and atav are fixed at 0, and qSeq is a fresh id on every call.
        return Json.obj("prodCode", i.prodCode, "qSeq", state.nextId(), "mar", i.market, "yesp", i.fmt(i.preClose()),
                "open", i.fmt(i.preClose()), "high", i.fmt(Math.max(last, i.preClose())), "low", i.fmt(Math.min(last, i.preClose())),
                "tradep", i.fmt(last), "tc", "0", "tav", "0", "atc", "0", "atav", "0", "setp", i.fmt(i.preClose()),
                "avgp", i.fmt(last), "tradedt", Trading.date(System.currentTimeMillis(), "yyyyMMddHHmmss"),
                "udv", (float) (last - i.preClose()), "udp", (float) ((last - i.preClose()) * 100 / i.preClose()),
                "quotationCode", i.quoteCode, "prodName", i.name, "lastSettlePrice", i.fmt(i.preClose()));
    }
}
