/*
 * Place label with its child CityBean entries; children starts as an empty list.
 */
package com.jalmetor.lzn.bean;

import java.util.ArrayList;

public class ProvinceBean {
    public String label;//省份、城市或地区的名称
    public ArrayList<CityBean> children;

    public ProvinceBean() {
        children=new ArrayList<>();
    } 
}
