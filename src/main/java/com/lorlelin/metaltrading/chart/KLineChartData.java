/*
 * Turns price rows from a JSON result list or a database cursor into intraday points or candles
 * and tracks the ranges the charts scale to. loadPointsFromJson fills points with a running
 * turnover and records the largest distance from a reference price; the bound and step getters
 * derive the price axis from that distance. The two candle loaders read the same fields, append to
 * the candle list and raise maxVolume. Loads append rather than replace, and maxDiff and maxVolume
 * only grow, so repeated loads accumulate.
 */
package com.lorlelin.metaltrading.chart;

import android.database.Cursor;
import android.util.SparseArray;

import com.lorlelin.metaltrading.utils.ChartAxisUtils;
import com.github.mikephil.charting.utils.YpointValue;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KLineChartData {
    public ArrayList<KLinePoint> points = new ArrayList<>();
    private ArrayList<CandleEntry> candles = new ArrayList<>();

    /**
     * Baseline for change, bounds and step; set from ChartAxisUtils.scale only when
     * loadPointsFromJson finds rows.
     */
    private float referencePrice;
    private float maxDiff;
    private float maxVolume;
    public String stockCode = "sz002081";
    private SparseArray<String> dateLabels = new SparseArray<>();

    public float getMaxDiff() {
        return maxDiff;
    }

    public void setMaxDiff(float maxDiff){
        this.maxDiff = maxDiff;
    }

    public ArrayList<CandleEntry> getCandles() {
        return candles;
    }

    public void setCandles(ArrayList<CandleEntry> candles) {
        this.candles = candles;
    }

    /**
     * Each row is a JSON array read by position: 4 close, 5 time, 6 volume, 7 average. A missing
     * or empty list returns before any state changes.
     */
    public void loadPointsFromJson(JSONObject body) {
        JSONArray jsonArray = body.optJSONArray("result_list");
        if (jsonArray == null || jsonArray.length() == 0) return;

        this.referencePrice = ChartAxisUtils.scale;


        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            KLinePoint p = new KLinePoint();
            JSONArray data = jsonArray.optJSONArray(i);

            String datetime = data.optString(5);
            p.time = datetime;

            float close = (float) data.optDouble(4);
            p.price = close;
            // Turnover is cumulative: each row adds volume × price to the last stored point's
            // turnover, including points from an earlier load. Example: rows 100 at 2.0 and then
            // 50 at 3.0 give 200, then 350.
            if (i != 0) {

                // Volume is read as a double and truncated to int.
                p.volume = (int) data.optDouble(6);
                p.turnover = p.volume * p.price + points.get(points.size() - 1).turnover;
                p.average = (float) data.optDouble(7);
            } else {
                p.volume = (int) data.optDouble(6);
                p.average = (float) data.optDouble(7);
                p.turnover = p.volume * p.price;
            }

            // Example: reference 10, price 10.5 gives change 0.5 and rate 0.05.
            p.change = p.price - referencePrice;
            p.changeRate = p.change / referencePrice;
            // 记录相对参考价的最大偏离
            double diff = p.price - referencePrice;
            // Keeps the absolute distance, so a drop of 0.8 and a rise of 0.8 count the same.
            if (Math.abs(diff) > maxDiff) maxDiff = (float) Math.abs(diff);

            maxVolume = Math.max(Float.valueOf(p.volume), maxVolume);

            points.add(p);
        }
    }

    /**
     * Reads columns 1 open, 2 high, 3 low, 4 close, 5 time and 6 volume. tradingTimes 1, 5, 15, 30
     * or 60 keeps the text between the first '-' and the last ':', so yyyy-MM-dd HH:mm:ss becomes
     * MM-dd HH:mm; any other value keeps the first 10 characters.
     */
    public void loadCandlesFromJson(JSONObject body, String tradingTimes) {

        ArrayList<CandleEntry> entries = new ArrayList<>();
        JSONArray jsonArray = body.optJSONArray("result_list");
        if (jsonArray == null) return;
        int length = jsonArray.length();
        if (length == 0) return;
        for (int i = 0; i < length; i++) {
            JSONArray data = jsonArray.optJSONArray(i);
            CandleEntry entry = new CandleEntry();

            // The entry is listed before its fields are filled. Rows reach candles only through
            // the final addAll, so a value that makes Float.valueOf throw keeps every row of this
            // call out of candles.
            entries.add(entry);


            if ("1".equals(tradingTimes) || "5".equals(tradingTimes) || "15".equals(tradingTimes) || "30".equals(tradingTimes) || "60".equals(tradingTimes)) {

                String datetime = data.optString(5);

                if (datetime != null) {
                    entry.date = datetime.substring(datetime.indexOf("-") + 1, datetime.lastIndexOf(":"));
                }
            } else {
                entry.date = data.optString(5).substring(0, 10);
            }
            Float open = Float.valueOf(data.optString(1));
            entry.open = open;
            Float close = Float.valueOf(data.optString(4));
            entry.close = close;
            Float high = Float.valueOf(data.optString(2));
            entry.high = high;
            Float low = Float.valueOf(data.optString(3));
            entry.low = low;

            // When YpointValue.isInsid() is false, volume is stored as "0", so the Float.valueOf
            // in the maxVolume update still parses.
            if (YpointValue.isInsid()) {
                entry.volume = data.optString(6);
            } else {
                entry.volume = "0";
            }

            // BigDecimal.compareTo returns only -1, 0 or 1, so each entry gets exactly one of
            // DOWN, EQUAL or UP from the sign of close minus open.
            BigDecimal closeDecimal = BigDecimal.valueOf((close));
            BigDecimal openDecimal = BigDecimal.valueOf((open));

            int closeVsOpen = closeDecimal.compareTo(openDecimal);
            if (closeVsOpen == -1) {
                entry.direction = "DOWN";
            } else if (closeVsOpen == 0) {
                entry.direction = "EQUAL";
            } else if (closeVsOpen == 1) {
                entry.direction = "UP";
            }
            maxVolume = Math.max(Float.valueOf(entry.volume), maxVolume);
        }

        candles.addAll(entries);
    }

    /**
     * Reads the same fields by column name, moving from the cursor's current position, and skips
     * the row at position count - 1. The cursor is not closed here.
     */
    public void loadCandlesFromCursor(Cursor cursor, String tradingTimes) {

        ArrayList<CandleEntry> entries = new ArrayList<>();
        int count = cursor.getCount();
        while (cursor.moveToNext()) {
            // 跳过最后一行
            if ((count - 1) == cursor.getPosition()) {
                continue;
            }

            CandleEntry entry = new CandleEntry();

            entries.add(entry);
            if ("1".equals(tradingTimes) || "5".equals(tradingTimes) || "15".equals(tradingTimes) || "30".equals(tradingTimes) || "60".equals(tradingTimes)) {

                String datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                if (datetime != null) {
                    entry.date = datetime.substring(datetime.indexOf("-") + 1, datetime.lastIndexOf(":"));
                }
            } else {
                entry.date = cursor.getString(cursor.getColumnIndex("datetime")).substring(0, 10);
            }

            Float open = Float.valueOf(cursor.getString(cursor.getColumnIndex("open")));
            entry.open = open;
            Float close = Float.valueOf(cursor.getString(cursor.getColumnIndex("close")));
            entry.close = close;
            Float high = Float.valueOf(cursor.getString(cursor.getColumnIndex("high")));
            entry.high = high;
            Float low = Float.valueOf(cursor.getString(cursor.getColumnIndex("low")));
            entry.low = low;

            if (YpointValue.isInsid()) {
                entry.volume = cursor.getString(cursor.getColumnIndex("volume"));
            } else {
                entry.volume = "0";
            }

            BigDecimal closeDecimal = BigDecimal.valueOf((close));
            BigDecimal openDecimal = BigDecimal.valueOf((open));

            int closeVsOpen = closeDecimal.compareTo(openDecimal);
            if (closeVsOpen == -1) {
                entry.direction = "DOWN";
            } else if (closeVsOpen == 0) {
                entry.direction = "EQUAL";
            } else if (closeVsOpen == 1) {
                entry.direction = "UP";
            }
            maxVolume = Math.max(Float.valueOf(entry.volume), maxVolume);
        }

        candles.addAll(entries);
    }

    public ArrayList<CandleEntry> getCandleList() {
        return this.candles;
    }

    /**
     * Pads maxDiff by 10% on each side of the reference. Example: reference 10, maxDiff 0.5 gives
     * 9.45 to 10.55.
     */
    public float getLowerBound() {
        return referencePrice - maxDiff - maxDiff / 10;
    }

    public float getUpperBound() {
        return referencePrice + maxDiff + maxDiff / 10;
    }

    /**
     * The padded distance as a fraction of the reference: 0.55 / 10 = 0.055. getNegativePriceStep
     * returns its negative.
     */
    public float getPriceStep() {
        return (maxDiff + maxDiff / 10) / referencePrice;
    }

    public float getMaxVolume() {
        return maxVolume;
    }

    public float getNegativePriceStep() {
        return -1 * getPriceStep();
    }

    public ArrayList<KLinePoint> getPoints() {
        return this.points;
    }
}
