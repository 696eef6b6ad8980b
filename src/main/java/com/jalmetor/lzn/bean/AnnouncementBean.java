package com.jalmetor.lzn.bean;

import java.io.Serializable;

/**
 * 训练集合公告
 */
public class AnnouncementBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;//公告id
    private String title;//标题
    private String introduction;//内容
    private String createTime;//发布时间
    private int trainCampId;//所属训练集合id
    private int role;//当前用户在训练集合中的角色
    private boolean roleFlag;//当前用户是否可以管理该公告

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getTrainCampId() {
        return trainCampId;
    }

    public void setTrainCampId(int trainCampId) {
        this.trainCampId = trainCampId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isRoleFlag() {
        return roleFlag;
    }

    public void setRoleFlag(boolean roleFlag) {
        this.roleFlag = roleFlag;
    }
}
