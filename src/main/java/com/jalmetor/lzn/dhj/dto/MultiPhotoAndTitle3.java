package com.jalmetor.lzn.dhj.dto;

import com.jalmetor.lzn.bean.SportVideoBean;

import java.util.ArrayList;
import java.util.List;

public class MultiPhotoAndTitle3 {


    private String mPhotoTitletitle;
    private List<SportVideoBean> photos = new ArrayList<>();

    public String getTitle() {
        return mPhotoTitletitle;
    }

    public void setTitle(String title) {
        mPhotoTitletitle = title;
    }


    public List<SportVideoBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<SportVideoBean> photos) {
        this.photos = photos;
    }


}
