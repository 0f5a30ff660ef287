package com.lorlelin.metaltrading.bean;

/**
 * One subscription of my subscription list.
 */
public class MySubscriptionItem extends BaseBean {
    private String apply_id;
    /**
     * 0 a trader's page, 1 a trade team, 2 the AI trend page.
     */
    private int apply_type;
    private String name;
    private String pic_url;
    /**
     * Expiry date as 8 digits, yyyyMMdd.
     */
    private String expire_time;

    public String getApply_id() {
        return apply_id;
    }

    public int getApply_type() {
        return apply_type;
    }

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getExpire_time() {
        return expire_time;
    }
}
