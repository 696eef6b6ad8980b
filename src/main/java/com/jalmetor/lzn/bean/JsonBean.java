package com.jalmetor.lzn.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择器的省份数据（由 assets 下的 province.json 解析）
 */
public class JsonBean implements IPickerViewData {

    private String name;//省份名称
    @SerializedName(value = "cityList", alternate = {"city"})
    private List<CityBean> cityList;//省份下的城市

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        if (cityList == null) {
            cityList = new ArrayList<>();
        }
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * 选择器显示的文字
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * 城市
     */
    public static class CityBean {

        private String name;//城市名称
        private List<String> area;//城市下的区县

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            if (area == null) {
                area = new ArrayList<>();
            }
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
