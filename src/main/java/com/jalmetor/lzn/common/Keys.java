/*
 * Holds app-wide constants: SharedPreferences key strings, result intent keys, date patterns,
 * message type and paging numbers, timing values, SMS content URIs and reminder type codes.
 * Nothing here is computed; callers read the fields directly. Changing a key string changes where
 * values are looked up, so values saved under the old string are no longer read.
 */
package com.jalmetor.lzn.common;

public class Keys {

    /**
     * A static final boolean is a compile-time constant, so branches on it are fixed at build
     * time.
     */
    public static final boolean IS_TEST = true;
    public static final String ACCOUNT = "1000100";


    /** SharedPreferences 相关信息 - 开始 */
    public static final String IS_LOGIN = "1000101";
    /**
     * Each preference key must stay distinct from the others; two fields sharing one string would
     * read and overwrite the same stored entry.
     */
    public static final String MOBILE = "1000103";
    public static final String USER_NAME = "1000102";
    public static final String USER_ROLE = "1000105";//1是普通用户， 2是教练
    public static final String IS_COACH = "1000107"; //从预注册页面跳转到注册页面，是否是当前用户是否是教练，0不是，1是
    public static final String USER_ID = "1000106";
    public static final String IS_FIRST = "1000108";// 标记用户是否是首次登录 0：是  1：否
    public static final String JG_ALIA = "1000109";
    public static final String UPDATE_VERSION = "1000110";
    public static final String IS_HAVE_PERMISSION = "1001000";// 1:有权限  2：无权限

    public static final String LAST_UPLOAD_TIME = "1000401";// 最后一次上传时间

    /** SharedPreferences 相关信息 - 结束 */

    // result intent
    public static final String RESULT_INTENT_DEPT = "1000302";
    /**
     * Result intent keys use the same numeric-string style but differ from every preference key
     * above.
     */
    public static final String RESULT_INTENT_DETAIL = "1000301";

    // 最大补传数量
    public static final int UPLOAD_MAX_NUM = 200;


    /**
     * FORMATE_DATE gives seconds with dashes and FORMATE_DATE2 gives minutes with slashes; HH is
     * the 24-hour clock and mm is minutes, unlike MM for months.
     */
    public static final String FORMATE_DATE = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMATE_DATE2 = "yyyy/MM/dd HH:mm";

    // 消息信息
    public static final int MESSAGE_TYPE_DEPT = 1208; // 1208     标记已阅
    public static final int MESSAGE_TYPE_DETAIL = 1207; // 1207    详情
    public static final int MESSAGE_TYPE_SEND = 1204;   //1204   发件箱
    /**
     * Four-digit and seven-digit codes are mixed here; every value must stay unique so comparisons
     * on the type can tell them apart.
     */
    public static final int MESSAGE_TYPE_RECEIVE = 1000201;    //1000201   收件箱
    public static final int MESSAGE_TYPE_SIGN = 1000202;    //1000202   签收
    public static final int MESSAGE_TYPE_UNREAD = 1000203;   //1000203    未阅
    public static final int MESSAGE_TYPE_DELETE = 1000205;  //1000205      删除
    public static final int MESSAGE_TYPE_RELAY = 1209; // 1209     已阅
    public static final int MESSAGE_PARAM_MESSAGE = 1000206;  //1000206     请求
    public static final int PAGE_ITEM_NUM = 20; // 一页数据数量
    public static final int QRY_SEND_NUM = 5; // 发件箱查询数量
    public static final int QRY_RELAY_NUM = 5; // 查询查询已阅件总数数量

    public static final int INTERVAL_DELAY_TIME = 30; // 延迟启动
    public static final int INTERVAL_GET_FAILED = 60; // 间隔60秒

    /**
     * SMS_INBOX and SMS_SENT are sub-paths of SMS_ALL.
     */
    public static final String SMS_INBOX = "content://sms/inbox";
    public static final String SMS_SENT ="content://sms/sent";
    public static final String SMS_ALL = "content://sms/";

    /**
     * Written in the FORMATE_DATE layout, so it parses with that pattern.
     */
    public static final String START_TIME = "2000-12-30 00:00:00";
    public static final int CREATE_TASK_REMIND_GROUP_USER = 1;  //创建工单提醒工单组用户
    public static final int CREATE_ANNOUNCEMENT_REMIND_GROUP_USER = 2; //接警提醒对应工单提醒用户
    public static final int USER_COMPLETE_WORK_REMIND_GROUP_MANAGER = 3; //用户完工提醒组负责人审核
    public static final int MANAGER_REVIEW_TASK_REMIND_USER = 4; // 负责人审核提醒用户
    /**
     * These continue the 1 to 8 sequence of the reminder codes above, and each number is used
     * once.
     */
    public static final int ATTENTION_USER = 5;
    public static final int AUDIT_USER = 6;

    public static final int AUDIT_RESULT_SUCCESS_MESSAGE = 7;
    public static final int AUDIT_RESULT_REFUSE_MESSAGE = 8;

}
