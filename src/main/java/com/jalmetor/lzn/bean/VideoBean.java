/*
 * Describes one video record with its times, file name, type code, storage url and mark flag;
 * originalFileId is left out when fastjson writes JSON.
 */
package com.jalmetor.lzn.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class VideoBean {

    /**
     * createTime : 2017-07-28 14:32:20
     * fileType : 2
     * filename : 1490001159698.wmv
     * operateTime : 2017-07-14 05:59:19
     */
    public String createTime;
    public int fileType;
    public String filename;
    public String operateTime;
    public String url;//服务器--》oss存储
    @JSONField(serialize = false)
    public Integer originalFileId;
    public boolean isMark;
}
