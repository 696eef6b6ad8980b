package com.jalmetor.lzn.bean;

/**
 * 个人主页展示文件（上传到个人主页的图片/视频及介绍）
 */
public class AboutBean {

    private int fileType;//1图片 2视频
    private String filename;//文件名
    private String introduction;//介绍
    private String url;//文件地址

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
