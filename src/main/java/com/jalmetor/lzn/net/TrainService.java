/*
 * Declares the Retrofit endpoints for training camps: creating camps, announcements and tasks;
 * joining, leaving, transferring and deleting camps; membership, roles and join-request review;
 * submitting, revoking and reviewing homework; and paged listings of camps, announcements,
 * dynamics, applications and members. Create, submit, review, verify and update calls send a bean
 * that Retrofit's configured converter serializes as the request body. Every POST, PUT and DELETE
 * method returns Base of String, while each GET returns a Base holding either a PageBean for lists
 * or a single bean for detail lookups. Some paths back several methods: /train/camp/member/list
 * backs four methods that differ only in which query parameters they send, and
 * /train/camp/info/{trainCampId} backs both getTrainInfo and getTrainInfoNoToken.
 */
package com.jalmetor.lzn.net;

import com.jalmetor.lzn.bean.AnnouncementBean;
import com.jalmetor.lzn.bean.ApplyBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.CommentBean;
import com.jalmetor.lzn.bean.CreateBean;
import com.jalmetor.lzn.bean.CreateNotifyBean;
import com.jalmetor.lzn.bean.CreateTaskBean;
import com.jalmetor.lzn.bean.DynamicBean;
import com.jalmetor.lzn.bean.HomworkBean;
import com.jalmetor.lzn.bean.JoinTrainBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.RoleBean;
import com.jalmetor.lzn.bean.SubmitHomeworkBean;
import com.jalmetor.lzn.bean.TaskDetailBean;
import com.jalmetor.lzn.bean.TaskStateBean;
import com.jalmetor.lzn.bean.TrainBean;
import com.jalmetor.lzn.bean.TrainInfoBean;
import com.jalmetor.lzn.bean.TrainMember;
import com.jalmetor.lzn.bean.UpdateTrainAnnoBean;
import com.jalmetor.lzn.bean.UpdateTrainBean;
import com.jalmetor.lzn.bean.UpdateTrainTaskBean;
import com.jalmetor.lzn.bean.VerifyBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Path placeholders are filled by name, not by parameter position. doSetRole takes role first, but
 * its URL is /set/role/{trainCampId}/{userId}/{role}, so doSetRole("2", "15", "7") requests
 * /train/camp/set/role/15/7/2. Retrofit URL-encodes path values. In the paged queries, page and
 * size are primitive ints and are always sent, while a null String such as trainCampName or name
 * is omitted. getTaskStateList sends its booleans as isComment=true or false and isComplete=true
 * or false.
 */
public interface TrainService {
    /**
     * 创建公告
     */
    @POST("/train/camp/create/new/announcement")
    Flowable<Base<String>> createNotify(@Body CreateNotifyBean bean);

    /**
     * 创建作业
     */
    @POST("/train/camp/create/new/task")
    Flowable<Base<String>> createTask(@Body CreateTaskBean bean);

    /**
     * 创建训练营
     */
    @POST("/train/camp/create")
    Flowable<Base<String>> createTrain(@Body CreateBean bean);

    /**
     * 删除训练营
     */
    @DELETE("/train/camp/delete/{trainCampId}")
    Flowable<Base<String>> deleteCamp(@Path("trainCampId") String trainCampId);

    /**
     * 删除训练营成员
     */
    @DELETE("/train/camp/delete/{trainCampId}/{userId}")
    Flowable<Base<String>> deleteCampUser(@Path("trainCampId") String campId,@Path("userId") String userId);

    /**
     * 删除动态
     */
    @DELETE("/train/camp/delete/dynamic/{dynamicId}")
    Flowable<Base<String>> deleteDynamic(@Path("dynamicId") String dynamicId);

    /**
     * 点评作业
     */
    @POST("/train/camp/review/work")
    Flowable<Base<String>> doComments(@Body CommentBean bean);

    /**
     * 加入训练营申请
     */
    @POST("/train/camp/apply/join")
    Flowable<Base<String>> doJoinTrain(@Body JoinTrainBean bean);

