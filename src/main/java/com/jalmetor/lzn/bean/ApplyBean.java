package com.jalmetor.lzn.bean;

/**
 * 加入训练集合的申请
 */
public class ApplyBean {

    private int id;//申请id
    private String name;//申请人名称
    private String headerImage;//申请人头像
    private String applyAudit;//申请理由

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

    public String getApplyAudit() {
        return applyAudit;
    }

    public void setApplyAudit(String applyAudit) {
        this.applyAudit = applyAudit;
    }
}
