/*
 * Holds one member's task state: name, header image, user and dynamic ids, and whether the task is
 * complete and commented. Each value sits behind a getter and setter.
 */
package com.jalmetor.lzn.bean;

public class TaskStateBean {

    /**
     * headerImage : headerImage
     * isComment : true
     * isComplete : true
     * name : name
     * userDynamicId : 1
     * userId : 1
     */

    private String headerImage;
    /**
     * The setters for the two booleans drop the is prefix: setComment and setComplete.
     */
    private boolean isComment;
    private boolean isComplete;
    private String name;
    private int userDynamicId;
    /**
     * The ids are ints, so a value that was never set reads as 0.
     */
    private int userId;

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

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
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
}
