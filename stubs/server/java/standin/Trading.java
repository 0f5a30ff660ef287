// Server stand-in: trading accounts (simulated, contest and real) whose orders fill at the current
// quote and change positions, funds and history; answers in the shapes the trade screens read.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Rules: bs "1" buys (long), "0" sells (short); offset "0" opens a T+D position against margin
 * (price x amount x unit x margin rate), "1" closes the position of the same bs, "9" trades spot
 * (full value; bs "0" sells what is held). An order with no price, or a limit price at or through
 * the current price, fills at once at the current price; otherwise it waits and fills at the
 * current price on the first tick that reaches its limit. Fees: trade.fee_rate of the value.
 */
final class Trading {

    static final class Position {
        final String prodCode;
        final String bs;
        final boolean spot;
        int amount;
        double avgPrice;
        double margin;

        Position(String prodCode, String bs, boolean spot) {
            this.prodCode = prodCode;
            this.bs = bs;
            this.spot = spot;
        }

        boolean bsSpot() {
            return spot;
        }
    }

    static final class Order {
        String entrId;
        String prodCode;
        String bs;
        String offset;
        double price;
        int amount;
        int filled;
        double fillPrice;
        String status = "o";
        long time;
        long doneTime;
        double frozen;
    }

    static final class Trade {
        String matchNo;
        String entrId;
        String prodCode;
        String bs;
        String offset;
        double price;
        int amount;
        double fee;
        double money;
        /** The fill's realised result: an open's -fee, a close's P/L - fee (晒单's covMoney). */
        double result;
        long time;
    }

    static final class Account {
        final String acctId;
        final String clientId;
        final String kind;
        double initFund;
        double cash;
        final Map<String, Position> positions = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Trade> trades = new ArrayList<>();
        final List<Map<String, Object>> flows = new ArrayList<>();
        final List<Map<String, Object>> conditions = new ArrayList<>();
        double todayIn;
        double todayOut;

        Account(String acctId, String clientId, String kind, double fund) {
            this.acctId = acctId;
            this.clientId = clientId;
            this.kind = kind;
            this.initFund = fund;
            this.cash = fund;
        }
    }

    private final State state;
    private final double feeRate;
    private final double band;

    Trading(State state) {
        this.state = state;
        feeRate = Double.parseDouble(state.data.prop("trade.fee_rate", "0.0003"));
        band = Double.parseDouble(state.data.prop("trade.fill_band", "0.005"));
    }

    static boolean isBuy(String bs) {
        return "1".equals(bs) || "b".equalsIgnoreCase(bs) || "buy".equalsIgnoreCase(bs);
    }

    static String normBs(String bs) {
        return isBuy(bs) ? "1" : "0";
    }

    /** Places an order; returns the order, or throws Api.Err with the reason. */
    Order place(Account acct, String prodCode, String bs, String offset, String priceText, String amountText) {
        Market.Inst inst = state.market.get(prodCode);
        if (inst == null) {
            throw new Api.Err("70300102", "合约不存在");
        }
        int amount;
        try {
            amount = (int) Double.parseDouble(amountText.trim());
        } catch (RuntimeException e) {
            throw new Api.Err("70300103", "委托数量不能为空");
        }
        if (amount <= 0) {
            throw new Api.Err("70300103", "委托数量必须大于0");
        }
        double price = 0;
        try {
            price = priceText == null || priceText.trim().isEmpty() ? 0 : Double.parseDouble(priceText.trim());
        } catch (NumberFormatException e) {
            throw new Api.Err("70300104", "委托价格不正确");
        }
        if (price < 0) {
            throw new Api.Err("70300104", "委托价格不正确");
        }
        Order o = new Order();
        o.entrId = acct.acctId + "-" + state.nextId();
        o.prodCode = inst.prodCode;
        o.bs = normBs(bs);
        o.offset = offset == null || offset.isEmpty() ? "0" : offset;
        o.price = price;
        o.amount = amount;
        o.time = System.currentTimeMillis();
        synchronized (state.market) {
            check(acct, inst, o);
            acct.orders.add(o);
            double last = inst.last();
            boolean marketable = price == 0 || (isBuy(o.bs) ? price >= last * (1 - band) : price <= last * (1 + band));
            if (marketable) {
                fill(acct, inst, o, last);
            } else {
                o.frozen = freeze(acct, inst, o);
            }
        }
        return o;
    }

