package com.jalmetor.lzn.bean;

/**
 * 当前用户在训练集合中的角色
 */
public class RoleBean {

    private int role;//0创始人 1管理员 2教练组 3助理组 4队员组

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
