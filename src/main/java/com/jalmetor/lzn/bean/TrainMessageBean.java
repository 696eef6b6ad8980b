package com.jalmetor.lzn.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 训练集合消息
 */
public class TrainMessageBean {

    private int code;//1新任务 2新公告 3作业待点评 4作业已点评 5被关注 6加入申请 7申请通过 8申请被拒绝
    private String title;//标题
    private String content;//内容
    private String createTime;//时间
    private int linkDataId;//关联数据id
    private int trainCampId;//训练集合id
    @SerializedName(value = "isRead", alternate = {"read"})
    private boolean isRead;//是否已读

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLinkDataId() {
        return linkDataId;
    }

    public void setLinkDataId(int linkDataId) {
        this.linkDataId = linkDataId;
    }

    public int getTrainCampId() {
        return trainCampId;
    }

    public void setTrainCampId(int trainCampId) {
        this.trainCampId = trainCampId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
