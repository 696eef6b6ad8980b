package com.jalmetor.lzn.bean;

/**
 * 新增/修改数据字典（请求体）
 */
public class ReqDictAddBean {

    private Integer id;//修改时传入
    private String title;//字典名称
    private String dictKey;//字典键
    private int level;//级别

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDictKey() {
        return dictKey;
    }

    public void setDictKey(String dictKey) {
        this.dictKey = dictKey;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
