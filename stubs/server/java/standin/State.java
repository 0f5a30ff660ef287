// Server stand-in: the in-memory state (users, sessions, SMS codes, accounts, lists, content,
// messages), seeded from the data files beside it; writes change it and reads answer from it.
package standin;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

final class State {

    /** A user of the app, with everything the server keeps about them. */
    static final class User {
        String clientId;
        String mobile;
        String password;
        String nick;
        String headpic;
        String signature = "";
        String gender = "1";
        String realName = "";
        String idNo = "";
        String address = "";
        String picFront = "";
        String picBack = "";
        String isMgr = "0";
        int tradeChannel;
        String goldId = "";
        String tradePassword = "";
        String tradeHash;
        String fundPassword = "";
        String encryptSalt = "";
        String icbcClientId = "";
        String bankName = "";
        String bankId = "";
        String bankCard = "";
        String bankPic = "";
        String bankSmsMobile = "";
        double bankBalance;
        double realCash;
        int coins;
        long createDate;
        String outId = "";
        String managerName = "";
        String userIcon = "";
        String simAcctId;
        String realAcctId;
        String matchAcctId;
        boolean newClient;
        boolean tradePwdSet;
        boolean bankSigned;
        final Set<String> terminals = new LinkedHashSet<>();
        final Set<String> watch = new LinkedHashSet<>();
        final List<Map<String, Object>> alerts = new java.util.concurrent.CopyOnWriteArrayList<>();
        final Set<String> favArticles = new LinkedHashSet<>();
        final Set<String> favVideos = new LinkedHashSet<>();
        final Set<String> praised = new LinkedHashSet<>();
        final Set<String> followLecturers = new LinkedHashSet<>();
        final Set<String> followTeams = new LinkedHashSet<>();
        final Set<String> strategies = new LinkedHashSet<>();
        final List<Map<String, Object>> subscriptions = new ArrayList<>();
        final List<Map<String, Object>> coinRecords = new ArrayList<>();
        final Map<String, Integer> taskDone = new LinkedHashMap<>();
        final Map<String, String> noticeFlags = new LinkedHashMap<>();
        final Set<String> readMails = new LinkedHashSet<>();
        final Set<String> deletedMails = new LinkedHashSet<>();
        final Set<String> answered = new LinkedHashSet<>();
        final Set<String> contests = new LinkedHashSet<>();
        long conditionAgreedAt;
        boolean wechatFollowed;
        final Map<String, Long> flagReadAt = new LinkedHashMap<>();
        double wallet;
        double walletOut;
        int walletOutCount;
        final List<Map<String, Object>> walletRecords = new ArrayList<>();
        final Map<String, String> videoProgress = new LinkedHashMap<>();
        final Set<String> readGameMessages = new LinkedHashSet<>();
        int checkinDays;
        String lastCheckin = "";
        String riskScore = "";
        boolean deviceBound = true;
        String directStatus = "0";

        /** The User bean (101207) and the related login-session fields. */
        Map<String, Object> profile() {
            return Json.obj("client_id", clientId, "mobile_code", mobile, "nick_name", nick, "headpic_url", headpic,
                    "signature", signature, "gender", gender, "real_name", realName, "english_name", "",
                    "user_status", "1", "realname_flag", realName.isEmpty() ? "0" : "1",
                    "identity_card_state", realName.isEmpty() ? "0" : "1", "identify", realName.isEmpty() ? "0" : "1",
                    // opening steps as the app reads them: 1-3 under way, 4 opened
                    "is_open_trade_fin", tradeChannel == 1 ? "4" : "0", "is_open_trade_fin_icbc", tradeChannel == 2 ? (tradePwdSet ? "4" : "1") : "0",
                    "trade_channel", tradeChannel, "gold_id", goldId, "fund_account", goldId, "open_account", goldId,
                    "encrypt_salt", encryptSalt, "is_mgr", isMgr, "invest_mgr_status", "1", "out_id", outId,
                    "ivr_real_name", managerName, "create_date", String.valueOf(createDate), "description", signature,
                    "desc", signature, "group_name", "", "is_up", 0, "invest_client_group_id", "", "authacct_value", mobile,
                    "accId", simAcctId, "fx_out_id", "", "fx_invest_id", "", "coin_balance", String.valueOf(coins),
                    "user_icon", userIcon, "is_new_client", newClient ? 1 : 0,
                    // the identity and bank card the KYC screens read from the same reply (UserInformation)
                    "id", clientId, "id_no", idNo, "address", address, "pic_id_front_url", picFront, "pic_id_back_url", picBack,
                    "sjs_autd_bank_id", bankId, "bank_id", bankId, "bank_name", bankName, "bank_card_id", bankCard,
                    "bank_pic_url", bankPic);
        }
    }

