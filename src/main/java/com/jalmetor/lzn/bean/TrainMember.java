package com.jalmetor.lzn.bean;

/**
 * 训练集合成员
 */
public class TrainMember {

    private int userId;//用户id
    private String name;//名称
    private String headerImage;//头像
    private int role;//0创始人 1管理员 2教练组 3助理组 4队员组
    private int trainCampId;//训练集合id
    private boolean add;//本地使用：是否为“添加”按钮项
    private boolean choice;//本地使用：是否选中
    private boolean delete;//本地使用：是否处于删除状态

    public TrainMember() {
    }

    /**
     * “添加”按钮项
     *
     * @param role 添加到的角色组
     * @param add  是否为添加项
     */
    public TrainMember(int role, boolean add) {
        this.role = role;
        this.add = add;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getTrainCampId() {
        return trainCampId;
    }

    public void setTrainCampId(int trainCampId) {
        this.trainCampId = trainCampId;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
