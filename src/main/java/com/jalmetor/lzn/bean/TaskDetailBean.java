package com.jalmetor.lzn.bean;

import java.io.Serializable;

/**
 * 任务详情
 */
public class TaskDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;//标题
    private String introduction;//内容
    private String createTime;//发布时间
    private String endTime;//截止时间
    private String name;//发布人名称
    private String headerImage;//发布人头像
    private boolean roleFlag;//当前用户是否为教练（可管理任务）
    private int operate;//2待自检 3已自检 4待提交 5已提交 6已点评
    private int userDynamicId;//当前用户的任务id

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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public boolean isRoleFlag() {
        return roleFlag;
    }

    public void setRoleFlag(boolean roleFlag) {
        this.roleFlag = roleFlag;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public int getUserDynamicId() {
        return userDynamicId;
    }

    public void setUserDynamicId(int userDynamicId) {
        this.userDynamicId = userDynamicId;
    }
}
