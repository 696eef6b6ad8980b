package com.jalmetor.lzn.dhj.dto;

import com.jalmetor.lzn.bean.DataBean;

import java.util.ArrayList;
import java.util.List;

public class MultiPhotoAndTitle2 {


    private String mPhotoTitletitle;
    private List<DataBean> photos = new ArrayList<>();

    public String getTitle() {
        return mPhotoTitletitle;
    }

    public void setTitle(String title) {
        mPhotoTitletitle = title;
    }


    public List<DataBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<DataBean> photos) {
        this.photos = photos;
    }


}
