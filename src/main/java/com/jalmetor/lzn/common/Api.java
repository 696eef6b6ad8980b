/*
 * Builds and caches one Retrofit service proxy per backend interface, each obtained through XApi
 * for one of three base URLs. Each URL constant passes through host() once, when the class is
 * initialised, so the lzn.host property must be set before Api is first used. Every getter follows
 * the same lazy pattern: an unlocked null check, then a re-check under the shared Api.class lock,
 * so concurrent first calls build the proxy once and later calls return the cached one. Six
 * services share API_BASE_URL, while file uploads and the QiNiu service each use their own URL.
 */
package com.jalmetor.lzn.common;

import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.net.AccountService;
import com.jalmetor.lzn.net.DataDictionaryService;
import com.jalmetor.lzn.net.FileService;
import com.jalmetor.lzn.net.MessageService;
import com.jalmetor.lzn.net.OtherService;
import com.jalmetor.lzn.net.QiNiuService;
import com.jalmetor.lzn.net.StudentService;
import com.jalmetor.lzn.net.TrainService;

public class Api {
    /**
     * Base URL for the account, message, other, data dictionary, student and training services.
     */
    public static final String API_BASE_URL = host("https://api-app-verify.coachapp.example/");

    /**
     * Separate host, used only by getFileService.
     */
    public static final String API_UPLOAD_URL = host("http://203.0.113.10:11086/");
    public static final String API_QI_NIU_URL = host("http://files.coachapp.example/");//七牛请求链接

    //系统属性 lzn.host 设置时，所有接口都指向该主机（本机的替身服务器）
    public static String host(String url) {
        // When the property is absent the given URL comes back unchanged, so the defaults written
        // above apply.
        return System.getProperty("lzn.host", url);
    }



    /**
     * Cached proxies, each null until its getter first runs; nothing here resets them, so a URL
     * change after creation does not reach an existing proxy.
     */
    private  static AccountService accountService;
    private  static FileService fileService;
    private  static QiNiuService qiNiuService;
    private  static MessageService messageService;
    private  static OtherService otherService;
    private static DataDictionaryService dataDictionaryService ;
    private static StudentService studentService;
    private static TrainService trainService;

    //用户
    public static AccountService getAccountService() {
        if (accountService == null)
            synchronized (Api.class) {
                // Second check under the lock: a thread that was waiting on the lock finds the
                // proxy already built by the first thread and does not create another.
                if (accountService == null)
                    accountService = XApi.getInstance().getRetrofit(API_BASE_URL, true).create(AccountService.class);
            }
        return accountService;
    }

    //文件上传
    public static FileService getFileService() {
        if (fileService == null)
            synchronized (Api.class) {
                if (fileService == null)
                    fileService = XApi.getInstance().getRetrofit(API_UPLOAD_URL, true).create(FileService.class);
            }
        return fileService;
    }

    //七牛
    public static QiNiuService getQiNiuService() {
        if (qiNiuService == null)
            synchronized (Api.class) {
                if (qiNiuService == null)
                    qiNiuService = XApi.getInstance().getRetrofit(API_QI_NIU_URL, true).create(QiNiuService.class);
            }
        return qiNiuService;
    }

    //消息
    public static MessageService getMessageService(){
        if(messageService==null){
            synchronized (Api.class){
                if (messageService==null){
                    messageService=XApi.getInstance().getRetrofit(API_BASE_URL,true).create(MessageService.class);
                }
            }
        }
        return  messageService;
    }

    //其他
    public static OtherService getOtherService(){
        if(otherService==null){
            synchronized (Api.class){
                if (otherService==null){
                    otherService=XApi.getInstance().getRetrofit(API_BASE_URL,true).create(OtherService.class);
                }
            }
        }
        return otherService;
    }
    //数据字典
    public static DataDictionaryService getDataDictionaryService() {
        if (dataDictionaryService == null) {
            synchronized (Api.class) {
                if (dataDictionaryService == null) {
                    dataDictionaryService =
                            XApi.getInstance().getRetrofit(API_BASE_URL, true).create(DataDictionaryService.class);
                }
            }
        }
        return dataDictionaryService;
    }


    public static StudentService getStudentService() {
        if (studentService == null) {
            synchronized (Api.class) {
                if (studentService == null) {
                    studentService = XApi.getInstance().getRetrofit(API_BASE_URL, true).create(StudentService.class);
                }
            }
        }
        return studentService;
    }

    public static TrainService getTrainService(){
        if (trainService == null) {
            synchronized (Api.class) {
                if (trainService == null) {
                    trainService = XApi.getInstance().getRetrofit(API_BASE_URL, true).create(TrainService.class);
                }
            }
        }
        return trainService;

    }
}
