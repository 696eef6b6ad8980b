/*
 * Retrofit endpoints for home ads, sport categories and videos, user search, feedback, stored
 * resources, version checks and cloud backups. Each returns a Flowable of the Base wrapper. Form
 * calls send their @Field values as a URL-encoded body.
 */
package com.jalmetor.lzn.net;

import com.jalmetor.lzn.bean.AdBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.PhotoVideoBean;
import com.jalmetor.lzn.bean.SportVideoBean;
import com.jalmetor.lzn.bean.UserBean;
import com.jalmetor.lzn.bean.VersionBean;
import com.jalmetor.lzn.dhj.dto.DCloud;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface OtherService {


    @GET("/advertise/list/home")
    Flowable<Base<List<AdBean>>> getAd();

    @GET("/sport/category")
    Flowable<Base<List<CategoryBean>>> getCategory();

    /**
     * The Java parameter name is sent as param and id as searchUserId; id is always present
     * because it is an int.
     */
    @GET("/query")
    Flowable<Base<UserBean>> searchUser(@Query("param") String name, @Query("searchUserId") int id);

    /**
     * Overloaded by the no-argument getCategoryVideo below: this one is paged by category, while
     * the other returns a plain list from a different path.
     */
    @GET("/sport/category/video")
    Flowable<Base<PageBean<SportVideoBean>>> getCategoryVideo(@Query("categoryId") int id,@Query("page") int page,@Query("size") int size);

    /*
    * 获取首页推荐视频列表
    * */
    @GET("/sport/category/instruct/video")
    Flowable<Base<List<PhotoVideoBean>>> getCategoryVideo();

    /**
     * The feedback text is posted as the single content form field.
     */
    @FormUrlEncoded
    @POST("/app/advice/add")
    Flowable<Base<String>> doAdvice(@Field("content") String content);

    @FormUrlEncoded
    @POST("/app/resource/archive")
    Flowable<Base<String>> doCollectResource(@Field("fileId") String resourceId, @Field("studentId") String userId);

    /**
     * Deletes a resource: the argument fills {fileId} in /app/resource/{fileId}.
     */
    @DELETE("/app/resource/{fileId}")
    Flowable<Base<String>> deleteDictOpt(@Path("fileId") String dictOptId);

    /**
     * Sends the same fileId and studentId fields as doCollectResource but to the rename path.
     */
    @FormUrlEncoded
    @POST("/app/resource/rename")
    Flowable<Base<String>> doUpdateResource(@Field("fileId") String resourceId, @Field("studentId") String userId);

    /**
     * id is a primitive int and always sent; Retrofit leaves a null filename, operateTime or
     * studentId out of the form.
     */
    @FormUrlEncoded
    @POST("/app/resource/update")
    Flowable<Base<String>> doUpdateResourceInfo(@Field("id") int resourceId, @Field("filename") String rename, @Field("operateTime") String operateTime, @Field("studentId") String userId);


    /**
     * clientType fills the last path segment, so each client type reads its own latest version.
     */
    @GET("/app/version/latest/{clientType}")
    Flowable<Base<VersionBean>> getVersion(@Path("clientType") String clientType);

    /**
     * The map entries go into the URL query even though the method is POST.
     */
    @POST("/app/cloud/list")
    Flowable<Base<PageBean<DCloud>>> getCloudBak(@QueryMap Map<String, String> map);

}
