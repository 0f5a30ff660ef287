/*
 * Detail of a lecturer post: a header for the post's lecturer plus the post's comment list.
 */
package com.lorlelin.metaltrading.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TeacherCommentDetail {
    public Teacher lecturerInfo;
    public List<Comment> commentList;

    public static final int TYPE_HEAD = 0;
    public static final int TYPE_SUB = 1;

    /**
     * Non-static inner class, so each instance needs an enclosing TeacherCommentDetail;
     * getItemType always returns TYPE_HEAD, so adapters draw it as the header row.
     */
    public class Teacher implements MultiItemEntity {
        public String lecturerId;
        public String lecturerName;
        public String lecturerPic;
        public String content;
        public String mainPic;
        public int isThumb;
        public String publishTime;

        @Override
        public int getItemType() {
            return TYPE_HEAD;
        }
    }

}
