/*
 * Retrofit endpoints for single image and video uploads and for fetching a file token; each upload
 * puts its map entries into the URL query, not a body.
 */
package com.jalmetor.lzn.net;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.ImageVideoBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface FileService {


    @POST("/coach/app/upload/image/single")
    Flowable<Base<ImageVideoBean>> uploadImage(@QueryMap Map<String, String> map);

    @POST("/coach/app/upload/video/single")
    Flowable<Base<ImageVideoBean>> uploadVideo(@QueryMap Map<String, String> map);

    @GET("/file/token")
    Flowable<Base<String>> getToken();

}
