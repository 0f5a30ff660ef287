/*
 * Fixes ResultListBean's element type to TeacherBean and declares nothing else.
 */
package com.lorlelin.metaltrading.bean;

public class TeacherListBean extends ResultListBean<TeacherBean>{}
