package com.jalmetor.lzn.bean;

/**
 * 修改公告（请求体）
 */
public class UpdateTrainAnnoBean {

    private int id;//公告id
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
