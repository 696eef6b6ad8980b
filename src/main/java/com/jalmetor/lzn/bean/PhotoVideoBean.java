package com.jalmetor.lzn.bean;

import java.util.List;

/**
 * 拍摄指导分类
 */
public class PhotoVideoBean {

    private int id;//分类id
    private String name;//分类名称
    private List<InstructVideoVosBean> instructVideoVos;//指导视频
    private boolean check;//本地使用：是否选中

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<InstructVideoVosBean> getInstructVideoVos() {
        return instructVideoVos;
    }

    public void setInstructVideoVos(List<InstructVideoVosBean> instructVideoVos) {
        this.instructVideoVos = instructVideoVos;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
