/*
 * Holds the detail record for one lecturer, with fields named after lowercase JSON keys so Jackson
 * binds them through the getter and setter names. Types vary by field: last week's return rate is
 * a String, the current week's is a double, dates are longs and counts are ints. Callers therefore
 * handle each field differently, especially when a key is missing.
 */
package com.lorlelin.metaltrading.bean;

public class FamousTeacherDetialBean extends BaseBean {
    private String opcompanyid;
    private String lecturerno;
    /**
     * lastweekreturnrate is text while currweekreturnrate is a double, so comparing the two weeks
     * needs parsing first.
     */
    private String lastweekreturnrate;
    private String warteamno;
    /**
     * canceldate and lectureregistedate are longs that read 0 when their keys are absent.
     */
    private long canceldate;
    /**
     * follownum and vfollownum are separate int counts, and each defaults to 0 when absent.
     */
    private int follownum;
    private String clientid;
    private String lecturertype;
    private String name;
    private String webcaststatus;
    private int lecturermarktype;//院长标识
    private String teamname;

    private String signature;
    private String headpicurl;
    /**
     * As a primitive double, the current-week rate holds fractions but can never be null; when
     * absent it reads 0.0.
     */
    private double currweekreturnrate;
    private long lectureregistedate;
    private String title;
    /**
     * isFollowed is an int, not a boolean. Jackson derives the key isFollowed from getIsFollowed,
     * so it is camel case, unlike the other lowercase keys here.
     */
    private int isFollowed;
    private int vfollownum;

    public int getLecturermarktype() {
        return lecturermarktype;
    }

    public void setLecturermarktype(int lecturermarktype) {
        this.lecturermarktype = lecturermarktype;
    }

    public String getOpcompanyid() {
        return opcompanyid;
    }

    public void setOpcompanyid(String opcompanyid) {
        this.opcompanyid = opcompanyid;
    }

    public String getWebcaststatus() {
        return webcaststatus;
    }

    public void setWebcaststatus(String webcaststatus) {
        this.webcaststatus = webcaststatus;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getHeadpicurl() {
        return headpicurl;
    }

    public void setHeadpicurl(String headpicurl) {
        this.headpicurl = headpicurl;
    }

    public String getLecturerno() {
        return lecturerno;
    }

    public void setLecturerno(String lecturerno) {
        this.lecturerno = lecturerno;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastweekreturnrate() {
        return lastweekreturnrate;
    }

    public void setLastweekreturnrate(String lastweekreturnrate) {
        this.lastweekreturnrate = lastweekreturnrate;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public String getWarteamno() {
        return warteamno;
    }

    public void setWarteamno(String warteamno) {
        this.warteamno = warteamno;
    }

    public long getCanceldate() {
        return canceldate;
    }

    public void setCanceldate(long canceldate) {
        this.canceldate = canceldate;
    }

    public int getFollownum() {
        return follownum;
    }

    public void setFollownum(int follownum) {
        this.follownum = follownum;
    }

    public String getLecturertype() {
        return lecturertype;
    }

    public void setLecturertype(String lecturertype) {
        this.lecturertype = lecturertype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCurrweekreturnrate() {
        return currweekreturnrate;
    }

    public void setCurrweekreturnrate(double currweekreturnrate) {
        this.currweekreturnrate = currweekreturnrate;
    }

    public long getLectureregistedate() {
        return lectureregistedate;
    }

    public void setLectureregistedate(long lectureregistedate) {
        this.lectureregistedate = lectureregistedate;
    }

    public int getVfollownum() {
        return vfollownum;
    }

    public void setVfollownum(int vfollownum) {
        this.vfollownum = vfollownum;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }
}
