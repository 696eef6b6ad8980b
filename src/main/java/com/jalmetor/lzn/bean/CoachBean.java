package com.jalmetor.lzn.bean;

/**
 * 教练类型选项
 */
public class CoachBean {

    private String optName;//选项名称

    public String getOptName() {
        return optName;
    }

    public void setOptName(String optName) {
        this.optName = optName;
    }
}