    /** Refuses orders the account cannot carry (funds, position to close). */
    private void check(Account acct, Market.Inst inst, Order o) {
        double price = o.price > 0 ? o.price : inst.last();
        double value = price * o.amount * inst.unit;
        if ("9".equals(o.offset) && !isBuy(o.bs) || "1".equals(o.offset) || "2".equals(o.offset)) {
            String bs = "9".equals(o.offset) ? "1" : o.bs;
            Position p = acct.positions.get(key(inst.prodCode, bs, "9".equals(o.offset)));
            int closable = p == null ? 0 : p.amount - pendingClose(acct, inst.prodCode, bs, o.offset);
            if (closable < o.amount) {
                throw new Api.Err("70300110", "可平仓数量不足");
            }
            return;
        }
        double need = ("9".equals(o.offset) ? value : value * inst.margin) + value * feeRate;
        if (available(acct) < need - 1e-6) {
            throw new Api.Err("70300111", "可用资金不足");
        }
    }

    private int pendingClose(Account acct, String prodCode, String bs, String offset) {
        int n = 0;
        for (Order o : acct.orders) {
            if ("o".equals(o.status) && o.prodCode.equals(prodCode) && o.offset.equals(offset)
                    && ("9".equals(offset) ? !isBuy(o.bs) : o.bs.equals(bs))) {
                n += o.amount - o.filled;
            }
        }
        return n;
    }

    private double freeze(Account acct, Market.Inst inst, Order o) {
        if ("1".equals(o.offset) || "2".equals(o.offset) || "9".equals(o.offset) && !isBuy(o.bs)) {
            return 0;
        }
        double value = o.price * o.amount * inst.unit;
        return ("9".equals(o.offset) ? value : value * inst.margin) + value * feeRate;
    }

    static String key(String prodCode, String bs, boolean spot) {
        return prodCode + "|" + bs + (spot ? "|spot" : "");
    }

    /** Fills o completely at price. */
    private void fill(Account acct, Market.Inst inst, Order o, double price) {
        int amount = o.amount - o.filled;
        double value = price * amount * inst.unit;
        double fee = Math.round(value * feeRate * 100) / 100.0;
        boolean spot = "9".equals(o.offset);
        double money;
        double result = -fee;
        if (spot && isBuy(o.bs) || "0".equals(o.offset)) {
            String bs = spot ? "1" : o.bs;
            Position p = acct.positions.computeIfAbsent(key(inst.prodCode, bs, spot), k -> new Position(inst.prodCode, bs, spot));
            double margin = spot ? value : value * inst.margin;
            p.avgPrice = (p.avgPrice * p.amount + price * amount) / (p.amount + amount);
            p.amount += amount;
            p.margin += margin;
            acct.cash -= margin + fee;
            money = -(margin + fee);
        } else {
            String bs = spot ? "1" : o.bs;
            String k = key(inst.prodCode, bs, spot);
            Position p = acct.positions.get(k);
            int n = Math.min(amount, p == null ? 0 : p.amount);
            if (n <= 0) {
                o.status = "r";
                o.doneTime = System.currentTimeMillis();
                return;
            }
            amount = n;
            value = price * amount * inst.unit;
            fee = Math.round(value * feeRate * 100) / 100.0;
            double released = p.margin * amount / p.amount;
            double pnl = (isBuy(bs) ? price - p.avgPrice : p.avgPrice - price) * amount * inst.unit;
            p.margin -= released;
            p.amount -= amount;
            if (p.amount == 0) {
                acct.positions.remove(k);
            }
            money = released + pnl - fee;
            result = pnl - fee;
            acct.cash += money;
        }
        o.filled += amount;
        o.fillPrice = price;
        o.status = "c";
        o.doneTime = System.currentTimeMillis();
        o.frozen = 0;
        Trade t = new Trade();
        t.matchNo = "M" + state.nextId();
        t.entrId = o.entrId;
        t.prodCode = o.prodCode;
        t.bs = o.bs;
        t.offset = o.offset;
        t.price = price;
        t.amount = amount;
        t.fee = fee;
        t.money = money;
        t.result = result;
        t.time = o.doneTime;
        acct.trades.add(t);
        flow(acct, isBuy(o.bs) ? "买入" : "卖出", money, inst.name + " " + amount + "手 @" + inst.fmt(price));
        state.onTrade(acct, t);
    }

