/*
 * Holds a user's profile summary behind getters and setters: id, name, header and background
 * images, introduction, coach level, attention and follow counts, an isAttention flag and a push
 * message count. Every count and id is an int, so any of them reads 0 until set. The string fields
 * stay null until set, and the sample above shows they can also arrive empty.
 */
package com.jalmetor.lzn.bean;

public class UserInfoBean {

    /**
     * attentionCount : 62
     * backgroundPicture :
     * coachLevel : 1
     * followCount : 2
     * headerImage :
     * id : 2
     * introduction :
     * isAttention : false
     * jpushMessageCount : 77
     * name :
     */

    private int attentionCount;
    private String backgroundPicture;
    /**
     * Level as an int, 1 in the sample; it reads 0 when no value has been set.
     */
    private int coachLevel;
    private int followCount;
    private String headerImage;
    private int id;
    private String introduction;
    /**
     * The getter is isAttention and the setter is setAttention, without the is prefix.
     */
    private boolean isAttention;
    /**
     * Count stored as an int; it starts at 0 on a new object.
     */
    private int jpushMessageCount;
    private String name;

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getBackgroundPicture() {
        return backgroundPicture;
    }

    public void setBackgroundPicture(String backgroundPicture) {
        this.backgroundPicture = backgroundPicture;
    }

    public int getCoachLevel() {
        return coachLevel;
    }

    public void setCoachLevel(int coachLevel) {
        this.coachLevel = coachLevel;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public int getJpushMessageCount() {
        return jpushMessageCount;
    }

    public void setJpushMessageCount(int jpushMessageCount) {
        this.jpushMessageCount = jpushMessageCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
