/*
 * Multipart upload to the root path of the base URL; each map key names one part and its
 * RequestBody supplies the content.
 */
package com.jalmetor.lzn.net;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.QiNiuBean;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface QiNiuService {

    @POST("/")
    @Multipart
    Flowable<Base<QiNiuBean>> uploadImage(@PartMap Map<String, RequestBody> map);

}
