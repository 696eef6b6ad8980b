/*
 * Holds dialog texts (content, confirm, cancel), an id, and two untyped extra objects.
 */
package com.jalmetor.lzn.bean;

public class DialogBean {
    public int id;
    public String cancel;
    public String confirm;
    public String content;
    
    //obj1,obj2为自定义传递用

    public Object obj1;
    public Object obj2;

    
}
