/*
 * Retrofit endpoints for system and training-camp messages: paged lists, an unread count, marking
 * messages read and deleting them. Each call returns a Flowable of the Base wrapper. Page and size
 * go out as query values. trainCampId and pushMessageIds are Strings written into the path, so a
 * whole comma-separated id list travels as a single path segment. The unread count comes back as a
 * boxed Integer inside Base.
 */
package com.jalmetor.lzn.net;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.SystemMessageBean;
import com.jalmetor.lzn.bean.TrainMessageBean;
import com.jalmetor.lzn.bean.TrainOfMessageBean;

import io.reactivex.Flowable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MessageService {

    /*
    * 系统消息列表
    * */
    @GET("/message/system/list")
    Flowable<Base<PageBean<SystemMessageBean>>> getSystemMessageList(@Query("page") int page,@Query("size") int size);

    /*
     * 训练营消息某个详情
     * */
    @GET("/message/list/{trainCampId}")
    Flowable<Base<PageBean<TrainMessageBean>>> getTrainMessageList(@Path("trainCampId") String trainCampId,@Query("page") int page,@Query("size") int size);


    /*
     * 训练营消息列表（添加上教练这个字段）
    * */
    @GET("/message/traincamp/list")
    Flowable<Base<PageBean<TrainOfMessageBean>>> getTrainOfMessageList(@Query("page") int page,@Query("size") int size);

    /*
    * 系统消息未读数量
    * */
    @GET("/message/system/noread/num")
    Flowable<Base<Integer>> getSystemMessageUnRead();

    /*
     * 系统消息 设置为已读
     * */
    @PUT("/message/system/read")
    Flowable<Base<String>> readSystemMessage();

    /*
     * 训练营消息 设置为已读
     * trainCampId 系统消息传5；训练营消息传trainCampId
     * */
    @PUT("/message/read/{trainCampId}")
    Flowable<Base<String>> readTrainMessage(@Path("trainCampId") String trainCampId);

    /*
    * 消息删除
    * pushMessageIds 1,2,3,4
    *
    * */
    @DELETE("/message/{pushMessageIds}")
    Flowable<Base<String>> deleteMessage(@Path("pushMessageIds") String pushMessageIds);
}
