package com.jalmetor.lzn.bean;

/**
 * 作业提交的文件
 */
public class ResourceFileBean {

    private String url;//地址
    private int fileType;//1图片 2视频
    private String thumbnail;//缩略图
    private String filename;//文件名

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
