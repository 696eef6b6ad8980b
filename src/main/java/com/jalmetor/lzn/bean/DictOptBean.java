package com.jalmetor.lzn.bean;

/**
 * 数据字典选项
 */
public class DictOptBean {

    private int id;//选项id
    private String dictKey;//所属字典键
    private String optName;//选项名称

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDictKey() {
        return dictKey;
    }

    public void setDictKey(String dictKey) {
        this.dictKey = dictKey;
    }

    public String getOptName() {
        return optName;
    }

    public void setOptName(String optName) {
        this.optName = optName;
    }
}
