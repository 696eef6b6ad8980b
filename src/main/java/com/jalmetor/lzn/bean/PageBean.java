/*
 * One page of results: the records list with the current page, page count, page size and total.
 */
package com.jalmetor.lzn.bean;

import java.util.List;

public class PageBean<T>{
    public int current;
    public int pages;
    public List<T> records;
    public int size;
    public int total;
}
