/*
 * Home page payload: banner images plus lists of news and teacher comments, with constants 0 to 4
 * naming the section view types.
 */
package com.lorlelin.metaltrading.entity;

import java.util.List;

/**
 * 首页数据
 */

public class IndexData {
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_TASK = 1;
    public static final int TYPE_INTRODUCE1 = 2;
    public static final int TYPE_GOLD = 3;
    public static final int TYPE_COMMENT = 4;

    /**
     * 轮播图数据
     */
    public IndexImg indexImg;
    public List < News > goldReferences;
    public List < TeacherComment > teacherComments;
}
