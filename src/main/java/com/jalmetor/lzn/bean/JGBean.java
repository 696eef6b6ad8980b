/*
 * Serializable record of one pushed message: type, role, sender, title, content, linked data id
 * and creation time, all held as text.
 */
package com.jalmetor.lzn.bean;

import java.io.Serializable;

public class JGBean implements Serializable {
    public String code;
    public String content;
    public String createTime;
    public String id;
    public String linkDataId;
    public String messageRoleType;
    public String messageType;
    public String sendUserId;
    public String title;
    
}
