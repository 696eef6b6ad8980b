package com.jalmetor.lzn.bean;

import java.io.Serializable;

/**
 * 学员
 */
public class StudentPageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;//学员id
    private String name;//姓名
    private String mobile;//手机号
    private String headerImage;//头像
    private String birthday;//生日
    private double height;//身高 cm
    private double weight;//体重 kg
    private String org;//所属机构
    private String city;//城市
    private String createTime;//创建时间
    private int markQty;//标记的文件数
    private int total;//文件总数
    private String firstLetter;//姓名拼音首字母，按它分组排序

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getMarkQty() {
        return markQty;
    }

    public void setMarkQty(int markQty) {
        this.markQty = markQty;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getFirstLetter() {
        if (firstLetter == null || firstLetter.isEmpty()) {
            //没有返回首字母时，英文名取首字母，其他归到 #
            char first = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
            return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
        }
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
