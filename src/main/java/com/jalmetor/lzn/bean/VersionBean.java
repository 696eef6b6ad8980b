package com.jalmetor.lzn.bean;

/**
 * 最新版本
 */
public class VersionBean {

    private String version;//版本号
    private String url;//安装包地址

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
