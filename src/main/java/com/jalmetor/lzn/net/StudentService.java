/*
 * Declares the Retrofit endpoints for student records: a full student list, a paged search, a
 * single-student detail lookup, and add and update calls. Each method returns a Flowable over the
 * server's Base wrapper, which the presenters in this document compose and subscribe to.
 */
package com.jalmetor.lzn.net;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.StudentPageBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit sends a request only when the returned Flowable is subscribed. In getPageStudent, a
 * null String query is left out of the URL, but the int and double parameters are primitives and
 * are always sent, e.g. height 0.0 goes out as height=0.0. The add and update POSTs put their map
 * entries in the URL query string, not in a request body.
 */
public interface StudentService {
    /**
     * 查找学员 所有
     */
    @GET("/app/student/list/all")
    Flowable<Base<List<StudentPageBean>>> getAllStudent();
    /**
     * 搜索学员
     */
    @GET("/app/student/list")
    Flowable<Base<PageBean<StudentPageBean>>> getPageStudent(@Query("birthday") String birthday,
                                                             @Query("city") String  city,
                                                             @Query("current") int  current,
                                                             @Query("height") double height,
                                                             @Query("id") int  id,
                                                             @Query("mobile") String  mobile,
                                                             @Query("name") String name,
                                                             @Query("org") String org,
                                                             @Query("size") int  size,
                                                             @Query("weight") double  weight);

    /**
     * 学员详情
     */
    @GET("/app/student/{studentId}")
    Flowable<Base<StudentPageBean>> getStudentDetail(@Path("studentId") int studentId);

    /**
     * 新增学员
     */
    @POST("/app/student/add")
    Flowable<Base<String>> addStudent(@QueryMap Map<String, String> map);

    /**
     * 编辑学员
     */
    @POST("/app/student/update")
    Flowable<Base<String>> updateStudent(@QueryMap Map<String, String> map);
}
