package com.jalmetor.lzn.dhj.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 放在 ScrollView 中的网格：高度随内容撑开（自动测量会布局出全部条目），竖向滚动交给外层 ScrollView
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        //列表本身不滚动，由外层 ScrollView 滚动
        return false;
    }
}
