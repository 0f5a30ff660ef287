// Server stand-in: the older Retrofit API (shhc-server/api/*.htm, shhc-spdb/trade/v1.0/*) and the
// xutils avatar upload (shhc-server/api/USR0011): CommonResult{code,msg,data,curPage,totalRows},
// 200 = ok, 408 = token expired; JSON parameters arrive in the reqBody field.
package standin;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Log in (USR001), send code (USR002/USR002N), register (USR003), quotes (POL001/POL002) and the
 * avatar upload answer from the state; every other path in data/retrofit_paths.properties answers
 * code 200 with data shaped by its declared type (a list, a string or an object).
 */
final class Retrofit {

    private final State state;
    private final Properties paths = new Properties();
    private final Map<String, String> tokens = new LinkedHashMap<>();

    Retrofit(State state) {
        this.state = state;
        try {
            paths.load(new StringReader(Data.read(state.data.dir, "retrofit_paths.properties")));
        } catch (java.io.IOException e) {
            System.out.println("standin: no retrofit_paths.properties: " + e);
        }
    }

    String dispatch(HttpStandIn.Req req) {
        String path = req.path.startsWith("/") ? req.path.substring(1) : req.path;
        Map<String, Object> body = new LinkedHashMap<>();
        String reqBody = req.p("reqBody");
        Map<String, Object> in = reqBody.startsWith("{") ? Json.parseObject(reqBody) : new LinkedHashMap<>();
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
                return Json.obj("verifyCode", "");
            }
            case "USR003": {
                String mobile = str(in, "mobile");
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
                String code = str(in, "prodCode");
                Market.Inst i = state.market.get(code.isEmpty() ? "Au(T+D)" : code);
                out.put("currSeqNo", state.nextId());
                return i == null ? new ArrayList<>() : Json.list(detail(i));
            }
            default:
                return shaped(paths.getProperty(path, paths.getProperty(path + ".htm", "CommonResult<Object>")));
        }
    }

    private State.User user(HttpStandIn.Req req) {
        String auth = req.headers.getOrDefault("authorization", "");
        String token = auth.replaceFirst("(?i)bearer\\s*", "").trim();
        State.User u = state.byToken(token.isEmpty() ? req.p("token") : token);
        if (u == null) {
            throw new Api.Err("408", "登录已过期，请重新登录");
        }
        return u;
    }

    private static Object shaped(String type) {
        if (type.startsWith("CommonResult<List")) {
            return new ArrayList<>();
        }
        if (type.equals("CommonResult<String>")) {
            return "";
        }
        return new LinkedHashMap<>();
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
        return Json.obj("prodCode", i.prodCode, "qSeq", state.nextId(), "mar", i.market, "yesp", i.fmt(i.preClose()),
                "open", i.fmt(i.preClose()), "high", i.fmt(Math.max(last, i.preClose())), "low", i.fmt(Math.min(last, i.preClose())),
                "tradep", i.fmt(last), "tc", "0", "tav", "0", "atc", "0", "atav", "0", "setp", i.fmt(i.preClose()),
                "avgp", i.fmt(last), "tradedt", Trading.date(System.currentTimeMillis(), "yyyyMMddHHmmss"),
                "udv", (float) (last - i.preClose()), "udp", (float) ((last - i.preClose()) * 100 / i.preClose()),
                "quotationCode", i.quoteCode, "prodName", i.name, "lastSettlePrice", i.fmt(i.preClose()));
    }
}
