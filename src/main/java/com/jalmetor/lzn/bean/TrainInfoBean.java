package com.jalmetor.lzn.bean;

import java.io.Serializable;

/**
 * 训练集合详情
 */
public class TrainInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;//训练集合id
    private String trainCampName;//名称
    private String trainCampImg;//封面
    private String trainCampCity;//城市
    private String introduction;//简介
    private int auditMethod;//加入方式 0直接加入 1需审核
    private int categoryId;//运动分类id
    private String createTime;//创建时间
    private int isJoin;//是否已加入 0否 1是 2审核中
    private int role;//当前用户的角色
    private int trainCampUserCount;//成员数
    private int applyPersonCount;//待审核的申请数

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrainCampName() {
        return trainCampName;
    }

    public void setTrainCampName(String trainCampName) {
        this.trainCampName = trainCampName;
    }

    public String getTrainCampImg() {
        return trainCampImg;
    }

    public void setTrainCampImg(String trainCampImg) {
        this.trainCampImg = trainCampImg;
    }

    public String getTrainCampCity() {
        return trainCampCity;
    }

    public void setTrainCampCity(String trainCampCity) {
        this.trainCampCity = trainCampCity;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getAuditMethod() {
        return auditMethod;
    }

    public void setAuditMethod(int auditMethod) {
        this.auditMethod = auditMethod;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getTrainCampUserCount() {
        return trainCampUserCount;
    }

    public void setTrainCampUserCount(int trainCampUserCount) {
        this.trainCampUserCount = trainCampUserCount;
    }

    public int getApplyPersonCount() {
        return applyPersonCount;
    }

    public void setApplyPersonCount(int applyPersonCount) {
        this.applyPersonCount = applyPersonCount;
    }
}