    static final class Sms {
        final String id;
        final String mobile;
        final String code;
        final long expires;

        Sms(String id, String mobile, String code, long expires) {
            this.id = id;
            this.mobile = mobile;
            this.code = code;
            this.expires = expires;
        }
    }

    final Data data;
    final Market market;
    final Rsa rsa;
    final String base;
    final String mqttHostPort;
    final Trading trading;
    private final AtomicLong seq = new AtomicLong(100000);
    private final Random random = new Random();
    private volatile Mqtt mqtt;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    final Map<String, String[]> tradeTokens = new LinkedHashMap<>();
    final Map<String, Sms> sms = new LinkedHashMap<>();
    final Map<String, String> lastSms = new LinkedHashMap<>();
    final Map<String, Long> verified = new LinkedHashMap<>();
    final Map<String, String> captchas = new LinkedHashMap<>();
    final Set<String> pictureAsked = new LinkedHashSet<>();
    final Map<String, Trading.Account> accounts = new LinkedHashMap<>();

    final Map<String, List<Map<String, Object>>> content = new LinkedHashMap<>();
    final List<Map<String, Object>> chat = new ArrayList<>();
    final List<Map<String, Object>> liveTalk = new ArrayList<>();
    final List<Map<String, Object>> teamTalk = new ArrayList<>();
    final List<Map<String, Object>> qa = new ArrayList<>();
    final List<Map<String, Object>> complaints = new ArrayList<>();
    final List<Map<String, Object>> contestTeams = new ArrayList<>();
    final List<Map<String, Object>> teamMessages = new ArrayList<>();
    final List<Map<String, Object>> teamRecords = new ArrayList<>();
    /** App usage reported (101710): per user, or per terminal before login, the minutes of each day. */
    final Map<String, Map<String, Object>> usage = new LinkedHashMap<>();

    State(Data data, String base, String mqttHostPort) throws java.io.IOException {
        this.data = data;
        this.base = base;
        this.mqttHostPort = mqttHostPort;
        this.market = new Market(data.instruments, base);
        this.rsa = Rsa.load(data.dir);
        this.trading = new Trading(this);
        market.addTickListener(inst -> {
            trading.onTick(inst);
            checkAlerts(inst);
        });
        reset();
    }

    void setMqtt(Mqtt mqtt) {
        this.mqtt = mqtt;
    }

