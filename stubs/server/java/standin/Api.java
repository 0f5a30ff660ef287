// Server stand-in: the main API's function-code table and envelope ({"error_no":"0","error_info":""
// plus the fields the app's beans read}); an unknown code answers an error (未知功能号).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Api {

    /** An error answer: error_no and error_info as the app's handlers read them. */
    static final class Err extends RuntimeException {
        final String code;

        Err(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Map<String, Object> handle(HttpStandIn.Req req);
    }

    /** Error numbers the app treats specially (ApiResponseHandler and callers). */
    static final String LOGIN_EXPIRED = "20000020";
    static final String NOT_LOGGED_IN = "20000010";
    static final String TRADE_SESSION_GONE = "70300221";
    static final String MISSING_FIELD = "20000011";
    static final String COINS_SHORT = "703012119";

    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    final State state;

    Api(State state) {
        this.state = state;
        ApiUser.register(this);
        ApiMarket.register(this);
        ApiContent.register(this);
    }

    void on(String code, Handler h) {
        handlers.put(code, h);
    }

    Handler get(String code) {
        return handlers.get(code);
    }

    boolean has(String code) {
        return handlers.containsKey(code);
    }

    String dispatch(String code, HttpStandIn.Req req) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("error_no", "0");
        out.put("error_info", "");
        try {
            Handler h = handlers.get(code);
            if (h == null) {
                throw new Err("20000012", "未知功能号");
            }
            Map<String, Object> body;
            synchronized (state) {
                synchronized (state.market) {
                    body = h.handle(req);
                }
            }
            if (body != null) {
                out.putAll(body);
            }
        } catch (Err e) {
            out.put("error_no", e.code);
            out.put("error_info", e.getMessage());
        }
        out.putIfAbsent("request_id", state.nextId());
        return Json.toJson(out);
    }

    // ---- helpers for handlers ----

    /** The logged-in user; an unknown token gets 20000020 (login expired), none gets 20000010. */
    State.User user(HttpStandIn.Req req) {
        String token = req.token();
        if (token.isEmpty()) {
            throw new Err(NOT_LOGGED_IN, "请先登录");
        }
        State.User u = state.byToken(token);
        if (u == null) {
            throw new Err(LOGIN_EXPIRED, "登录已失效，请重新登录");
        }
        if (!req.p("terminal_uid").isEmpty()) {
            u.terminals.add(req.p("terminal_uid"));
        }
        return u;
    }

    /** The logged-in user, or null for a guest (reads that also work logged out). */
    State.User userOrNull(HttpStandIn.Req req) {
        State.User u = state.byToken(req.token());
        if (u != null && !req.p("terminal_uid").isEmpty()) {
            u.terminals.add(req.p("terminal_uid"));
        }
        return u;
    }

    /** A live trade session's user; otherwise 70300221, which makes the app drop the session. */
    State.User trader(HttpStandIn.Req req) {
        State.User u = user(req);
        State.User t = state.byTradeToken(req.p("trade_token"));
        if (t == null || t != u) {
            throw new Err(TRADE_SESSION_GONE, "交易会话已失效，请重新登录交易账户");
        }
        return u;
    }

    static String need(HttpStandIn.Req req, String key, String label) {
        String v = req.p(key);
        if (v.isEmpty()) {
            throw new Err(MISSING_FIELD, label + "不能为空");
        }
        return v;
    }

    static Map<String, Object> ok() {
        return new LinkedHashMap<>();
    }

    static Map<String, Object> list(List<?> items) {
        return Json.obj("result_list", items == null ? new ArrayList<>() : items);
    }

    /** result_list plus the paging fields several beans read. */
    static Map<String, Object> paged(List<?> all, int pageNo, int pageSize) {
        List<?> page = State.page(all, pageNo, pageSize);
        int size = pageSize <= 0 ? Math.max(1, all.size()) : pageSize;
        Map<String, Object> m = list(page);
        m.put("total", all.size());
        m.put("totalRows", all.size());
        m.put("total_num", all.size());
        m.put("have_next_page", (Math.max(pageNo, 1) * size < all.size()) ? 1 : 0);
        m.put("pagination", Json.obj("page_size", size, "total_item_num", all.size(),
                "total_page_num", (all.size() + size - 1) / size, "page_no", Math.max(pageNo, 1),
                "start_index", (Math.max(pageNo, 1) - 1) * size, "end_index", (Math.max(pageNo, 1) - 1) * size + page.size(),
                "cur_page_item_num", page.size(), "correctInRange", true, "offset", (Math.max(pageNo, 1) - 1) * size));
        return m;
    }

    /** Items after a position_str cursor (lists whose items carry position_str, newest first). */
    static List<Map<String, Object>> after(List<Map<String, Object>> all, String position, int pageSize) {
        List<Map<String, Object>> out = new ArrayList<>();
        long pos = 0;
        try {
            pos = position == null || position.isEmpty() ? 0 : Long.parseLong(position);
        } catch (NumberFormatException ignored) {
        }
        for (Map<String, Object> m : all) {
            long p = (long) Data.num(m, "position_str", 0);
            if (pos <= 0 || p < pos) {
                out.add(m);
            }
            if (pageSize > 0 && out.size() >= pageSize) {
                break;
            }
        }
        return out;
    }
}
