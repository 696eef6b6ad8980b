/*
 * Request values for joining a training camp: the application text and the camp id.
 */
package com.jalmetor.lzn.bean;

public class JoinTrainBean {

    /**
     * applyAudit : hshshs
     * trainCampId : 32
     */

    private String applyAudit;
    private int trainCampId;

    /**
     * This is the only constructor, so both values must be supplied when the object is created.
     */
    public JoinTrainBean(String applyAudit,int trainCampId) {
        this.applyAudit = applyAudit;
        this.trainCampId = trainCampId;
    }

    public String getApplyAudit() {
        return applyAudit;
    }

    public void setApplyAudit(String applyAudit) {
        this.applyAudit = applyAudit;
    }

    public int getTrainCampId() {
        return trainCampId;
    }

    public void setTrainCampId(int trainCampId) {
        this.trainCampId = trainCampId;
    }
}
