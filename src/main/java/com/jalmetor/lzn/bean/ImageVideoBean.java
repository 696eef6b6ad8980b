package com.jalmetor.lzn.bean;

/**
 * 上传图片/视频记录后返回的云端文件
 */
public class ImageVideoBean {

    private int id;//云端文件id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
