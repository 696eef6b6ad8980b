/*
 * Describes one picture record with its times, file name, type code, storage url and mark flag.
 */
package com.jalmetor.lzn.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ImageBean {

    /**
     * createTime : 2017-07-27 17:03:46
     * fileType : 1
     * filename : a1.png
     * operateTime : 2017-07-25 13:16:45
     */
    public String createTime;
    public int fileType;
    public String filename;
    public String operateTime;
    public String url;//服务器--》oss存储
    /**
     * fastjson leaves this out when writing JSON; the other fields are written normally.
     */
    @JSONField(serialize = false)
    public Integer originalFileId;
    public boolean isMark;
}
