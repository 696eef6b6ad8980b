package com.jalmetor.lzn.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 关注的人
 */
public class FollowBean {

    private int id;//用户id
    private String name;//名称
    private String headerImage;//头像
    @SerializedName(value = "isAttention", alternate = {"attention"})
    private boolean isAttention;//是否仍在关注

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }
}
