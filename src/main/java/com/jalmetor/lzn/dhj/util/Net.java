package com.jalmetor.lzn.dhj.util;

import com.google.gson.Gson;

/**
 * 网络数据解析用的公共 Gson
 */
public class Net {

    public static Gson gson = new Gson();

}
