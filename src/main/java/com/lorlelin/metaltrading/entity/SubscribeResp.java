/*
 * Response listing subscription options under a points total; each option has a price, a point
 * deduction and its RMB value, and PointConvert pairs just those last two values.
 */
package com.lorlelin.metaltrading.entity;

import java.util.List;

public class SubscribeResp {
    public int totalInteg;
    public List<SubscribeRequire> list;

    public static class SubscribeRequire {
        public String lpid;
        public String title;
        public double price;
        public int dedIntegral;
        public double convRmb;
    }

    public static class PointConvert {
        public int dedIntegral;
        public double convRmb;

        public PointConvert() {
        }

        public PointConvert(int dedIntegral, double convRmb) {
            this.dedIntegral = dedIntegral;
            this.convRmb = convRmb;
        }
    }
}
