package com.jalmetor.lzn.dhj.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 */
public class DHistory {

    private List<String> historys = new ArrayList<>();//最近的搜索在前

    public List<String> getHistorys() {
        if (historys == null) {
            historys = new ArrayList<>();
        }
        return historys;
    }

    public void setHistorys(List<String> historys) {
        this.historys = historys;
    }
}
