package com.jalmetor.lzn.bean;

/**
 * 点评作业（请求体）
 */
public class CommentBean {

    private String comment;//点评内容
    private int userDynamicId;//学员任务id
    private String url;//附带的图片/视频地址
    private String filename;//文件名
    private int fileType;//1图片 2视频

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getUserDynamicId() {
        return userDynamicId;
    }

    public void setUserDynamicId(int userDynamicId) {
        this.userDynamicId = userDynamicId;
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
}
