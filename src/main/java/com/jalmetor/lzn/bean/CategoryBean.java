package com.jalmetor.lzn.bean;

import java.io.Serializable;

/**
 * 运动分类
 */
public class CategoryBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;//分类id
    private String name;//分类名称
    private String img;//分类图片
    private boolean check;//本地使用：是否选中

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
