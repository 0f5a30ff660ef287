// Server stand-in: the instruments and their moving quotes, with the time-share, K-line, tick and
// order-book data built from them, published on the MQTT topics the app subscribes to.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Each instrument's price takes a small random step every tick (standin.tickMs, default 1000 ms)
 * from a fixed seed. Every tick updates the day's high/low/volume, the current bar of every K-line
 * period and the minute series, and is published as: 5001 (quote snapshot) on
 * quote/brief/quotationList/&lt;code&gt; and .../&lt;market&gt;, 5002 (minute point) on
 * quote/brief/quotationTimes/&lt;code&gt;, 5003 (order book) on quote/brief/level/&lt;code&gt;, 5004 (K-line
 * bar, one per period) on quote/brief/quotationKLine/&lt;code&gt; and 5005 (ticks) on
 * quote/brief/tick/&lt;code&gt;. History for every period is generated backwards from the start price.
 */
public final class Market {

    /** K-line periods the app asks for, with their length in minutes (0 for week and month). */
    static final String[] PERIODS = {"MIN01", "MIN02", "MIN03", "MIN05", "MIN15", "MIN30", "MIN60", "MIN90",
            "MIN120", "MIN240", "DAY", "WEEK", "MONTH"};
    static final int HISTORY_BARS = 400;
    static final String TIMESLOT = "20:00~02:30-09:00~11:30-13:30~15:30";

    /** Receives every published message. */
    public interface Publisher {
        void publish(String topic, String payload);
    }

    /** Called after every tick of an instrument, with the market lock held. */
    public interface TickListener {
        void onTick(Inst inst);
    }

    public static final class Bar {
        long start;
        double open;
        double high;
        double low;
        double close;
        double volume;
        double fund;

        Bar(long start, double price) {
            this.start = start;
            open = high = low = close = price;
        }

        void add(double price, double vol, double amount) {
            high = Math.max(high, price);
            low = Math.min(low, price);
            close = price;
            volume += vol;
            fund += amount;
        }
    }

    public static final class Tick {
        final long time;
        final double price;
        final int volume;
        final double totalVolume;
        final double totalAmount;

        Tick(long time, double price, int volume, double totalVolume, double totalAmount) {
            this.time = time;
            this.price = price;
            this.volume = volume;
            this.totalVolume = totalVolume;
            this.totalAmount = totalAmount;
        }
    }

    public static final class Inst {
        public final String prodCode;
        public final String quoteCode;
        public final String name;
        public final String shortName;
        public final String market;
        public final String marketName;
        public final int digits;
        public final double unit;
        public final double margin;
        public final String productType;
        final double step;
        final double startPrice;
        double last;
        double preClose;
        double open;
        double high;
        double low;
        double volume;
        double amount;
        long time;
        final Map<String, List<Bar>> bars = new LinkedHashMap<>();
        final List<Tick> ticks = new ArrayList<>();

        Inst(Map<String, Object> m) {
            prodCode = Data.str(m, "prodcode");
            quoteCode = Data.str(m, "quotationcode");
            name = Data.str(m, "chinesename");
            shortName = Data.str(m, "shortName");
            market = Data.str(m, "marketcode");
            marketName = Data.str(m, "marketname");
            digits = (int) Data.num(m, "digits", 2);
            unit = Data.num(m, "unit", 1);
            margin = Data.num(m, "margin", 1);
            productType = Data.str(m, "product_type");
            step = Data.num(m, "step", 0.01);
            startPrice = Data.num(m, "price", 100);
        }

        public double last() {
            return last;
        }

        public double bid() {
            return round(last - step);
        }

        public double ask() {
            return round(last + step);
        }

        public double preClose() {
            return preClose;
        }

        double round(double v) {
            double f = Math.pow(10, digits);
            return Math.round(v * f) / f;
        }

        public String fmt(double v) {
            return String.format(Locale.US, "%." + digits + "f", v);
        }
    }

    private final List<Inst> insts = new ArrayList<>();
    private final Map<String, Inst> byCode = new LinkedHashMap<>();
    private final Random random = new Random(20240501L);
    private final List<TickListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Publisher> wsListeners = new CopyOnWriteArrayList<>();
    private volatile Publisher publisher;
    private ScheduledExecutorService timer;
    /** K-line bars (5004) go out every klineEvery ticks (standin.klineEvery, default 5). */
    private final int klineEvery = Integer.getInteger("standin.klineEvery", 5);
    private long tickCount;
    /** The stand-in's address: each instrument's intro page is served there. */
    private final String base;

