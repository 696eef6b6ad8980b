/*
 * Public text fields for a user's profile: name, header and background images, city, org, coach
 * type, introduction and sport date.
 */
package com.jalmetor.lzn.bean;

public class UserDetailBean {

    /**
     * backgroundPicture : 
     * city : 
     * coachType : 
     * headerImage : 
     * introduction : 
     * name : 
     * org : 
     * sportDate : 
     */
    public String backgroundPicture;
    public String city;
    public String coachType;
    public String headerImage;
    public String introduction;
    public String name;
    public String org;
    public String sportDate;
}
