package com.jalmetor.lzn.bean;

/**
 * 推荐教练下的训练集合（最后一项为“查看全部”）
 */
public class CoachChildBean {

    private int id;//训练集合id，“查看全部”项为教练id
    private String trainCampName;//训练集合名称
    private String trainCampImg;//训练集合封面
    private int isJoin;//是否已加入 0否 1是 2审核中
    private boolean all;//本地使用：是否为“查看全部”项

    public CoachChildBean() {
    }

    public CoachChildBean(int id, boolean all) {
        this.id = id;
        this.all = all;
    }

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

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }
}
