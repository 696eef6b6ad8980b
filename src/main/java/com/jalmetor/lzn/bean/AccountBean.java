package com.jalmetor.lzn.bean;

import java.io.Serializable;

/**
 * 当前登录账号的信息（登录、注册、个人信息接口返回，本地也会缓存）
 */
public class AccountBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;//用户id
    private String token;//登录凭证
    private int appUserRole;//身份 1教练
    private String mobile;//手机号
    private String name;//昵称
    private String headerImage;//头像
    private String backgroundPicture;//个人主页背景图
    private String city;//城市
    private String coachType;//教练类型
    private String org;//所属机构
    private String sportDate;//开始运动的时间
    private String introduction;//个人简介
    private int coachLevel;//教练等级 0普通 1铜牌 2银牌 3金牌
    private int attentionCount;//关注数
    private int followCount;//粉丝数
    private int jpushMessageCount;//未读消息数
    private int studentQty;//学员数
    private int resourceQty;//云端文件数

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAppUserRole() {
        return appUserRole;
    }

    public void setAppUserRole(int appUserRole) {
        this.appUserRole = appUserRole;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getBackgroundPicture() {
        return backgroundPicture;
    }

    public void setBackgroundPicture(String backgroundPicture) {
        this.backgroundPicture = backgroundPicture;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCoachType() {
        return coachType;
    }

    public void setCoachType(String coachType) {
        this.coachType = coachType;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getSportDate() {
        return sportDate;
    }

    public void setSportDate(String sportDate) {
        this.sportDate = sportDate;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getCoachLevel() {
        return coachLevel;
    }

    public void setCoachLevel(int coachLevel) {
        this.coachLevel = coachLevel;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getJpushMessageCount() {
        return jpushMessageCount;
    }

    public void setJpushMessageCount(int jpushMessageCount) {
        this.jpushMessageCount = jpushMessageCount;
    }

    public int getStudentQty() {
        return studentQty;
    }

    public void setStudentQty(int studentQty) {
        this.studentQty = studentQty;
    }

    public int getResourceQty() {
        return resourceQty;
    }

    public void setResourceQty(int resourceQty) {
        this.resourceQty = resourceQty;
    }
}
