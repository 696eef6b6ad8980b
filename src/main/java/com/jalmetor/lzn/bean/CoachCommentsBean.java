package com.jalmetor.lzn.bean;

/**
 * 教练对作业的点评
 */
public class CoachCommentsBean {

    private String comment;//点评内容
    private String url;//点评附带的图片/视频地址
    private String filename;//文件名
    private int fileType;//1图片 2视频
    private String createTime;//点评时间

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
