/*
 * Holds the current type, time and mark filter choices, each starting at 1.
 */
package com.jalmetor.lzn.index;

public class ScreenModel {
    // 筛选类型
    public int type = 1;

    // 筛选时间
    public int time = 1;

    // 筛选分数
    public int mark = 1;
}
