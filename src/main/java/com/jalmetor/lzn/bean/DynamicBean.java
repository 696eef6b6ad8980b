package com.jalmetor.lzn.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 训练集合动态（公告或任务）
 */
public class DynamicBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int dynamicId;//动态id
    private int type;//0公告 1任务
    private String title;//标题
    private String introduction;//内容
    private String createTime;//发布时间
    private String endTime;//任务截止时间
    private String img;//图片
    private String headerImage;//发布人头像
    private String name;//发布人名称
    private String compelteDegree;//完成度
    private List<CompleteUserBean> completeDynamicUserThirdList;//最近完成任务的成员（最多三个）
    private String completeTime;//完成时间
    @SerializedName(value = "isSelfCheck", alternate = {"selfCheck"})
    private boolean isSelfCheck;//是否为自检任务
    @SerializedName(value = "isStop", alternate = {"stop"})
    private boolean isStop;//任务是否已截止

    public int getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompelteDegree() {
        return compelteDegree;
    }

    public void setCompelteDegree(String compelteDegree) {
        this.compelteDegree = compelteDegree;
    }

    public List<CompleteUserBean> getCompleteDynamicUserThirdList() {
        return completeDynamicUserThirdList;
    }

    public void setCompleteDynamicUserThirdList(List<CompleteUserBean> completeDynamicUserThirdList) {
        this.completeDynamicUserThirdList = completeDynamicUserThirdList;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public boolean isSelfCheck() {
        return isSelfCheck;
    }

    public void setSelfCheck(boolean selfCheck) {
        isSelfCheck = selfCheck;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    /**
     * 完成任务的成员
     */
    public static class CompleteUserBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;//名称
        private String headerImage;//头像
        private String completeTime;//完成时间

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

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }
    }
}
