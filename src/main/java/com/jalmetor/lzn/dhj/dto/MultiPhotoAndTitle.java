package com.jalmetor.lzn.dhj.dto;

import java.util.ArrayList;
import java.util.List;

public class MultiPhotoAndTitle {

    private String mPhotoTitletitle;
    private List<DCloud> photos = new ArrayList<>();

    public String getTitle() {
        return mPhotoTitletitle;
    }

    public void setTitle(String title) {
        mPhotoTitletitle = title;
    }


    public List<DCloud> getPhotos() {
        return photos;
    }

    public void setPhotos(List<DCloud> photos) {
        this.photos = photos;
    }


}
