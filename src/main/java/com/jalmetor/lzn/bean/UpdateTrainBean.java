/*
 * Carries the editable details of a training camp, keyed by id. auditMethod and categoryId are
 * boxed so they can stay null, are marked to be left out when fastjson serializes, and their
 * getters turn null into 0.
 */
package com.jalmetor.lzn.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UpdateTrainBean {
   /**
    * A plain int, so it reads 0 until setId is called.
    */
   private int id;
   @JSONField(serialize = false)
    private Integer auditMethod;
    @JSONField(serialize = false)
    private Integer categoryId;
    private String introduction;
    private String trainCampCity;
    private String trainCampImg;
    private String trainCampName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns 0 when nothing was set; a fresh object gives 0 instead of failing while unboxing
     * null.
     */
    public int getAuditMethod() {
        return auditMethod == null ? 0 : auditMethod;
    }

    public void setAuditMethod(int auditMethod) {
        this.auditMethod = auditMethod;
    }

    /**
     * Follows the same null-to-0 rule as getAuditMethod, e.g. an unset category reads 0.
     */
    public int getCategoryId() {
        return categoryId == null ? 0 : categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTrainCampCity() {
        return trainCampCity;
    }

    public void setTrainCampCity(String trainCampCity) {
        this.trainCampCity = trainCampCity;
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
