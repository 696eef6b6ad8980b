package com.jalmetor.lzn.bean;

/**
 * 发布公告（请求体）
 */
public class CreateNotifyBean {

    private String title;//标题
    private String introduction;//内容
    private int trainCampId;//训练集合id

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
}
