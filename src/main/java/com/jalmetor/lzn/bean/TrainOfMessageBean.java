/*
 * Groups a training camp's id, name and image with its unread message count, each behind a getter
 * and setter.
 */
package com.jalmetor.lzn.bean;

public class TrainOfMessageBean {

    /**
     * noReadNum : 7
     * trainCampId : 1174
     * trainCampImg : invalid.jpg
     * trainCampName : invGroupTest
     */

    private int noReadNum;
    private int trainCampId;
    private String trainCampImg;
    private String trainCampName;

    public int getNoReadNum() {
        return noReadNum;
    }

    public void setNoReadNum(int noReadNum) {
        this.noReadNum = noReadNum;
    }

    public int getTrainCampId() {
        return trainCampId;
    }

    public void setTrainCampId(int trainCampId) {
        this.trainCampId = trainCampId;
    }

    public String getTrainCampImg() {
        return trainCampImg;
    }

    public void setTrainCampImg(String trainCampImg) {
        this.trainCampImg = trainCampImg;
    }

    public String getTrainCampName() {
        return trainCampName;
    }

    public void setTrainCampName(String trainCampName) {
        this.trainCampName = trainCampName;
    }
}