    void flow(Account acct, String kind, double amount, String remark) {
        acct.flows.add(Json.obj("serial_no", "F" + state.nextId(), "business_name", kind, "occur_balance", money(amount),
                "post_balance", money(acct.cash), "remark", remark, "time", System.currentTimeMillis()));
    }

    /** Checks pending orders of every account against the new price (called on each tick). */
    void onTick(Market.Inst inst) {
        double last = inst.last();
        for (Account acct : state.accounts()) {
            for (Order o : new ArrayList<>(acct.orders)) {
                if ("o".equals(o.status) && o.prodCode.equals(inst.prodCode)
                        && (isBuy(o.bs) ? last <= o.price : last >= o.price)) {
                    fill(acct, inst, o, last);
                }
            }
        }
    }

    boolean cancel(Account acct, String entrId) {
        synchronized (state.market) {
            for (Order o : acct.orders) {
                if (o.entrId.equals(entrId)) {
                    if (!"o".equals(o.status)) {
                        throw new Api.Err("70300120", "该委托已成交或已撤销");
                    }
                    o.status = "d";
                    o.frozen = 0;
                    o.doneTime = System.currentTimeMillis();
                    return true;
                }
            }
        }
        throw new Api.Err("70300121", "委托不存在");
    }

    double frozen(Account acct) {
        double f = 0;
        for (Order o : acct.orders) {
            if ("o".equals(o.status)) {
                f += o.frozen;
            }
        }
        return f;
    }

    double available(Account acct) {
        return acct.cash - frozen(acct);
    }

    double marginUsed(Account acct) {
        double m = 0;
        for (Position p : acct.positions.values()) {
            if (!p.bsSpot()) {
                m += p.margin;
            }
        }
        return m;
    }

    double floatPnl(Account acct) {
        double f = 0;
        for (Position p : acct.positions.values()) {
            f += pnl(p);
        }
        return f;
    }

    double pnl(Position p) {
        Market.Inst inst = state.market.get(p.prodCode);
        double last = inst == null ? p.avgPrice : inst.last();
        return (isBuy(p.bs) ? last - p.avgPrice : p.avgPrice - last) * p.amount * (inst == null ? 1 : inst.unit);
    }

    double spotValue(Account acct) {
        double v = 0;
        for (Position p : acct.positions.values()) {
            if (p.bsSpot()) {
                v += p.margin;
            }
        }
        return v;
    }

    /** Cash + margins + spot cost + floating profit. */
    double equity(Account acct) {
        double e = acct.cash;
        for (Position p : acct.positions.values()) {
            e += p.margin + pnl(p);
        }
        return e;
    }

    void reset(Account acct, double fund) {
        synchronized (state.market) {
            acct.positions.clear();
            acct.orders.clear();
            acct.trades.clear();
            acct.flows.clear();
            acct.initFund = fund;
            acct.cash = fund;
        }
    }

