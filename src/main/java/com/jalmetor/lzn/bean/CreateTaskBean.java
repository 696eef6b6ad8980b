package com.jalmetor.lzn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布任务（请求体，第一步填写标题内容，第二步选择成员、截止时间）
 */
public class CreateTaskBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;//标题
    private String introduction;//内容
    private int trainCampId;//训练集合id
    private String img;//任务封面
    private List<Integer> userIds;//参与任务的成员id
    private String endTime;//截止时间
    private boolean isSelfCheck;//是否为自检任务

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

    public int getTrainCampId() {
        return trainCampId;
    }

    public void setTrainCampId(int trainCampId) {
        this.trainCampId = trainCampId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isSelfCheck() {
        return isSelfCheck;
    }

    public void setSelfCheck(boolean selfCheck) {
        isSelfCheck = selfCheck;
    }
}
