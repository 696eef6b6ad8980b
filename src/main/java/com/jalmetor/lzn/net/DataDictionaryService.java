/*
 * Retrofit endpoints that add, update, read, delete and restore dictionaries and their options
 * under /App/dict. Add and update calls send a request bean that the configured converter
 * serializes into the body. Ids are written into the URL path. Reads and lists pass their filters
 * as query values.
 */
package com.jalmetor.lzn.net;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.DictInfoBean;
import com.jalmetor.lzn.bean.DictOptBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.ReqDictAddBean;
import com.jalmetor.lzn.bean.ReqDictAddOptBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DataDictionaryService {

    @POST("/App/dict/add/dict")
    Flowable<Base<String>> addDict(@Body ReqDictAddBean dict);

    /**
     * The update path keeps a trailing slash, unlike GET /App/dict, so the two calls use different
     * URLs.
     */
    @PUT("/App/dict/")
    Flowable<Base<String>> updateDict(@Body ReqDictAddBean dict);

    /**
     * getDictInfo and getDict share GET /App/dict and differ only in their query parameters.
     */
    @GET("/App/dict")
    Flowable<Base<DictInfoBean>> getDictInfo(@Query("id") int id);

    @POST("/App/dict/opt")
    Flowable<Base<String>> addDictOpt(@Body ReqDictAddOptBean dictOpt);

    @PUT("/App/dict/opt")
    Flowable<Base<String>> updateDictOpt(@Body ReqDictAddOptBean dictOpt);

    /**
     * The int id is written straight into the path, so zero or a negative id still produces a
     * request.
     */
    @PUT("/App/dict/opt/restore/{id}")
    Flowable<Base<String>> resetDictOpt(@Path("id") int dictOptId);

    @DELETE("/App/dict/opt/{id}")
    Flowable<Base<String>> deleteDictOpt(@Path("id") int dictOptId);

    @DELETE("/App/dict/{id}")
    Flowable<Base<String>> deleteDict(@Path("id") int dictId);

    /**
     * showDelete is a primitive boolean, so it is always sent as true or false.
     */
    @GET("/App/dict/opt")
    Flowable<Base<DictOptBean>> getDictOpt(@Query("dictKey") String dictKey, @Query("showDelete") boolean showDelete);

    /**
     * Every int and boolean argument is always sent, zero time bounds included; only a null title
     * is left out. The Java parameter dictId goes out as title.
     */
    @GET("/App/dict")
    Flowable<Base<PageBean<String>>> getDict(@Query("current") int current,
                                             @Query("endCreateTime") int endCreateTime,
                                             @Query("level") int level,
                                             @Query("showDelete") boolean showDelete,
                                             @Query("size") int size,
                                             @Query("startCreateTime") int startCreateTime,
                                             @Query("title") String dictId);

    /**
     * keys travels as one form field, so the caller decides how several keys are joined.
     */
    @FormUrlEncoded
    @POST("/App/dict/info")
    Flowable<Base<String>> getDictSelct(@Field("keys") String keys);




}
