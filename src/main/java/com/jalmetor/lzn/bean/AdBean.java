package com.jalmetor.lzn.bean;

/**
 * 首页广告
 */
public class AdBean {

    private String imgUrl;//广告图片
    private String title;//标题
    private int type;//1图文 2训练集合链接 其他为网页
    private String textUrl;//图文内容或链接地址

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTextUrl() {
        return textUrl;
    }

    public void setTextUrl(String textUrl) {
        this.textUrl = textUrl;
    }
}
