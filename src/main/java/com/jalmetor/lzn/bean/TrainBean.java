package com.jalmetor.lzn.bean;

import java.io.Serializable;

/**
 * 训练集合列表项
 */
public class TrainBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;//训练集合id
    private String trainCampName;//名称
    private String trainCampImg;//封面
    private String trainCampCity;//城市
    private String introduction;//简介
    private int isJoin;//是否已加入 0否 1是 2审核中
    private int auditMethod;//加入方式 0直接加入 1需审核
    private int joinCount;//成员数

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

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public int getAuditMethod() {
        return auditMethod;
    }

    public void setAuditMethod(int auditMethod) {
        this.auditMethod = auditMethod;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }
}
