/*
 * Public fields describing a training camp: name, city, image, introduction, category and audit
 * method.
 */
package com.jalmetor.lzn.bean;

public class CreateBean {
    public int auditMethod;
    public int categoryId;
    public String introduction;
    public String trainCampCity;
    public String trainCampImg;
    public String trainCampName;
}
