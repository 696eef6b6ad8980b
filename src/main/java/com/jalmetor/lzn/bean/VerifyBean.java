package com.jalmetor.lzn.bean;

/**
 * 审核加入申请（请求体）
 */
public class VerifyBean {

    private int id;//申请id
    private int audit;//审核结果

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }
}
