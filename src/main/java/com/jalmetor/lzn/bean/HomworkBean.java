/*
 * Holds one homework entry: completion time, file id, the submitted work text, the user's name and
 * header image, a resource file and a list of coach comments. Each value sits behind a getter and
 * setter.
 */
package com.jalmetor.lzn.bean;

import java.util.List;

public class HomworkBean {
    /**
     * completeTime : 2017-09-22 23:39:17
     * fileId : 1829
     * isComment : false
     * userDynamicId : 378
     * userId : 100269
     * work : 扒线扒线
     * coachComments : []
     */

    private String completeTime;
    /**
     * The int ids here read as 0 when never set, so 0 cannot be told apart from an absent value.
     */
    private int fileId;
    private String headerImage;
    /**
     * The setter is setComment, without the is prefix that the getter keeps.
     */
    private boolean isComment;
    private String name;
    private int userDynamicId;
    private int userId;
    private String work;
    /**
     * Null until setResourceFile is called.
     */
    private ResourceFileBean resourceFile;
    /**
     * Null until setCoachComments is called, so callers iterating it must handle null as well as
     * an empty list.
     */
    private List<CoachCommentsBean> coachComments;

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public boolean isComment() {
        return isComment;
    }

    public void setComment(boolean comment) {
        isComment = comment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserDynamicId() {
        return userDynamicId;
    }

    public void setUserDynamicId(int userDynamicId) {
        this.userDynamicId = userDynamicId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public List<CoachCommentsBean> getCoachComments() {
        return coachComments;
    }

    public void setCoachComments(List<CoachCommentsBean> coachComments) {
        this.coachComments = coachComments;
    }

    public ResourceFileBean getResourceFile() {
        return resourceFile;
    }

    public void setResourceFile(ResourceFileBean resourceFile) {
        this.resourceFile = resourceFile;
    }

    
}