    Market(List<Map<String, Object>> data, String base) {
        this.base = base;
        long now = System.currentTimeMillis();
        for (Map<String, Object> m : data) {
            Inst inst = new Inst(m);
            inst.last = inst.startPrice;
            inst.preClose = inst.round(inst.startPrice * (1 + (random.nextDouble() - 0.5) * 0.01));
            inst.time = now;
            for (String period : PERIODS) {
                inst.bars.put(period, history(inst, period, now));
            }
            // the day's open/high/low, and today's daily bar, are those of the minute bars the time-share
            // shows (both walks end at the current price)
            Bar day = null;
            for (Bar b : inst.bars.get("MIN01")) {
                if (b.start >= tradingDayStart(now)) {
                    day = day == null ? new Bar(b.start, b.open) : day;
                    day.add(b.high, 0, 0);
                    day.add(b.low, 0, 0);
                }
            }
            Bar daily = lastBar(inst, "DAY");
            daily.open = inst.open = day.open;
            daily.high = inst.high = day.high;
            daily.low = inst.low = day.low;
            insts.add(inst);
            byCode.put(inst.prodCode, inst);
            byCode.put(inst.quoteCode, inst);
            byCode.put(inst.quoteCode.toUpperCase(Locale.ROOT), inst);
        }
    }

    /** Bars going back from now whose last close is the current price. */
    private List<Bar> history(Inst inst, String period, long now) {
        List<Bar> list = new ArrayList<>();
        double price = inst.last;
        long start = bucket(period, now);
        double vol = Math.max(inst.step * 4, inst.last * 0.0015) * Math.sqrt(Math.max(1, minutes(period)));
        for (int i = 0; i < HISTORY_BARS; i++) {
            double close = price;
            double open = inst.round(close - (random.nextDouble() - 0.5) * vol);
            Bar bar = new Bar(start, open);
            bar.close = close;
            bar.high = inst.round(Math.max(open, close) + random.nextDouble() * vol / 2);
            bar.low = inst.round(Math.min(open, close) - random.nextDouble() * vol / 2);
            bar.volume = 50 + random.nextInt(5000);
            bar.fund = bar.volume * close * inst.unit;
            list.add(bar);
            price = open;
            start = previousBucket(period, start);
        }
        Collections.reverse(list);
        return list;
    }

    static int minutes(String period) {
        switch (period) {
            case "DAY":
                return 1440;
            case "WEEK":
                return 7 * 1440;
            case "MONTH":
                return 30 * 1440;
            default:
                return Integer.parseInt(period.substring(3));
        }
    }

    /** Start of the bar of this period that holds time t. */
    static long bucket(String period, long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (period.startsWith("MIN")) {
            int m = minutes(period);
            int dayMinute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
            dayMinute -= dayMinute % m;
            c.set(Calendar.HOUR_OF_DAY, dayMinute / 60);
            c.set(Calendar.MINUTE, dayMinute % 60);
            return c.getTimeInMillis();
        }
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        if (period.equals("WEEK")) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (period.equals("MONTH")) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    static long previousBucket(String period, long start) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        if (period.equals("WEEK")) {
            c.add(Calendar.WEEK_OF_YEAR, -1);
        } else if (period.equals("MONTH")) {
            c.add(Calendar.MONTH, -1);
        } else if (period.equals("DAY")) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        } else {
            c.add(Calendar.MINUTE, -minutes(period));
        }
        return c.getTimeInMillis();
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public void addTickListener(TickListener listener) {
        listeners.add(listener);
    }

    public void addWsListener(Publisher listener) {
        wsListeners.add(listener);
    }

    public void removeWsListener(Publisher listener) {
        wsListeners.remove(listener);
    }

    public List<Inst> all() {
        return insts;
    }

    /** By product code (Au(T+D)) or quotation code (AUTD); null if unknown. */
    public Inst get(String code) {
        if (code == null) {
            return null;
        }
        Inst inst = byCode.get(code);
        return inst != null ? inst : byCode.get(code.toUpperCase(Locale.ROOT));
    }

    public List<Inst> market(String market) {
        List<Inst> list = new ArrayList<>();
        for (Inst inst : insts) {
            if (market == null || market.isEmpty() || inst.market.equalsIgnoreCase(market)) {
                list.add(inst);
            }
        }
        return list;
    }

