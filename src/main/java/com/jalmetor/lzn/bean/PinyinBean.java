/*
 * Pairs a text with an int index named mainIndex.
 */
package com.jalmetor.lzn.bean;

public class PinyinBean {
    public String text;
    public int mainIndex;
}