    /** Back to the data files: users, accounts, content; sessions and messages cleared. */
    synchronized void reset() {
        synchronized (market) {
            users.clear();
            tokens.clear();
            tradeTokens.clear();
            sms.clear();
            lastSms.clear();
            verified.clear();
            captchas.clear();
            pictureAsked.clear();
            accounts.clear();
            chat.clear();
            liveTalk.clear();
            teamTalk.clear();
            qa.clear();
            complaints.clear();
            teamMessages.clear();
            teamRecords.clear();
            usage.clear();
            long now = System.currentTimeMillis();
            for (Map<String, Object> m : data.users) {
                User u = new User();
                u.clientId = Data.str(m, "client_id");
                u.mobile = Data.str(m, "mobile_code");
                u.password = Data.str(m, "password");
                u.nick = Data.str(m, "nick_name");
                u.headpic = base + "/img/head" + (1 + Math.abs(u.clientId.hashCode()) % 6) + ".png";
                u.signature = Data.str(m, "signature");
                u.gender = Data.str(m, "gender");
                u.realName = Data.str(m, "real_name");
                u.idNo = Data.str(m, "id_no");
                u.address = Data.str(m, "address");
                u.isMgr = m.containsKey("is_mgr") ? Data.str(m, "is_mgr") : "0";
                u.tradeChannel = (int) Data.num(m, "trade_channel", 0);
                u.goldId = Data.str(m, "gold_id");
                u.tradePassword = Data.str(m, "trade_password");
                u.fundPassword = Data.str(m, "fund_password");
                u.tradePwdSet = !u.tradePassword.isEmpty();
                u.encryptSalt = Data.str(m, "encrypt_salt");
                u.icbcClientId = Data.str(m, "icbc_client_id");
                u.bankName = Data.str(m, "bank_name");
                u.bankId = Data.str(m, "bank_id");
                u.bankCard = Data.str(m, "bank_card_id");
                u.bankBalance = Data.num(m, "bank_balance", 0);
                u.realCash = Data.num(m, "real_cash", 0);
                u.coins = (int) Data.num(m, "coins", 0);
                u.outId = Data.str(m, "out_id");
                u.managerName = Data.str(m, "manager_name");
                // Every seeded user gets a creation date 100 days before the reset, not one stored
                // in the data files, so the date moves each time the state is reset.
                u.createDate = now - 100L * 86400000L;
                u.wallet = Data.num(m, "wallet", 0);
                if (m.get("strategies") instanceof List) {
                    for (Object id : (List<?>) m.get("strategies")) {
                        u.strategies.add(String.valueOf(id));
                    }
                }
                if (m.get("contests") instanceof List) {
                    for (Object code : (List<?>) m.get("contests")) {
                        u.contests.add(String.valueOf(code));
                    }
                }
                if (u.wallet > 0) {
                    u.walletRecords.add(Json.obj("user_fund_jour_id", "J" + u.clientId, "client_id", u.clientId,
                            "create_date", now - 86400000L, "occur_balance", String.format(Locale.US, "%.2f", u.wallet),
                            "jour_reason", "邀请好友奖励", "remark", "邀请好友奖励", "balance_status", 2));
                }
                addUser(u, Data.num(m, "sim_cash", Double.parseDouble(data.prop("sim.init_fund", "1000000"))));
                // sim trades a user starts with (e.g. the teachers', which service teams show)
                Object seeds = m.get("sim_orders");
                if (seeds instanceof List) {
                    for (Object o : (List<?>) seeds) {
                        Map<?, ?> seed = (Map<?, ?>) o;
                        try {
                            trading.place(accounts.get(u.simAcctId), String.valueOf(seed.get("prod_code")),
                                    String.valueOf(seed.get("bs")), String.valueOf(seed.get("offset")), "",
                                    String.valueOf(seed.get("amount")));
                        } catch (Api.Err e) {
                            System.out.println("standin: seed order of " + u.clientId + " refused: " + e.getMessage());
                        }
                    }
                }
            }
            content.clear();
            for (String key : data.content.keySet()) {
                if (key.startsWith("_")) {
                    continue;
                }
                List<Map<String, Object>> list = data.section(key);
                for (Map<String, Object> item : list) {
                    absolutize(item, now);
                }
                content.put(key, list);
            }
            contestTeams.clear();
            contestTeams.addAll(section("contest_teams"));
            for (Map<String, Object> t : section("teachers")) {
                User u = users.get(Data.str(t, "client_id"));
                if (u != null) {
                    u.headpic = Data.str(t, "headpic_url");
                }
            }
        }
    }

    /** Dates below 1e12 in the data are offsets from now; paths starting with "/" get the base. */
    @SuppressWarnings("unchecked")
    private void absolutize(Map<String, Object> item, long now) {
        for (Map.Entry<String, Object> e : item.entrySet()) {
            String k = e.getKey();
            Object v = e.getValue();
            if (v instanceof Number && (k.endsWith("date") || k.endsWith("time") || k.endsWith("_date") || k.equals("createdate")
                    || k.equals("begintime")) && Math.abs(((Number) v).doubleValue()) < 1e12) {
                e.setValue(now + ((Number) v).longValue());
            } else if (v instanceof String && ((String) v).startsWith("/") && !k.equals("position_str")) {
                e.setValue(base + v);
            } else if (v instanceof Map) {
                absolutize((Map<String, Object>) v, now);
            } else if (v instanceof List) {
                List<Object> l = (List<Object>) v;
                for (int i = 0; i < l.size(); i++) {
                    if (l.get(i) instanceof String && ((String) l.get(i)).startsWith("/")) {
                        l.set(i, base + l.get(i));
                    } else if (l.get(i) instanceof Map) {
                        absolutize((Map<String, Object>) l.get(i), now);
                    }
                }
            }
        }
    }

    List<Map<String, Object>> section(String name) {
        List<Map<String, Object>> l = content.get(name);
        if (l == null) {
            l = new ArrayList<>();
            content.put(name, l);
        }
        return l;
    }

