/*
 * Declares the account, profile, follow and coach endpoints as Retrofit calls. Each returns a
 * Flowable that emits a Base wrapper around the response data. Retrofit builds the implementation:
 * @Path values fill the URL template, @Query values are appended to the URL, and @Field values
 * form a URL-encoded body under @FormUrlEncoded. Every path starts with a slash, so Retrofit
 * resolves it from the host of the base URL. The paged lists share the same page and size query
 * pair.
 */
package com.jalmetor.lzn.net;

import com.jalmetor.lzn.bean.AboutBean;
import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.bean.AllCoachBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.CoachBean;
import com.jalmetor.lzn.bean.FansBean;
import com.jalmetor.lzn.bean.FollowBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.ShowUserBean;
import com.jalmetor.lzn.bean.UserInfoBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AccountService {


    /*
      appUserId 关注的教练/机构id
     * */
    @POST("/attention/{appUserId}")
    Flowable<Base<String>> doAttention(@Path("appUserId") String appUserId);

    /*
    appUserId 用户/机构id
     * */
    @POST("/attention/cancel/{appUserId}")
    Flowable<Base<String>> cancelAttention(@Path("appUserId") String appUserId);

    /**
     * appUserRole 20：自己，30：教练，40：机构
     */
    @PUT("/app/user/role/{appUserRole}")
    Flowable<Base<String>> changeIdentity(@Path("appUserRole") String appUserRole);

    /*
     * 超级教练列表
     * categoryId 运动类型/教练类型
     * */
    @GET("/user/recommend/coach")
    Flowable<Base<List<AllCoachBean>>> getSuperCoachList(@Query("categoryId") int categoryId, @Query("name") String name, @Query("userId") int functionId);

    /**
     * id, page and size are primitives, so all three are always sent, zero included; the same
     * holds for the attention, coach and show-file lists below.
     */
    @GET("/user/fans/list")
    Flowable<Base<PageBean<FansBean>>> getFansList(@Query("id") int id, @Query("page") int page, @Query("size") int size);

    @GET("/user/attention/list")
    Flowable<Base<PageBean<FollowBean>>> getAttentionList(@Query("id") int id, @Query("page") int page, @Query("size") int size);

    /**
     * name is a String, so Retrofit leaves a null name out of the URL, while the int values are
     * always present.
     */
    @GET("/user/all/coach")
    Flowable<Base<PageBean<AllCoachBean>>> getAllCoach(@Query("id") int id, @Query("page") int page, @Query("size") int size, @Query("name") String name);

    @GET("/user/show/file")
    Flowable<Base<PageBean<ShowUserBean>>> getShowUserList(@Query("id") int id, @Query("page") int page, @Query("size") int size);

    /**
     * Sends every profile field in one form body; Retrofit omits any field whose argument is null.
     * The Java parameter nickName goes out as the name field.
     */
    @FormUrlEncoded
    @POST("/app/user/details")
    Flowable<Base<AccountBean>> doSave(@Field("name") String nickName, @Field("backgroundPicture") String backgroundPicture, @Field("city") String city, @Field("coachType") String coachType, @Field("headerImage") String headerImage, @Field("introduction") String introduction, @Field("org") String org, @Field("sportDate") String sportDate);

    /**
     * Overload that posts to the same details path with only backgroundPicture in the body.
     */
    @FormUrlEncoded
    @POST("/app/user/details")
    Flowable<Base<AccountBean>> doSave(@Field("backgroundPicture") String backgroundPicture);

    /**
     * 用户类型（10：用户，20：自己，30：教练，40：机构）
     */
    @GET("/user/info")
    Flowable<Base<UserInfoBean>> getUserInfo(@Query("beSeenUserId") int beSeenUserId, @Query("seeUserId") int seeUserId);

    @FormUrlEncoded
    @POST("/app/user/register")
    Flowable<Base<AccountBean>> doRegister(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    /**
     * Takes the same mobile, code and password fields as doRegister but posts them to the password
     * path.
     */
    @FormUrlEncoded
    @POST("/app/user/password")
    Flowable<Base<AccountBean>> doRegisterPassword(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    /**
     * Both code requests post only mobile and differ only in the last path segment, register or
     * password.
     */
    @FormUrlEncoded
    @POST("/app/user/code/register")
    Flowable<Base<String>> getCheckCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("/app/user/code/password")
    Flowable<Base<String>> getCheckCodePassword(@Field("mobile") String mobile);

    @POST("/app/user/logout")
    Flowable<Base<String>> logout();

    /**
     * The Java parameter named code is sent as the password form field.
     */
    @FormUrlEncoded
    @POST("/app/user/login/mobile")
    Flowable<Base<AccountBean>> doLogin(@Field("mobile") String mobile, @Field("password") String code);

    /**
     * 运动类型（ 0：瑜伽，1:跑步，。。。其他运动列表详见于运动类型表）
     * 运动等级 (10：普通，20：一流，30：金牌，40：钻石，50：至尊)
     */
    @GET("/app/user/coach/options")
    Flowable<Base<List<CoachBean>>> getCoachType();

    @GET("/app/user/info")
    Flowable<Base<AccountBean>> getAccount();

    /**
     * The converter Retrofit was built with serializes the AboutBean into the request body.
     */
    @POST("/user/show/file")
    Flowable<Base<String>> getShowFile(@Body AboutBean bean);

    @DELETE("/user/delete/show/file/{userShowFileId}")
    Flowable<Base<String>> deleteOther(@Path("userShowFileId") String id);

    /**
     * Maps to the same DELETE path with the same id argument as deleteOther, so the two methods
     * issue identical requests.
     */
    @DELETE("/user/delete/show/file/{userShowFileId}")
    Flowable<Base<String>> deleteMessage(@Path("userShowFileId") String id);

    /**
     * A GET that carries the mobile number as the userMobile query value.
     */
    @GET("/app/user/delete")
    Flowable<Base<String>> deleteUser(@Query("userMobile") String mobile);

}
