package com.lorlelin.metaltrading.bean;

import com.lorlelin.metaltrading.kline.QuoteEntry;
import java.util.List;

/**
 * Data of the minute (time-sharing) chart: the points and the prices that scale it.
 */
public class QuoteTimeData {
    /**
     * The minute points of the day.
     */
    private List<QuoteEntry> timesEntities;
    /**
     * Previous close, the base of the chart.
     */
    private double closeprice;
    private double highprice;
    private double lowprice;

    public List<QuoteEntry> getTimesEntities() {
        return timesEntities;
    }

    public void setTimesEntities(List<QuoteEntry> timesEntities) {
        this.timesEntities = timesEntities;
    }

    public double getCloseprice() {
        return closeprice;
    }

    public void setCloseprice(double closeprice) {
        this.closeprice = closeprice;
    }

    public double getHighprice() {
        return highprice;
    }

    public void setHighprice(double highprice) {
        this.highprice = highprice;
    }

    public double getLowprice() {
        return lowprice;
    }

    public void setLowprice(double lowprice) {
        this.lowprice = lowprice;
    }
}