    Map<String, Object> find(String section, String key, String value) {
        for (Map<String, Object> m : section(section)) {
            if (value != null && value.equals(Data.str(m, key))) {
                return m;
            }
        }
        return null;
    }

    void addUser(User u, double simFund) {
        users.put(u.clientId, u);
        Trading.Account sim = new Trading.Account("S" + u.clientId, u.clientId, "sim", simFund);
        accounts.put(sim.acctId, sim);
        u.simAcctId = sim.acctId;
        Trading.Account match = new Trading.Account("G" + u.clientId, u.clientId, "match", simFund);
        accounts.put(match.acctId, match);
        u.matchAcctId = match.acctId;
        if (u.tradeChannel != 0) {
            Trading.Account real = new Trading.Account("R" + u.clientId, u.clientId, "real" + u.tradeChannel, u.realCash);
            accounts.put(real.acctId, real);
            u.realAcctId = real.acctId;
        }
    }

    Trading.Account openReal(User u, int channel) {
        u.tradeChannel = channel;
        if (u.realAcctId == null) {
            Trading.Account real = new Trading.Account("R" + u.clientId, u.clientId, "real" + channel, u.realCash);
            accounts.put(real.acctId, real);
            u.realAcctId = real.acctId;
        }
        if (u.goldId.isEmpty()) {
            u.goldId = (channel == 1 ? "108" : "208") + u.clientId + "1";
        }
        return accounts.get(u.realAcctId);
    }

