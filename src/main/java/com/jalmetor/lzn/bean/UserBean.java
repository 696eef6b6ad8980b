package com.jalmetor.lzn.bean;

import java.util.List;

/**
 * 广场搜索结果
 */
public class UserBean {

    private List<CoachUserBean> coachList;//教练
    private List<TrainUserBean> trainCampVoList;//训练集合
    private List<ResourceUserBean> resourceFileList;//视频

    public List<CoachUserBean> getCoachList() {
        return coachList;
    }

    public void setCoachList(List<CoachUserBean> coachList) {
        this.coachList = coachList;
    }

    public List<TrainUserBean> getTrainCampVoList() {
        return trainCampVoList;
    }

    public void setTrainCampVoList(List<TrainUserBean> trainCampVoList) {
        this.trainCampVoList = trainCampVoList;
    }

    public List<ResourceUserBean> getResourceFileList() {
        return resourceFileList;
    }

    public void setResourceFileList(List<ResourceUserBean> resourceFileList) {
        this.resourceFileList = resourceFileList;
    }

    /**
     * 搜索到的教练
     */
    public static class CoachUserBean {

        private int id;//教练id
        private String name;//名称
        private String headerImage;//头像
        private int coachLevel;//教练等级 0普通 1铜牌 2银牌 3金牌
        private int isAttention;//是否已关注 0否 1是
        private int peopleCount;//访问人数
        private int trainCampCount;//训练集合数

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getCoachLevel() {
            return coachLevel;
        }

        public void setCoachLevel(int coachLevel) {
            this.coachLevel = coachLevel;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        public int getPeopleCount() {
            return peopleCount;
        }

        public void setPeopleCount(int peopleCount) {
            this.peopleCount = peopleCount;
        }

        public int getTrainCampCount() {
            return trainCampCount;
        }

        public void setTrainCampCount(int trainCampCount) {
            this.trainCampCount = trainCampCount;
        }
    }

    /**
     * 搜索到的训练集合
     */
    public static class TrainUserBean {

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

    /**
     * 搜索到的视频
     */
    public static class ResourceUserBean {

        private int id;//文件id
        private String filename;//文件名
        private String url;//地址
        private String thumbnail;//缩略图
        private int fileType;//1图片 2视频

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }
    }
}