    public void start() {
        long ms = Long.getLong("standin.tickMs", 1000L);
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "standin-market");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(() -> {
            try {
                tick();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }, ms, ms, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (timer != null) {
            timer.shutdownNow();
        }
    }

    /** One step of every instrument; also callable directly (tests, /standin/tick). */
    public void tick() {
        long now = System.currentTimeMillis();
        tickCount++;
        for (Inst inst : insts) {
            synchronized (this) {
                double move = random.nextGaussian() * inst.step * 2;
                double price = inst.round(inst.last + move);
                double limit = inst.preClose * 0.08;
                if (Math.abs(price - inst.preClose) > limit) {
                    price = inst.round(inst.last - move);
                }
                int vol = 1 + random.nextInt(40);
                double amount = vol * price * inst.unit;
                inst.last = price;
                inst.high = Math.max(inst.high, price);
                inst.low = Math.min(inst.low, price);
                inst.volume += vol;
                inst.amount += amount;
                inst.time = now;
                for (Map.Entry<String, List<Bar>> e : inst.bars.entrySet()) {
                    List<Bar> list = e.getValue();
                    long start = bucket(e.getKey(), now);
                    Bar bar = list.get(list.size() - 1);
                    if (bar.start != start) {
                        bar = new Bar(start, price);
                        list.add(bar);
                        if (list.size() > HISTORY_BARS * 2) {
                            list.remove(0);
                        }
                    }
                    bar.add(price, vol, amount);
                }
                inst.ticks.add(new Tick(now, price, vol, inst.volume, inst.amount));
                if (inst.ticks.size() > 200) {
                    inst.ticks.remove(0);
                }
                for (TickListener l : listeners) {
                    try {
                        l.onTick(inst);
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            publish(inst);
        }
    }

    private void publish(Inst inst) {
        Publisher p = publisher;
        if (p != null) {
            String snapshot = Json.toJson(Json.obj("Function", "5001", "Data", quote(inst)));
            p.publish("quote/brief/quotationList/" + inst.quoteCode, snapshot);
            p.publish("quote/brief/quotationList/" + inst.market, snapshot);
            p.publish("quote/brief/quotationTimes/" + inst.quoteCode, Json.toJson(Json.obj("Function", "5002",
                    "Data", minutePoint(inst))));
            p.publish("quote/brief/level/" + inst.quoteCode, Json.toJson(Json.obj("Function", "5003",
                    "Data", tape(inst))));
            boolean bars = klineEvery <= 1 || tickCount % klineEvery == 0;
            for (String period : bars ? PERIODS : new String[0]) {
                p.publish("quote/brief/quotationKLine/" + inst.quoteCode, Json.toJson(Json.obj("Function", "5004",
                        "Data", klinePush(inst, period))));
            }
            List<Object> ticks = new ArrayList<>();
            ticks.add(tick(inst, inst.ticks.get(inst.ticks.size() - 1)));
            p.publish("quote/brief/tick/" + inst.quoteCode, Json.toJson(Json.obj("Function", "5005",
                    "QuotationCode", inst.quoteCode, "Data", ticks)));
        }
        if (!wsListeners.isEmpty()) {
            String line = wsLine(inst);
            for (Publisher l : wsListeners) {
                l.publish(inst.prodCode, line);
            }
        }
    }

    // ---- shapes the app reads ----

    private static String format(String pattern, long t) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(t));
    }

    /** TDQuoteBean fields. */
    public synchronized Map<String, Object> quote(Inst i) {
        double change = i.last - i.preClose;
        return Json.obj("chinesename", i.name, "prodcode", i.prodCode, "quotationcode", i.quoteCode,
                "marketname", i.marketName, "marketcode", i.market, "digits", i.digits, "timeslot", TIMESLOT,
                "transactionstatus", "1", "url", base + "/oss/html/autd/000000/index.html#/varietyIntro?code=" + i.quoteCode,
                "riseLimit", i.fmt(i.preClose * 1.1),
                "fallLimit", i.fmt(i.preClose * 0.9), "dealtime", format("yyyyMMddHHmmss", i.time),
                "closeprice", i.fmt(i.preClose), "highprice", i.fmt(i.high), "lowprice", i.fmt(i.low),
                "openprice", i.fmt(i.open), "dealprice", i.fmt(i.last), "settlementprice", i.fmt(i.preClose),
                "ytdsettlementprice", i.fmt(i.preClose), "tradeamount", String.valueOf(lastTickVolume(i)),
                "totaltrade", String.valueOf((long) i.volume), "totaltradeamount", String.format(Locale.US, "%.0f", i.amount),
                "updatetime", format("yyyy-MM-dd HH:mm:ss", i.time), "times", format("HH:mm:ss", i.time),
                "trade", String.valueOf(lastTickVolume(i)), "shortName", i.shortName,
                "upDown", i.fmt(change), "upDownRate", String.format(Locale.US, "%.2f", change * 100 / i.preClose),
                "product_type", i.productType, "unit", i.unit, "margin_rate", i.margin);
    }

    private static int lastTickVolume(Inst i) {
        return i.ticks.isEmpty() ? 0 : i.ticks.get(i.ticks.size() - 1).volume;
    }

    /** QuoteTapeData fields: five (of ten) levels each side around the last price. */
    public synchronized Map<String, Object> tape(Inst i) {
        Map<String, Object> m = Json.obj("ContractID", i.prodCode, "QuoteDate", format("yyyyMMdd", i.time),
                "QuoteTime", format("HH:mm:ss", i.time), "TradingDay", format("yyyyMMdd", i.time),
                "MatchTotQty", String.valueOf((long) i.volume), "OpenInterest", "0",
                "Turnover", String.format(Locale.US, "%.0f", i.amount), "LastPrice", i.fmt(i.last),
                "AveragePrice", i.fmt(average(i)), "ClosePrice", i.fmt(i.last), "LastClose", i.fmt(i.preClose),
                "OpenPrice", i.fmt(i.open), "HighPrice", i.fmt(i.high), "LowPrice", i.fmt(i.low),
                "LastClearPrice", i.fmt(i.preClose), "UpDown", i.fmt(i.last - i.preClose),
                "UpDownRate", String.format(Locale.US, "%.2f", (i.last - i.preClose) * 100 / i.preClose),
                "MatchWeight", "0", "RiseLimit", i.fmt(i.preClose * 1.1), "FallLimit", i.fmt(i.preClose * 0.9),
                "ClearPrice", i.fmt(i.preClose));
        for (int level = 1; level <= 10; level++) {
            m.put("BidPrice" + level, i.fmt(i.last - i.step * level));
            m.put("AskPrice" + level, i.fmt(i.last + i.step * level));
            m.put("BidVolume" + level, String.valueOf(10 + (level * 37 + (int) (i.time / 1000)) % 90));
            m.put("AskVolume" + level, String.valueOf(10 + (level * 53 + (int) (i.time / 1000)) % 90));
        }
        return m;
    }

    private static double average(Inst i) {
        return i.volume == 0 ? i.last : i.amount / i.volume / i.unit;
    }

    /** 5002 payload: the current minute. */
    private Map<String, Object> minutePoint(Inst i) {
        Bar bar = lastBar(i, "MIN01");
        return Json.obj("kTime", format("HHmm", bar.start), "volumn", String.valueOf((long) bar.volume),
                "avgMin01", i.fmt(average(i)), "close", i.fmt(bar.close), "quotaCode", i.quoteCode, "type", "MIN01");
    }

    /** 5004 payload for one period, keyed the way QuotePushChannel reads it. */
    private Map<String, Object> klinePush(Inst i, String period) {
        Bar b = lastBar(i, period);
        // each key holds its own price: QuotePushChannel keeps "close" in KLinePoint.open, which
        // KlineChartController reads as the close (valueA), "open" in high (valueB, the open), and so on
        return Json.obj("close", i.fmt(b.close), "high", i.fmt(b.high), "low", i.fmt(b.low), "open", i.fmt(b.open),
                "KType", period, "kDate", format("yyyyMMdd", b.start), "kTime", format("HHmm", b.start),
                "volumn", String.valueOf((long) b.volume), "fund", String.format(Locale.US, "%.0f", b.fund),
                "quotaCode", i.quoteCode);
    }

    private Map<String, Object> tick(Inst i, Tick t) {
        return Json.obj("dealprice", i.fmt(t.price), "dealtime", format("yyyyMMddHHmmss", t.time),
                "totaltrade", String.valueOf((long) t.totalVolume),
                "totaltradeamount", String.format(Locale.US, "%.0f", t.totalAmount),
                "trade", String.valueOf(t.volume), "tradeamount", String.format(Locale.US, "%.0f", t.volume * t.price * i.unit));
    }

    private static Bar lastBar(Inst i, String period) {
        List<Bar> list = i.bars.get(period);
        return list.get(list.size() - 1);
    }

    /** Answer of 101405 (time-share of the trading day plus the latest ticks). */
    public synchronized Map<String, Object> timeShare(Inst i) {
        List<Object> data = new ArrayList<>();
        List<Bar> mins = i.bars.get("MIN01");
        long from = tradingDayStart(i.time);
        double vol = 0;
        double amount = 0;
        for (Bar b : mins) {
            if (b.start < from) {
                continue;
            }
            vol += b.volume;
            amount += b.fund;
            double avg = vol == 0 ? b.close : amount / vol / i.unit;
            data.add(Json.obj("dMin", format("HHmm", b.start), "minVol", String.valueOf((long) b.volume),
                    "avgPrice", i.fmt(avg), "minPrice", i.fmt(b.close)));
        }
        List<Object> ticks = new ArrayList<>();
        for (int k = i.ticks.size() - 1; k >= 0 && ticks.size() < 50; k--) {
            ticks.add(tick(i, i.ticks.get(k)));
        }
        return Json.obj("Data", data, "Tick", ticks, "closeprice", i.fmt(i.preClose), "highprice", i.fmt(i.high),
                "lowprice", i.fmt(i.low), "QuotationCode", i.quoteCode);
    }

    /** Start of the trading day: 20:00 of the day before (or today after 20:00). */
    static long tradingDayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        if (c.get(Calendar.HOUR_OF_DAY) < 20) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        c.set(Calendar.HOUR_OF_DAY, 20);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Answer of 101406: a page of bars, newest page first, oldest bar first within a page. */
    public synchronized Map<String, Object> kline(Inst i, String period, int pageSize, int pageNo) {
        List<Bar> list = i.bars.get(period == null || !i.bars.containsKey(period) ? "DAY" : period);
        if (pageSize <= 0) {
            pageSize = 100;
        }
        int page = Math.max(pageNo, 1);
        int end = list.size() - (page - 1) * pageSize;
        int begin = Math.max(0, end - pageSize);
        List<Object> result = new ArrayList<>();
        // newest first: KChartFragment.showKLine reverses each page to run oldest to newest
        for (int k = end - 1; k >= begin; k--) {
            Bar b = list.get(k);
            // keyed like the pushed bars (klinePush), which KLinePresenter reads the same way
            result.add(Json.obj("close", i.fmt(b.close), "open", i.fmt(b.open), "high", i.fmt(b.high),
                    "low", i.fmt(b.low), "kDate", format("yyyyMMdd", b.start), "kTime", format("HHmm", b.start),
                    "volumn", String.valueOf((long) b.volume), "fund", String.format(Locale.US, "%.0f", b.fund),
                    "quotaCode", i.quoteCode, "KType", period));
        }
        return Json.obj("total", list.size(), "curpage", page, "result", result);
    }

    /** Latest ticks, newest first. */
    public synchronized List<Object> ticks(Inst i, int max) {
        List<Object> list = new ArrayList<>();
        for (int k = i.ticks.size() - 1; k >= 0 && list.size() < max; k--) {
            list.add(tick(i, i.ticks.get(k)));
        }
        return list;
    }

    /** The older websocket feed's line: "K\t&lt;time&gt;\t&lt;39 comma-separated fields&gt;". */
    public synchronized String wsLine(Inst i) {
        String[] f = new String[39];
        java.util.Arrays.fill(f, "0");
        f[0] = i.market;
        f[1] = i.prodCode;
        f[2] = i.fmt(i.last);
        f[3] = i.fmt(i.high);
        f[4] = i.fmt(i.low);
        f[5] = String.valueOf((long) i.volume);
        f[6] = String.format(Locale.US, "%.0f", i.amount);
        f[9] = i.fmt(i.open);
        f[13] = i.fmt(i.preClose);
        for (int level = 1; level <= 5; level++) {
            f[19 + (level - 1) * 4] = i.fmt(i.last - i.step * level);
            f[20 + (level - 1) * 4] = String.valueOf(10 * level);
            f[21 + (level - 1) * 4] = i.fmt(i.last + i.step * level);
            f[22 + (level - 1) * 4] = String.valueOf(12 * level);
        }
        return "K\t" + format("HHmmss", i.time) + "\t" + String.join(",", f);
    }
}
