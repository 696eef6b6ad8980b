package com.jalmetor.lzn.bean;

/**
 * 教练列表项（全部教练、推荐教练）
 */
public class AllCoachBean {

    private int id;//教练id
    private String name;//教练名称
    private String headerImage;//头像
    private int coachLevel;//教练等级 0普通 1铜牌 2银牌 3金牌
    private int isAttention;//是否已关注 0否 1是
    private int peopleCount;//访问人数
    private int trainCampCount;//训练集合数
    private PageBean<CoachChildBean> recommondTrainCampVoPageBody;//推荐的训练集合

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

    public PageBean<CoachChildBean> getRecommondTrainCampVoPageBody() {
        return recommondTrainCampVoPageBody;
    }

    public void setRecommondTrainCampVoPageBody(PageBean<CoachChildBean> recommondTrainCampVoPageBody) {
        this.recommondTrainCampVoPageBody = recommondTrainCampVoPageBody;
    }
}