    /**
     * 退出训练营
     */
    @POST("/train/camp/out/{trainCampId}")
    Flowable<Base<String>> doOutOfTrain(@Path("trainCampId") String trainCampId);

    /**
     * 撤销点评
     */
    @POST("/train/camp/revoke/review/work/{userDynamicId}")
    Flowable<Base<String>> doReview(@Path("userDynamicId") String userDynamicId);
    /**
     * 撤销作业
     */
    @POST("/train/camp/revoke/submit/work/{userDynamicId}")
    Flowable<Base<String>> doRevoke(@Path("userDynamicId") String userDynamicId);
    /**
     * 标记角色
     */
    @POST("/train/camp/set/role/{trainCampId}/{userId}/{role}")
    Flowable<Base<String>> doSetRole(@Path("role") String role,@Path("trainCampId") String trainCampId,@Path("userId") String userId);

    /**
     * 提交作业
     */
    @POST("/train/camp/submit/work")
    Flowable<Base<String>> doSubmitHomework(@Body SubmitHomeworkBean bean);
    /**
     * 再次提交作业
     */
    @POST("/train/camp/again/submit/work")
    Flowable<Base<String>> doSubmitWork(@Body SubmitHomeworkBean bean);

    /**
     * 转让训练营
     */
    @POST("/train/camp/transfer/{trainCampId}/{userId}")
    Flowable<Base<String>> doTransferTrain(@Path("trainCampId") String  trainCampId,@Path("userId") String userId);

    /**
     * 审核训练营申请
     */
    @POST("/train/camp/process/audit")
    Flowable<Base<String>> doVerify(@Body VerifyBean bean);

    /**
     * 所有训练营
     */
    @GET("/train/camp/all")
    Flowable<Base<PageBean<TrainBean>>> getAllTrainList(@Query("id") int userId,
                                                        @Query("page") int page,
                                                        @Query("size") int size,
                                                        @Query("trainCampName") String trainCampName);

    /**
     * 搜索训练营的公告
     */
    @GET("/train/camp/announcement/list/{trainCampId}")
    Flowable<Base<PageBean<AnnouncementBean>>> getAnnouncementList(@Path("trainCampId") int trainCampId,
                                                    @Query("page") int page,
                                                    @Query("size") int size);
    /**
     * 搜索训练营的申请
     */
    @GET("/train/camp/apply/audit/list")
    Flowable<Base<PageBean<ApplyBean>>> getApplyList(@Query("trainCampId") int trainCampId,
                                                    @Query("page") int page,
                                                    @Query("size") int size);
    /**
     * 查找训练营的动态
     */
    @GET("/train/camp/dynamic/list/{trainCampId}/{type}")
    Flowable<Base<PageBean<DynamicBean>>> getDynamicList(@Path("trainCampId") int trainCampId,
                                                  @Path("type") int type,
                                                  @Query("page") int page,
                                                  @Query("size") int size);

    /**
     * 加入的训练营
     */
    @GET("/train/camp/join/list")
    Flowable<Base<PageBean<TrainBean>>> getJoinTrainList(@Query("page") int page,
                                                         @Query("size") int size);

    /**
     * 查找训练营的成员
     */
    @GET("/train/camp/member/list")
    Flowable<Base<PageBean<TrainMember>>> getMemberAllList(@Query("trainCampId") int trainCampId,
                                                           @Query("role") int role,
                                                           @Query("name") String name);
    /**
     * Uses the same endpoint as the overload above but has no role query, so the server receives
     * only trainCampId and, when non-null, name. Neither overload sends page or size, unlike
     * getTrainMemberAllList and getTrainMemberList on the same path.
     */
    @GET("/train/camp/member/list")
    Flowable<Base<PageBean<TrainMember>>> getMemberAllList(@Query("trainCampId") int trainCampId,
                                                           @Query("name") String name);

