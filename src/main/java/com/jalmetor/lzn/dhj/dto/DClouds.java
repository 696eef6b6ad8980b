package com.jalmetor.lzn.dhj.dto;

import java.util.ArrayList;
import java.util.List;

public class DClouds {

    private List<DCloud> records = new ArrayList<>();
    public List<DCloud> getRecords() {
        return records;
    }

    public void setRecords(List<DCloud> records) {
        this.records = records;
    }


}
