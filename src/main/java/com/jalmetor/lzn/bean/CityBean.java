/*
 * Holds a single place label; ProvinceBean keeps these as children.
 */
package com.jalmetor.lzn.bean;

public class CityBean {
    public String label;//省份、城市或地区的名称
    public CityBean() {
        
    } 
}