    /**
     * 我的训练营
     */
    @GET("/train/camp/my")
    Flowable<Base<PageBean<TrainBean>>> getMyTrainList( @Query("page") int page,
                                                        @Query("size") int size);

    /**
     * 主页的训练营
     */
    @GET("/train/camp/list/home")
    Flowable<Base<PageBean<TrainBean>>> getPersonTrainList( @Query("seeUserId") int seeUserId,
                                                            @Query("beSeenUserId") int beSeenUserId,
                                                            @Query("page") int page,
                                                            @Query("size") int size);

    /**
     * 推荐训练营
     */
    @GET("/train/camp/recommend")
    Flowable<Base<PageBean<TrainBean>>> getRecommendList(@Query("id") int id,
                                                         @Query("categoryId") int categoryId,
                                                         @Query("page") int page,
                                                         @Query("size") int size,
                                                         @Query("trainCampName") String trainCampName);
    /**
     * 作业详情
     */
    @GET("/train/camp/task/info/{dynamicId}")
    Flowable<Base<TaskDetailBean>> getTaskDetail(@Path("dynamicId") String dynamicId);
    /**
     * 该作业的作答状态列表
     */
    @GET("/train/camp/mission/completion/list")
    Flowable<Base<PageBean<TaskStateBean>>> getTaskStateList(@Query("isComment") boolean isComment,
                                                             @Query("isComplete") boolean isComplete,
                                                             @Query("dynamicId") int dynamicId,
                                                    @Query("page") int page,
                                                    @Query("size") int size);
    /**
     * 单独一个公告
     */
    @GET("/train/camp/announcement/info/{announcementId}")
    Flowable<Base<AnnouncementBean>> getTrainDetail(@Path("announcementId") int announcementId);

    /**
     * 训练营详情
     */
    @GET("/train/camp/info/{trainCampId}")
    Flowable<Base<TrainInfoBean>> getTrainInfo(@Path("trainCampId") int trainCampId);

    /**
     * 训练营详情
     */
    @GET("/train/camp/info/{trainCampId}")
    Flowable<Base<TrainInfoBean>> getTrainInfoNoToken(@Path("trainCampId") String  trainCampId);

    /**
     * 搜索训练营成员
     */
    @GET("/train/camp/member/list")
    Flowable<Base<PageBean<TrainMember>>> getTrainMemberAllList(@Query("trainCampId") int trainCampId,
                                                       @Query("page") int page,
                                                       @Query("size") int size,
                                                       @Query("name") String name);
    /**
     * 训练营成员列表
     */
    @GET("/train/camp/member/list")
    Flowable<Base<PageBean<TrainMember>>> getTrainMemberList(@Query("trainCampId") int campId,
                                                             @Query("page") int page,
                                                             @Query("size") int size,
                                                             @Query("role") int role,
                                                             @Query("name") String name);

    /**
     * 训练营成员列表
     */
    @GET("/train/camp/notoken/member/list")
    Flowable<Base<PageBean<TrainMember>>> getTrainMemberListNoToken(@Query("page") int page,
                                                             @Query("size") int size);
    /**
     * 获取用户角色
     */
    @GET("/train/camp/user/role/{trainCampId}")
    Flowable<Base<RoleBean>> getTrainRole(@Path("trainCampId") int trainCampId);

    /**
     * 获取作业回顾信息
     */
    @GET("/train/camp/get/work/{userDynamicId}")
    Flowable<Base<HomworkBean>> getWork(@Path("userDynamicId") String  userDynamicId);


    /**
     * 更新公告
     */
    @PUT("/train/camp/update/announcement")
    Flowable<Base<String>> updateTrainAnno(@Body UpdateTrainAnnoBean bean);

    /**
     * 更新训练营信息
     */
    @PUT("/train/camp/update")
    Flowable<Base<String>> updateTrainInfo(@Body UpdateTrainBean bean);
    /**
     * 更新作业
     */
    @PUT("/train/camp/update/task")
    Flowable<Base<String>> updateTrainTask(@Body UpdateTrainTaskBean bean);
}