    // ---- answer shapes ----

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String date(long t, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(t));
    }

    /** SimTradeFundInfo (30120002). */
    Map<String, Object> simFund(Account acct) {
        synchronized (state.market) {
            List<Object> pos = new ArrayList<>();
            for (Position p : acct.positions.values()) {
                pos.add(simPosition(acct, p));
            }
            double eq = equity(acct);
            double profit = eq - acct.initFund;
            return Json.obj("acctId", acct.acctId, "posList", pos, "currBal", round(eq), "deferMargin", round(marginUsed(acct)),
                    "takBal", round(frozen(acct)), "spotMarket", round(spotValue(acct)), "useBal", round(available(acct)),
                    "profit", round(profit), "yieldRate", round(profit * 100 / acct.initFund), "preInterest", round(acct.initFund),
                    "securityDeposit", round(marginUsed(acct)), "rank", rank(acct),
                    "winRate", winRate(acct), "dayRate", windowRate(acct, DAY), "monthRate", windowRate(acct, 30 * DAY),
                    "marginLevel", marginUsed(acct) == 0 ? "0" : money(eq * 100 / marginUsed(acct)), "is_show_data", 1,
                    "firsttradetime", acct.trades.isEmpty() ? "" : date(acct.trades.get(0).time, "yyyy-MM-dd"),
                    "closenum", String.valueOf(closeCount(acct)), "averdayprofit", money(profit), "averamountprofit",
                    money(acct.trades.isEmpty() ? 0 : profit / acct.trades.size()), "invite_rate", 0.0,
                    "init_fund", money(acct.initFund));
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** 1 + the accounts of the same kind with a higher equity (the order of the sim ranking, 120111). */
    private int rank(Account acct) {
        int rank = 1;
        for (Account o : state.accounts()) {
            rank += o.kind.equals(acct.kind) && equity(o) > equity(acct) ? 1 : 0;
        }
        return rank;
    }

    static final long DAY = 86400000L;

    /** The profit of the last ms: the results of the fills in it plus the open positions' floating P/L. */
    double windowProfit(Account acct, long ms) {
        double p = floatPnl(acct);
        for (Trade t : acct.trades) {
            p += t.time >= System.currentTimeMillis() - ms ? t.result : 0;
        }
        return p;
    }

    double windowRate(Account acct, long ms) {
        return round(windowProfit(acct, ms) * 100 / acct.initFund);
    }

    double winRate(Account acct) {
        int closes = 0;
        int wins = 0;
        for (Trade t : acct.trades) {
            if (isClose(t)) {
                closes++;
                if (t.result > 0) {
                    wins++;
                }
            }
        }
        return closes == 0 ? 0 : round(wins * 100.0 / closes);
    }

    /** A fill that closes a position (an offset other than open, or a spot sale). */
    static boolean isClose(Trade t) {
        return !"0".equals(t.offset) && !("9".equals(t.offset) && isBuy(t.bs));
    }

    private static int closeCount(Account acct) {
        int n = 0;
        for (Trade t : acct.trades) {
            if ("1".equals(t.offset) || "2".equals(t.offset)) {
                n++;
            }
        }
        return n;
    }

    Map<String, Object> simPosition(Account acct, Position p) {
        Market.Inst inst = state.market.get(p.prodCode);
        int pending = pendingClose(acct, p.prodCode, p.bs, p.bsSpot() ? "9" : "1");
        return Json.obj("prodCode", p.prodCode, "prodName", inst.name, "bs", p.bs, "amount", String.valueOf(p.amount),
                "amtUse", String.valueOf(p.amount - pending), "avgPrice", inst.fmt(p.avgPrice), "curCost", inst.fmt(inst.last()),
                "avgProfit", money(pnl(p)), "offset", p.bsSpot() ? "9" : "0",
                // the real-trade names of the same position (TDContractHoldInfo)
                "prod_code", p.prodCode, "prod_name", inst.name, "contract_id", p.prodCode, "contract_name", inst.name,
                "position_amount", String.valueOf(p.amount), "position_average", inst.fmt(p.avgPrice),
                "float_profit", money(pnl(p)), "curr_price", inst.fmt(inst.last()), "offset_bs", isBuy(p.bs) ? "0" : "1",
                "amount_use", String.valueOf(p.amount - pending), "cost_price", inst.fmt(p.avgPrice), "profit", money(pnl(p)),
                "trade_direction", p.bs, "position_flag", p.bsSpot() ? "9" : "0", "margin", money(p.margin));
    }

    List<Object> positions(Account acct) {
        synchronized (state.market) {
            List<Object> list = new ArrayList<>();
            for (Position p : acct.positions.values()) {
                list.add(simPosition(acct, p));
            }
            return list;
        }
    }

    static String statusDesc(String s) {
        switch (s) {
            case "o":
                return "已报";
            case "c":
                return "已成交";
            case "d":
                return "已撤单";
            default:
                return "废单";
        }
    }

    static int statusCode(String s) {
        switch (s) {
            case "o":
                return 1;
            case "c":
                return 2;
            case "d":
                return 3;
            default:
                return 4;
        }
    }

    /** TDTradeOrderInfo, with both the sim and the ICBC names. */
    Map<String, Object> order(Order o) {
        Market.Inst inst = state.market.get(o.prodCode);
        String price = o.price > 0 ? inst.fmt(o.price) : inst.fmt(o.fillPrice);
        return Json.obj("entrId", o.entrId, "entr_id", o.entrId, "prodCode", o.prodCode, "prod_code", o.prodCode,
                "prodName", inst.name, "prod_name", inst.name, "bs", o.bs, "offset", o.offset, "price", price,
                "amount", String.valueOf(o.amount), "succAmt", String.valueOf(o.filled), "entrStatus", o.status,
                "entrStatusDesc", statusDesc(o.status), "entrTime", date(o.time, "HH:mm:ss"),
                "entr_date", date(o.time, "yyyyMMdd"), "isCancel", "o".equals(o.status) ? "1" : "0",
                "order_no", o.entrId, "trade_date", date(o.time, "yyyyMMdd"), "declare_time", date(o.time, "HH:mm:ss"),
                "status", statusCode(o.status), "status_desc", statusDesc(o.status), "position_flag", o.offset,
                "contract_id", o.prodCode, "contract_name", inst.name, "match_price", o.filled > 0 ? inst.fmt(o.fillPrice) : "",
                "entrust_number", o.amount, "remnant_number", o.amount - o.filled,
                "revocation_time", "d".equals(o.status) ? date(o.doneTime, "HH:mm:ss") : "", "channel_sign", 1,
                "business_direction", o.bs, "local_entrust_price", price, "entrust_price", price,
                "match_amount", String.valueOf(o.filled));
    }

    /** TDTradeTurnoverInfo, with both naming styles. */
    Map<String, Object> trade(Trade t) {
        Market.Inst inst = state.market.get(t.prodCode);
        return Json.obj("succId", t.matchNo, "match_no", t.matchNo, "entrId", t.entrId, "entr_id", t.entrId,
                "order_no", t.entrId, "ex_order_no", t.entrId, "prodCode", t.prodCode, "prod_code", t.prodCode,
                "prod_name", inst.name, "contract_id", t.prodCode, "contract_name", inst.name, "bs", t.bs,
                "business_direction", t.bs, "offset", t.offset, "position_flag", t.offset, "price", inst.fmt(t.price),
                "match_price", inst.fmt(t.price), "amount", String.valueOf(t.amount), "match_hand", t.amount,
                "succDate", date(t.time, "yyyyMMdd"), "succTime", date(t.time, "HH:mm:ss"),
                "match_date", date(t.time, "yyyyMMdd"), "match_time", date(t.time, "HH:mm:ss"),
                "money", money(t.price * t.amount * inst.unit), "Charge", money(t.fee), "transaction_fee", money(t.fee),
                "order_type", 1, "trading_type", 1, "icbc_close_flag", t.offset, "basic_margin_rate", String.valueOf(inst.margin),
                "settlement_price", inst.fmt(inst.preClose()), "settlement_data", date(t.time, "yyyyMMdd"),
                "matchDate", date(t.time, "yyyyMMdd"), "matchTime", date(t.time, "HH:mm:ss"), "offsetFlag", t.offset,
                "covMoney", money(t.result), "dateTime", t.time, "matchFlowNo", t.matchNo);
    }

    /** TradeFundInfo / TradeSpdBankInfo / TradeIcbcBankInfoBean fields of a real account. */
    Map<String, Object> realFund(Account acct, State.User u) {
        synchronized (state.market) {
            double eq = equity(acct);
            double margin = marginUsed(acct);
            return Json.obj("balance", money(eq), "transaction_balance", money(available(acct)),
                    "freeze_balance", money(frozen(acct)), "extractable_balance", money(Math.max(0, available(acct))),
                    "float_profit", money(floatPnl(acct)), "owing_amount", "0.00", "today_withdrawal", money(acct.todayOut),
                    "today_incomings", money(acct.todayIn), "position_margin", money(margin), "tak_bal", money(Math.max(0, available(acct))),
                    "risk_degree", margin == 0 ? "0.00" : money(margin * 100 / eq), "profit", money(eq - acct.initFund),
                    "cur_account_balance", money(eq), "use_bal", money(available(acct)), "curr_bal", money(eq),
                    "occupy_caution_money", money(margin), "occupy_caution_money_ratio", margin == 0 ? "0" : money(margin * 100 / eq),
                    "account_balance", money(u.bankBalance), "hold_balance", money(eq), "bind_account_no", u.bankCard,
                    "account_status", "1", "web_account", u.goldId, "account_open_bank_code", u.bankId, "fund_account", u.goldId);
        }
    }
}
