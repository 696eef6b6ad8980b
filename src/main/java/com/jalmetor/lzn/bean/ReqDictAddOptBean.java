package com.jalmetor.lzn.bean;

/**
 * 新增/修改数据字典选项（请求体）
 */
public class ReqDictAddOptBean {

    private Integer id;//修改时传入
    private String dictKey;//所属字典键
    private String optName;//选项名称

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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
