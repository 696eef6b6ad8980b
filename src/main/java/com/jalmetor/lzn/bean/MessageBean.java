/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.jalmetor.lzn.bean;

public class MessageBean {
}
