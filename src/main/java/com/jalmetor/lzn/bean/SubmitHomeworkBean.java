package com.jalmetor.lzn.bean;

/**
 * 提交作业（请求体）
 */
public class SubmitHomeworkBean {

    private int userDynamicId;//学员任务id
    private String work;//作业说明，自检任务为空
    private String url;//作业文件地址
    private String filename;//文件名
    private int fileType;//1图片 2视频

    public int getUserDynamicId() {
        return userDynamicId;
    }

    public void setUserDynamicId(int userDynamicId) {
        this.userDynamicId = userDynamicId;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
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
