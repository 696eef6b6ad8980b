package com.jalmetor.lzn.bean;

/**
 * 修改任务（请求体）
 */
public class UpdateTrainTaskBean {

    private int id;//任务id
    private String title;//标题
    private String introduction;//内容

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
