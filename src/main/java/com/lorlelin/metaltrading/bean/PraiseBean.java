package com.lorlelin.metaltrading.bean;

/**
 * Reply of a like or favourite on an article: its new like and favourite counts.
 */
public class PraiseBean extends BaseBean {
    private int like_num;
    private int collection_num;

    public int getLike_num() {
        return like_num;
    }

    public int getCollection_num() {
        return collection_num;
    }
}
