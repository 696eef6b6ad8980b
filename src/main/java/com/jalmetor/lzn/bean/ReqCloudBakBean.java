package com.jalmetor.lzn.bean;

import java.util.List;

/**
 * 查询云端文件的条件
 */
public class ReqCloudBakBean {

    private List<String> fileIds;//文件id
    private int size;//每页条数

    public List<String> getFileIds() {
        return fileIds;
    }

    public void setFileIds(List<String> fileIds) {
        this.fileIds = fileIds;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
