package com.jalmetor.lzn.bean;

/**
 * 拍摄指导视频
 */
public class InstructVideoVosBean {

    private int id;//所属分类id
    private int fileType;//1图片 2视频
    private String url;//地址
    private String introduction;//说明

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
