/*
 * Integer codes that tell pictures apart from videos in stored records.
 */
package com.jalmetor.lzn.common;

//上传下载管理
public class DataType {

    public static final int DATA_TYPE_PIC = 1;//在库中表示当前操作的是图片
    public static final int DATA_TYPE_VIDEO = 2;//在库中表示当前操作的是视频

}