    Collection<Trading.Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User byToken(String token) {
        String id = token == null || token.isEmpty() ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User newUser(String mobile) {
        User u = new User();
        u.clientId = String.valueOf(200000 + users.size() + seq.incrementAndGet() % 1000);
        while (users.containsKey(u.clientId)) {
            u.clientId = String.valueOf(Long.parseLong(u.clientId) + 1);
        }
        u.mobile = mobile;
        u.password = "";
        u.nick = mobile.length() >= 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
        u.headpic = base + "/img/head1.png";
        u.createDate = System.currentTimeMillis();
        u.newClient = true;
        addUser(u, Double.parseDouble(data.prop("sim.init_fund", "1000000")));
        return u;
    }

    String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.clientId);
        return token;
    }

    void logout(String token) {
        tokens.remove(token);
    }

    String nextId() {
        return String.valueOf(seq.incrementAndGet());
    }

    // ---- SMS and captcha ----

    Sms issueSms(String mobile) {
        // 4 digits: the code screens (EnterVerifiCodeActivity, TradeFindPwdActivity) take 4 characters
        return issueSms(mobile, 4);
    }

    /** A code of this many digits (the bank's card-binding code has 6: BankCardPresenter). */
    Sms issueSms(String mobile, int digits) {
        String fixed = data.prop("sms.fixed_code", "").trim();
        String code = fixed.isEmpty() ? String.format(Locale.US, "%0" + digits + "d", random.nextInt((int) Math.pow(10, digits))) : fixed;
        long ttl = Long.parseLong(data.prop("sms.ttl_sec", "300")) * 1000L;
        Sms s = new Sms("SMS" + nextId(), mobile, code, System.currentTimeMillis() + ttl);
        sms.put(s.id, s);
        lastSms.put(mobile, code);
        // The code is only printed to the console, unlike a real SMS service, which sends it to
        // the phone; read it from this log, or set sms.fixed_code so that every code issued is
        // that same text.
        System.out.println("standin: SMS code for " + mobile + " is " + code + " (check_code_id " + s.id + ")");
        return s;
    }

    String lastSms(String mobile) {
        String c = lastSms.get(mobile);
        return c == null ? "" : c;
    }

    /** Checks the code against the id it was issued with (or, without an id, the mobile's last). */
    boolean checkSms(String mobile, String id, String code) {
        if (code == null || code.isEmpty()) {
            throw new Api.Err("70301204", "请输入验证码");
        }
        Sms s = id == null || id.isEmpty() ? null : sms.get(id);
        boolean ok;
        if (s != null) {
            if (s.expires < System.currentTimeMillis()) {
                throw new Api.Err("70301205", "验证码已过期，请重新获取");
            }
            ok = s.code.equals(code) && (mobile == null || mobile.isEmpty() || s.mobile.equals(mobile));
        } else {
            ok = code.equals(lastSms.get(mobile));
        }
        if (!ok) {
            throw new Api.Err("70301206", "验证码错误");
        }
        verified.put(mobile, System.currentTimeMillis());
        return true;
    }

    boolean recentlyVerified(String mobile) {
        Long t = verified.get(mobile);
        return t != null && System.currentTimeMillis() - t < 30 * 60 * 1000L;
    }

    String newCaptcha(String randomId) {
        String text = String.format(Locale.US, "%04d", random.nextInt(10000));
        captchas.put(randomId, text);
        return text;
    }

    String captcha(String randomId) {
        String c = captchas.get(randomId);
        return c == null ? "" : c;
    }

    // ---- trade passwords ----

    /** The hashes the trade login accepts: hex MD5/SHA-1/SHA-256/SHA-512 of the text, either case. */
    static boolean digestMatches(String text, String given) {
        if (given == null || given.isEmpty()) {
            return false;
        }
        for (String alg : new String[]{"MD5", "SHA-1", "SHA-224", "SHA-256", "SHA-512"}) {
            try {
                byte[] d = MessageDigest.getInstance(alg).digest(text.getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                for (byte b : d) {
                    sb.append(String.format("%02x", b & 0xff));
                }
                if (sb.toString().equalsIgnoreCase(given)) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    String newTradeSession(User u, int channel) {
        String token = "T" + UUID.randomUUID().toString().replace("-", "");
        long ttl = Long.parseLong(data.prop("trade.session_sec", "1800")) * 1000L;
        tradeTokens.put(token, new String[]{u.clientId, String.valueOf(channel),
                String.valueOf(System.currentTimeMillis() + ttl)});
        return token;
    }

    /** The user of a live trade session, or null (then the app gets 70300221). */
    User byTradeToken(String token) {
        String[] t = token == null ? null : tradeTokens.get(token);
        if (t == null || Long.parseLong(t[2]) < System.currentTimeMillis()) {
            return null;
        }
        t[2] = String.valueOf(System.currentTimeMillis() + Long.parseLong(data.prop("trade.session_sec", "1800")) * 1000L);
        return users.get(t[0]);
    }

    // ---- messages ----

    void publish(String topic, String json) {
        Mqtt m = mqtt;
        if (m != null && topic != null && !topic.isEmpty()) {
            m.publish(topic, json);
        }
    }

    /** In-app message on the common broker: to the user's terminals, or to everyone (notice/all). */
    void notifyUser(User u, Map<String, Object> msg) {
        String json = Json.toJson(msg);
        if (u == null) {
            publish("notice/all", json);
            return;
        }
        for (String t : new ArrayList<>(u.terminals)) {
            publish("terminal/" + t, json);
        }
    }

    /** After every fill: the sim-trade push (8000) that follower screens show. */
    void onTrade(Trading.Account acct, Trading.Trade t) {
        User u = users.get(acct.clientId);
        if (u == null) {
            return;
        }
        if (acct.kind.equals("sim")) {
            Integer n = u.taskDone.get("K5");
            u.taskDone.put("K5", n == null ? 1 : n + 1);
        }
        Map<String, Object> msg = Json.obj("term_noti_msg_type", 8000, "clientId", u.clientId, "mobile_code", u.mobile,
                "nick_name", u.nick, "headImg", u.headpic, "amount", t.amount, "offsetFlag", t.offset,
                "matchDate", Trading.date(t.time, "yyyyMMdd"), "bs", Integer.parseInt(t.bs), "prodCode", t.prodCode,
                "covMoney", Math.abs(t.money), "price", t.price, "dateTime", t.time);
        notifyUser(null, msg);
    }

    /** Price alerts: when a watched price is crossed, a notice goes to the user's topic. */
    private void checkAlerts(Market.Inst inst) {
        for (User u : users.values()) {
            for (Map<String, Object> a : u.alerts) {
                if (!inst.prodCode.equals(Data.str(a, "prod_code"))) {
                    continue;
                }
                double up = Data.num(a, "dealprice_up", 0);
                double down = Data.num(a, "dealprice_down", 0);
                boolean hit = up > 0 && inst.last() >= up || down > 0 && inst.last() <= down;
                if (hit && !"1".equals(a.get("stare_state"))) {
                    a.put("stare_state", "1");
                    notifyUser(u, Json.obj("term_noti_msg_type", 3010, "prod", inst.prodCode,
                            "title", inst.name + "价格到达提醒：" + inst.fmt(inst.last())));
                }
            }
        }
    }

    static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        if (pageSize <= 0) {
            return list;
        }
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * pageSize);
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }
}
